/*
 * Shows a list of CollectName entries as rows inflated from item_collect. Each row shows the name
 * with underscores removed and the score. A row tap is reported by position to one optional
 * listener. The adapter reads the list it was given directly, so changes to that list show only
 * after a notify call.
 */
package com.lb.naming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lb.naming.R;
import com.lb.naming.bean.CollectName;
import com.lb.naming.view.SYTextView;

import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter {

    public Context mContext;

    public List<CollectName> names;

    public CollectAdapter(Context mContext, List<CollectName> names) {
        this.mContext = mContext;
        this.names = names;
    }

    public CollectName getItem(int position) {

        return names.get(position);

    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public OnRecyclerItemClickListener listener = null;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder h = (ViewHolder) holder;
        // Every underscore is removed, so "a_b" is shown as "ab". getName must not return null
        // here.
        h.syt_item_name.setText(names.get(position).getName().replace("_", ""));
        h.tv_item_score.setText("评分:" + names.get(position).getSorce() + "分");

        // The handler keeps the position from bind time and reads the listener field only when
        // tapped, so a listener set later still gets taps. The position is stale if items move
        // without a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against the parent for its layout params but not attached, so
        // RecyclerView decides when it is attached.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_collect, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public SYTextView syt_item_name;

        public TextView tv_item_score;

        public ViewHolder(View view) {
            super(view);
            syt_item_name = view.findViewById(R.id.syt_item_name);
            tv_item_score = view.findViewById(R.id.tv_item_score);
        }
    }

    /**
     * 点击
     */
    public interface OnRecyclerItemClickListener {

        void onItemClick(int position);

    }

    /**
     * Replaces any earlier listener, and null stops tap reporting. notifyDataSetChanged then
     * rebinds every visible row.
     */
    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }
}
