/*
 * Single-choice list of strings for a RecyclerView. Tapping a row selects it, redraws all rows and
 * reports the position to the listener given at construction. setList and setSelected only store
 * their values and do not notify.
 */
package com.youdao.course.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.listener.RecyclerVewOnclickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路优化里 CDN、地区的单选列表
 */
public class NetPromoteAdapter extends RecyclerView.Adapter<NetPromoteAdapter.ViewHolder> {

    private List<String> list = new ArrayList<>();
    /**
     * -1 means no row is selected. Any other out-of-range value also leaves every row unselected.
     */
    private int selected = -1;
    private RecyclerVewOnclickListener listener;

    public NetPromoteAdapter(RecyclerVewOnclickListener listener) {
        this.listener = listener;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_net_promote, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.textView.setText(list.get(position));
        // Setting the state on every bind keeps a recycled row from showing an old selection.
        holder.textView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because items may have moved since this row
                // was bound. It is -1 while the row is being removed, and that value then clears
                // the selection and reaches the listener.
                int position = holder.getAdapterPosition();
                selected = position;
                // A full redraw lets the previously selected row lose its selected state.
                notifyDataSetChanged();
                listener.onClick(v.getContext(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to setList counts as zero rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_net_promote);
        }
    }
}
