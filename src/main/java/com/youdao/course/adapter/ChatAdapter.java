/*
 * Renders chat messages as one of three row kinds: alert rows for forbid flags and announcements,
 * and text rows for the current user's messages and for everyone else's. getItemViewType picks the
 * kind by comparing the sender id with the logged-in user id. getView then inflates one of two
 * layouts and builds a Spannable from an optional badge image, a coloured nickname prefix and
 * emoji-formatted content. The current user's rows are given the bg_gray background. The two
 * ForegroundColorSpan constants are built from application resources when the class loads and are
 * shared by every row.
 */
package com.youdao.course.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youdao.course.CourseApplication;
import com.youdao.course.R;
import com.youdao.course.common.util.EmojiUtils;
import com.youdao.course.model.chat.MessageItem;
import com.youdao.ydaccount.login.YDUserManager;

import java.util.List;

public class ChatAdapter extends BaseAdapter {

    private static final String TAG = ChatAdapter.class.getSimpleName();

    /**
     * Built during class initialisation through CourseApplication.getInstance(), so that instance
     * must already exist when this class is first used.
     */
    private static final ForegroundColorSpan greenSpan = new ForegroundColorSpan(CourseApplication.getInstance().getResources()
                                                                                               .getColor(R.color.text_green));
    private static final ForegroundColorSpan orangeSpan = new ForegroundColorSpan(CourseApplication.getInstance().getResources()
                                                                                                 .getColor(R.color.chat_alert_orange));

    private static final int OTHER_VIEW_TYPE = 0;

    private static final int MINE_VIEW_TYPE = 1;

    private static final int ALERT_VIEW_TYPE = 2;

    /**
     * ListView requires every type returned by getItemViewType to lie in 0..count-1. The returned
     * types are 0, 1 and 2, so the count is 3.
     */
    private static final int VIEW_TYPE_COUNT = 3;

    private static final int VIEW_ANOUNCEMENT=4;

    private Context          mContext;

    private List<MessageItem> chatInfos;

    public ChatAdapter(Context context, List<MessageItem> chatInfos) {
        this.mContext = context;
        this.chatInfos = chatInfos;
    }

    @Override
    public int getCount() {
        return chatInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return chatInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        MessageItem itemInfo = chatInfos.get(position);
        // Alert conditions are checked first, so a forbid or announcement item is an alert row
        // even when the current user sent it.
        if (itemInfo.isForbidFlag() || itemInfo.isAnnouncement()) { // 禁言通知
            // When there is no user id, or it differs from the sender id, the row is OTHER.
            return ALERT_VIEW_TYPE;
        } else if (null != YDUserManager.getInstance(mContext)
                       && null != YDUserManager.getInstance(mContext).getUserId()
                       && YDUserManager.getInstance(mContext).getUserId()
                                       .equals(itemInfo.getSenderId())) {
            return MINE_VIEW_TYPE;
        }  else {
            return OTHER_VIEW_TYPE;
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder altHolder;
        if (convertView == null) {
            altHolder = new ViewHolder();
            // Mine and other rows share one layout and differ only in the background set at the
            // end.
            if (type == OTHER_VIEW_TYPE || type == MINE_VIEW_TYPE) {
                convertView = LayoutInflater.from(mContext)
                                            .inflate(R.layout.adapter_chat_other,
                                                     parent,
                                                     false);
            } else if (type == ALERT_VIEW_TYPE) {
                convertView = LayoutInflater.from(mContext)
                                            .inflate(R.layout.adapter_chat_forbid,
                                                     parent,
                                                     false);
            }
            // Only the field matching the layout is filled. ListView recycles rows per view type,
            // so a holder taken from the tag always fits the current type.
            if (type == OTHER_VIEW_TYPE || type == MINE_VIEW_TYPE) {
                altHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(altHolder);
            } else if (type == ALERT_VIEW_TYPE) {
                altHolder.alertMsg = (TextView) convertView.findViewById(R.id.tv_aud_content);
                convertView.setTag(altHolder);
            }
        } else {
            altHolder = (ViewHolder) convertView.getTag();
        }

        MessageItem itemInfo = chatInfos.get(position);
        if (type == OTHER_VIEW_TYPE || type == MINE_VIEW_TYPE) { // 聊天内容
            SpannableStringBuilder builder = new SpannableStringBuilder();
            Drawable d = null;
            // Sender roles 1 and 2 pick badge drawables, and any other role gets none.
            switch (itemInfo.getSenderRole()) {
                case 1://老师
                    d = mContext.getResources().getDrawable(R.drawable.lable_teacher);
                    break;
                case 2://助教
                    d = mContext.getResources().getDrawable(R.drawable.lable_tutor);
                    break;
                default:
                    break;
            }

            // A noticeAll item gets the announcement badge, replacing any role badge.
            if (itemInfo.getType().equals("noticeAll")){
                d= mContext.getResources().getDrawable(R.drawable.lable_announcement);
            }
            if (d != null){
                // Bounds must be set for the ImageSpan to draw the drawable at its intrinsic size.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                // The 9-character placeholder text is covered by the image span from 0 to 9, so
                // the badge is drawn in its place.
                builder.append("imagespan");
                builder.setSpan(imageSpan, 0,
                                builder.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The space is appended with or without a badge, so text rows always begin after it.
            builder.append(" ");
            int startLength = builder.length();
            // The nickname and ": " are added in green except for noticeAll and connection_message
            // items. With a badge and nickname "nick", startLength is 10 and the green span covers
            // 10 to 16.
            if(!itemInfo.getType().equals("noticeAll")&&!itemInfo.getType().equals("connection_message")){
                builder.append(itemInfo.getSenderNickName()).append(": ");
                builder.setSpan(greenSpan, startLength, builder.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.append(EmojiUtils.getFormatContent(itemInfo.getValue()));
            // Connection messages are coloured whole from index 0: orange when the value equals
            // push_connection_failed, green otherwise.
            if ("connection_message".equals(itemInfo.getType())) {
                if (itemInfo.getValue().equals(mContext.getString(R.string.push_connection_failed))) {
                    builder.setSpan(orangeSpan, 0, builder.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder.setSpan(greenSpan, 0, builder.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            altHolder.contentView.setText(builder);
        } else if (type == ALERT_VIEW_TYPE) {
            // An announcement's text is set after the forbid/allow text, so it overrides that
            // text.
            if (itemInfo.isFlagForbid()) { // 禁言
                altHolder.alertMsg.setText(mContext.getString(R.string.hint_class_forbidden));
            } else {
                altHolder.alertMsg.setText(mContext.getString(R.string.hint_class_allow));
            }
            if (itemInfo.isAnnouncement()) { // 新公告
                altHolder.alertMsg.setText(R.string.new_announcement);
            }
        }

        // Both branches set a background, so a recycled row never keeps the previous row's colour.
        if (type == MINE_VIEW_TYPE) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_gray));
        } else {
            convertView.setBackgroundColor(mContext.getResources()
                                                   .getColor(R.color.transparent));
        }

        return convertView;
    }

    /**
     * Shows emoji-formatted content and sets LinkMovementMethod so spans in the text can take
     * clicks.
     */
    private void setContent(ViewHolder viewHolder, String content) {
        viewHolder.contentView.setText(EmojiUtils.getFormatContent(content));
        viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only one of the two fields is set, depending on the row's view type.
     */
    static class ViewHolder {
        TextView contentView;

        TextView alertMsg;
    }

}
