/*
 * Shows a list of strings and colours the row at checkItemPosition as selected. setCheckItem moves
 * that mark and redraws the list.
 */
package com.youdao.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youdao.course.R;

import java.util.List;

/**
 * 下拉菜单的单选列表，选中项高亮
 */
public class ListDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * Starts at 0, so the first row shows as selected before any call. A position past the end
     * highlights no row.
     */
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        // notifyDataSetChanged makes every visible row rebind, so both the old and the new
        // selected rows update their colour.
        notifyDataSetChanged();
    }

    public int getCheckItemPosition() {
        return checkItemPosition;
    }

    @Override
    public int getCount() {
        // There is no null check, so the list given to the constructor must be non-null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.text);
        textView.setText(list.get(position));
        // The colour is set on every call, not only for the selected row. Otherwise a recycled row
        // would keep a stale highlight.
        textView.setTextColor(context.getResources().getColor(
                position == checkItemPosition ? R.color.drop_down_selected : R.color.drop_down_unselected));
        return convertView;
    }
}
