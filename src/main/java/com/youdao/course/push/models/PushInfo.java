package com.youdao.course.push.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.youdao.course.R;
import com.youdao.course.model.chat.MessageItem;
import com.youdao.course.push.msg.PushMessageFactory;

import org.json.JSONObject;

/**
 * A push as it arrives: {"type": ..., "value": {lesson room message}}. The "push_update" type
 * (a new version) carries title, alert and url, and shows a notification that opens the url.
 */
public class PushInfo extends PushMessageFactory.PushMessage {

    private String type;

    private MessageItem value;

    private String title;

    private String alert;

    private String url;

    public String getType() {
        return type;
    }

    public MessageItem getValue() {
        return value;
    }

    @Override
    public void setData(JSONObject msgContent) {
        type = msgContent.optString("type");
        title = msgContent.optString("title");
        alert = msgContent.optString("alert");
        url = msgContent.optString("url");
    }

    @Override
    public void doPush(Context ctx) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        String contentTitle = TextUtils.isEmpty(title) ? ctx.getString(R.string.app_name) : title;
        notifyMsg(ctx, intent, pushNotifyId, contentTitle, alert, pushNotifyId);
    }
}
