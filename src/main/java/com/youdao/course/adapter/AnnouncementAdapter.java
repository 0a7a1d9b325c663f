/*
 * Shows announcement messages as rows of CollapsibleTextView. Each row shows the message content
 * run through EmojiUtils and its send time formatted as yyyy-MM-dd HH:mm.
 */
package com.youdao.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.youdao.course.R;
import com.youdao.course.common.util.EmojiUtils;
import com.youdao.course.model.chat.MessageItem;
import com.youdao.course.view.CollapsibleTextView;
import com.youdao.tools.DateUtils;

import java.util.List;

public class AnnouncementAdapter extends BaseAdapter {

    private static final String dateFormat = "yyyy-MM-dd HH:mm";
    private static final String TAG = AnnouncementAdapter.class.getSimpleName();
    private LayoutInflater layoutInflater;
    private List<MessageItem> informs;

    public AnnouncementAdapter(Context context, List<MessageItem> informs) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.informs = informs;
    }

    @Override
    public int getCount() {
        return informs.size();
    }

    @Override
    public Object getItem(int i) {
        // Out-of-range indices return null instead of throwing. For example, with 4 items, i = 4
        // or i = -1 gives null.
        return i < 0 || i > informs.size() - 1 ? null : informs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MessageItem announcementInfo = informs.get(i);
        CollapsibleTextView announcement;
        // The row's tag holds the CollapsibleTextView itself rather than a holder object.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.view_announcement_item, viewGroup, false);
            announcement = (CollapsibleTextView) view.findViewById(R.id.announcement_view);
            view.setTag(announcement);
        } else {
            announcement = (CollapsibleTextView) view.getTag();
        }
        setContent(announcement, announcementInfo);
        return view;
    }

    private void setContent(CollapsibleTextView view, MessageItem item) {
        String content = item.getValue();
        String formatTime = "";
        // If converting or formatting the send time throws, formatTime stays empty and the row
        // still shows its content.
        try {
            formatTime = DateUtils.getSimpleDate(Long.valueOf(item.getSendTime()), dateFormat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The third argument passed to setText is null.
        view.setText(EmojiUtils.getFormatContent(content), formatTime, null);
    }

    private Context context;
}
