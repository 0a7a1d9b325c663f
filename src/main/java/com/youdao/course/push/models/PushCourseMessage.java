/*
 * Push message that, once setData has read its fields, posts a notification opening the message
 * center, titled with the app name.
 */
package com.youdao.course.push.models;

import android.content.Context;
import android.content.Intent;

import com.youdao.course.R;
import com.youdao.course.activity.setting.MessageCenterActivity;
import com.youdao.course.push.msg.PushMessageFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class PushCourseMessage extends PushMessageFactory.PushMessage {

	private String msgTitle;
	private String msgBody;

	@Override
	public void setData(JSONObject msgContent) {
		msgTitle = msgContent.optString("msgTitle");
		msgBody = msgContent.optString("msgBody");
	}

	@Override
	public void doPush(Context ctx) {
		Intent intent = new Intent(ctx, MessageCenterActivity.class);
		try {
			// msgTitle is URL-decoded as UTF-8, so "a+b%21" shows as "a b!"; a missing key gives
			// an empty string.
			notifyMsg(ctx, intent, pushNotifyId, ctx.getString(R.string.app_name),
					URLDecoder.decode(msgTitle, "UTF-8"), pushNotifyId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
