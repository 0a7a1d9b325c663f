/*
 * Push message model that reads alert, title and url from the message JSON in setData.
 */
package com.youdao.course.push.models;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.youdao.course.push.msg.PushMessageFactory;

import org.json.JSONObject;

public class PushUpdate extends PushMessageFactory.PushMessage {
	/**
	 * ynote安装 的push方式
	 */
    private static final String YNOTE_INSTALL_TYPE = "ynote_install_from_dict";

    private String alert;
	private String title;
	private String url;

	@Override
	public void setData(JSONObject msgContent) {
		// optString returns an empty string for an absent key, so these fields are never null
		// after setData.
		alert = msgContent.optString("alert");
		title = msgContent.optString("title");
		url = msgContent.optString("url");
	}

	@Override
	public void doPush(Context ctx) {
		
	}

    /**
     * 是否是有道云笔记安装push
     *
     * @param url 消息url
     * @return true-是 false-否
     */
    private boolean isYNoteInstallPush(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String type = uri.getQueryParameter("type");
                if (YNOTE_INSTALL_TYPE.equals(type)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }
}
