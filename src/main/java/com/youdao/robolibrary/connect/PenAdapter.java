/*
 * Backs a ListView of scanned pen devices and shows each device's name and address in the two-line
 * system row layout. None of the mutators call notifyDataSetChanged, so callers must do so after
 * changing the list.
 */
package com.youdao.robolibrary.connect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.robotpen.model.entity.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描到的答题板列表；同一地址重复扫描到只列一次
 */
public class PenAdapter extends BaseAdapter {
    private Context mContext;
    private final List<DeviceEntity> mItems = new ArrayList<>();

    public PenAdapter(Context context) {
        mContext = context;
    }

    public void addItem(DeviceEntity device) {
        for (DeviceEntity item : mItems) {
            // A stored item with a null address never matches, so devices without an address can
            // be added more than once.
            if (item.getAddress() != null && item.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        mItems.add(device);
    }

    public void clearItems() {
        mItems.clear();
    }

    /**
     * getView takes its inflater from the parent, not mContext, so rows still inflate after
     * release.
     */
    public void release() {
        mItems.clear();
        mContext = null;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public DeviceEntity getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView passes back a recycled row when it has one; a new row is inflated only when
        // convertView is null.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        DeviceEntity device = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(device.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(device.getAddress());
        return convertView;
    }
}
