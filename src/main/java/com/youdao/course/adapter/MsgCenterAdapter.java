/*
 * Shows one row per MessageModel: title, content and send time formatted as yyyy-MM-dd HH:mm.
 * setData swaps in the caller's list but does not notify, so callers must call
 * notifyDataSetChanged afterwards.
 */
package com.youdao.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.model.MessageModel;
import com.youdao.tools.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心列表：标题、内容、发送时间
 */
public class MsgCenterAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty. setData may replace it with null, which getCount treats as zero rows.
     */
    private List<MessageModel> data = new ArrayList<>();

    public MsgCenterAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list reference. Later changes to that list show up after the next notify.
     */
    public void setData(List<MessageModel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public MessageModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_msg_center, parent, false);
        }
        // The list asks only for positions below getCount, so data is non-null here.
        MessageModel message = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_msg_title)).setText(message.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_msg_content)).setText(message.getContent());
        ((TextView) convertView.findViewById(R.id.tv_msg_time)).setText(DateUtils.getSimpleDate(message.getSendTime(), "yyyy-MM-dd HH:mm"));
        return convertView;
    }
}
