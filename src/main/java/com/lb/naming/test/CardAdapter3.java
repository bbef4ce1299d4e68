/*
 * Binds a list of MingZi names to compact RecyclerView rows built from item_list. Each bind draws
 * the name through a PWHTextView set to type 1 and shows a badge with a score-based label and the
 * score. It also numbers the row with a 第…番 ordinal and forwards row clicks by position to an
 * optional listener. updateMzs swaps the list and rebinds all rows.
 */
package com.lb.naming.test;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lb.naming.R;
import com.lb.naming.adapter.CollectAdapter;
import com.lb.naming.bean.MingZi;
import com.lb.naming.bean.Zi;
import com.lb.naming.util.CommonUtil;
import com.lb.naming.view.PWHTextView;
import com.lb.naming.view.SYTextView;

import java.util.List;

public class CardAdapter3 extends RecyclerView.Adapter {
    public Context mContext;
    public  List<MingZi> mzs;
    public boolean isPro=false;
    public List<Zi> fname;
    /**
     * Checked at click time, so it may be null, in which case clicks do nothing.
     */
    public CollectAdapter.OnRecyclerItemClickListener listener=null;

    public CardAdapter3(Context context, List<MingZi> data , List<Zi> fName) {
        this.mContext = context;
        mzs=data;
        this.fname=fName;
    }

    public CardAdapter3(Context context, List<MingZi> data , List<Zi> fName, boolean isPro, CollectAdapter.OnRecyclerItemClickListener
            listener) {
        this.mContext = context;
        mzs=data;
        this.fname=fName;
        this.isPro=isPro;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return mzs.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder holder2 = (ViewHolder) holder;
        MingZi mingZi=mzs.get(position);
        // Passes the shared fname list together with this row's MingZi to the name view.
        holder2.pwtv_name.setName(fname,mingZi);
        String jx="";
        // The default badge style is set on every bind, because holders are recycled. Only scores
        // above 80 set the pro background and white text. For example, 81 gives "大 吉", 76 gives
        // "中 吉", and 64 gives an empty label.
        holder2.tv_jx.setBackgroundResource(R.mipmap.jx);
        holder2.tv_jx.setTextColor(mContext.getResources().getColor(R.color.chose));
        if(mingZi.getSorce()>80){
            holder2.tv_jx.setBackgroundResource(R.mipmap.bg_pro_ji);
            holder2.tv_jx.setTextColor(Color.WHITE);
            jx="大 吉";
        }else if(mingZi.getSorce()>75){
            jx="中 吉";
        }else if(mingZi.getSorce()>70){
            jx="小 吉";
        }else if(mingZi.getSorce()>=65){

            jx="末 吉";
        }else{
            jx="";
        }
        // The score always follows the label, so 90 shows "大 吉 / 90分" and 50 shows " / 50分".
        holder2.tv_jx.setText(jx+" / "+mingZi.getSorce()+"分");
        // The ordinal uses the 1-based position as a string, so position 2 passes "3" to
        // numberToZis.
        holder2.syt_fan.setText("第"+ CommonUtil.numberToZis(position+1+"")+"番");
        // The listener attached here captures this bind's position and replaces the one set on an
        // earlier bind of the same holder.
        holder2.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(position);
                }
            }
        });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching it to the parent, since RecyclerView adds the row view
        // itself.
        View convertView = LayoutInflater.from(this.mContext).inflate(
                R.layout.item_list, parent, false);
        return new ViewHolder(convertView);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public PWHTextView pwtv_name;
        public TextView tv_jx;
        public SYTextView syt_fan;
        /**
         * Finds the row's child views once per holder and sets the name view's type to 1 for every
         * bind that follows.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            pwtv_name= itemView.findViewById(R.id.pwtv_name);
            pwtv_name.setType(1);
            tv_jx = itemView.findViewById(R.id.tv_jx);
            syt_fan= itemView.findViewById(R.id.syt_fan);
        }


    }

    /**
     * Replaces the list reference and rebinds every row, since no per-item change is reported.
     */
    public void updateMzs(List<MingZi> data) {
        mzs=data;
        notifyDataSetChanged();
    }



}
