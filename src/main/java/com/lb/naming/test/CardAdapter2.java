/*
 * Binds a list of MingZi names to RecyclerView cards built from item_qian. Each bind draws the
 * name through a PWHTextView set to type 2 and builds a badge from a score-based label plus the
 * score. It also writes one or two lines from the name's Zi entries, numbers the card with a 第…番
 * ordinal, and forwards clicks to an optional listener by position. updateMzs replaces the list
 * and triggers a full rebind.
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

import java.util.ArrayList;
import java.util.List;

public class CardAdapter2 extends RecyclerView.Adapter {
    public List<View> mConvertViews = new ArrayList<View>();
    public Context mContext;
    public  List<MingZi> mzs;
    public boolean isInit=false;
    public boolean isAdding=false;
    public boolean isPro=false;
    public float rotate,x=0,y=0;
    public List<Zi> fname;
    /**
     * Read when a card is clicked rather than when it is bound, so while it is null, clicks do
     * nothing.
     */
    public CollectAdapter.OnRecyclerItemClickListener listener=null;

    public CardAdapter2(Context context, List<MingZi> data ,List<Zi> fName) {
        this.mContext = context;
        mzs=data;
        this.fname=fName;
    }

    public CardAdapter2(Context context, List<MingZi> data , List<Zi> fName, boolean isPro, CollectAdapter.OnRecyclerItemClickListener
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
        holder2.pwtv_name.setName(fname,mingZi);
        String jx="";
        // Scores below 65 leave the label empty, so a score of 60 shows " / 60分", while 76 shows
        // "中 吉 / 76分".
        if(mingZi.getSorce()>80){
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
        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the previous item's style. Only scores above 80 get the detail_ji_pro background and
        // white text.
        if(mingZi.getSorce()>80){
            holder2.tv_jx.setBackgroundResource(R.mipmap.detail_ji_pro);
            holder2.tv_jx.setTextColor(Color.WHITE);
        }else{
            holder2.tv_jx.setBackgroundResource(R.mipmap.jx);
            holder2.tv_jx.setTextColor(mContext.getResources().getColor(R.color.chose));
        }

        holder2.tv_jx.setText(jx+" / "+mingZi.getSorce()+"分");
        // The first Zi is always read, so each MingZi must carry at least one Zi. Its name is
        // wrapped in 【】 and followed by its description.
        holder2.tv_item1.setText("【"+mingZi.getZis().get(0).getName()+"】 "+mingZi.getZis().get(0).getDescription());

        // The visibility of tv_item2 follows the item being bound.
        holder2.tv_item2.setVisibility(mingZi.getZis().size()==2 ? View.VISIBLE : View.GONE);
        if(mingZi.getZis().size()==2)
        {
            holder2.tv_item2.setText("【"+mingZi.getZis().get(1).getName()+"】 "+mingZi.getZis().get(1).getDescription());
        }
        // The ordinal is 1-based: position 0 passes the string "1" to numberToZis, and position 9
        // passes "10".
        holder2.syt_fan.setText("第"+ CommonUtil.numberToZis(position+1+"")+"番");
        // A new listener is attached on each bind and captures that bind's position, so a click
        // reports the position the card had when it was last bound.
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
        View convertView = LayoutInflater.from(this.mContext).inflate(
                R.layout.item_qian, parent, false);
        // Presets tv_item2 visibility from the first item only. This requires mzs to be non-empty,
        // and onBindViewHolder overrides it per item.
        if(mzs.get(0).getZis().size()==2){
            convertView.findViewById(R.id.tv_item2).setVisibility(View.VISIBLE);
        }else{
            convertView.findViewById(R.id.tv_item2).setVisibility(View.GONE);
        }
        return new ViewHolder(convertView);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public PWHTextView pwtv_name;
        public TextView tv_jx;
        public TextView tv_item1;
        public TextView tv_item2;
        public SYTextView syt_fan;
        /**
         * Looks up the card's child views once per holder and sets the name view's type to 2
         * before any bind uses it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            pwtv_name= itemView.findViewById(R.id.pwtv_name);
            pwtv_name.setType(2);
            tv_jx = itemView.findViewById(R.id.tv_jx);
            tv_item1= itemView.findViewById(R.id.tv_item1);
            tv_item2= itemView.findViewById(R.id.tv_item2);
            syt_fan= itemView.findViewById(R.id.syt_fan);
        }


    }
    /**
     * Stores the listener and rebinds every card.
     */
    public void setOnItemClickListener(CollectAdapter.OnRecyclerItemClickListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    /**
     * Swaps in the given list by reference and rebinds everything, since no finer change
     * notification is sent.
     */
    public void updateMzs(List<MingZi> data) {
        mzs=data;
        notifyDataSetChanged();
    }



}
