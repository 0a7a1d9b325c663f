/*
 * Push message that turns a title and url from the message JSON into a notification which opens
 * WebviewActivity on that url.
 */
package com.youdao.course.push.models;

import android.content.Context;
import android.content.Intent;

import com.youdao.course.R;
import com.youdao.course.activity.WebviewActivity;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.push.msg.PushMessageFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class PushWebPage extends PushMessageFactory.PushMessage {

	private String title;
	private String url;

	@Override
	public void setData(JSONObject msgContent) {
		url = msgContent.optString("url");
		title = msgContent.optString("title");
	}

	@Override
	public void doPush(Context ctx) {
		Intent intent = new Intent(ctx, WebviewActivity.class);
		// The url is passed as received; only the title is URL-decoded, so "Hi+there" is shown as
		// "Hi there".
		intent.putExtra(IntentConsts.WEB_URL, url);
		try {
			notifyMsg(ctx, intent, pushNotifyId, ctx.getString(R.string.app_name), URLDecoder.decode(title, "UTF-8"),
					pushNotifyId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
