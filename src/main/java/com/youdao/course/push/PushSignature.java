/*
 * Keeps a single shared push signature parsed from a JSON reply and saved in preferences under
 * "push_signature". getInstance creates it once and restores the saved JSON, and resetData
 * reparses the fields and saves only input that parses.
 */
package com.youdao.course.push;

import android.content.Context;
import android.text.TextUtils;

import com.youdao.tools.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSignature {
	private boolean success;
	private int errorCode;
	private String msg;
	private String nonce;
	private String signature;
	private long expire_time;

	private static volatile PushSignature instance;
	
	private PushSignature(){
		
	}

	public boolean isSuccess() {
		return success;
	}
	public String getNonce() {
		return nonce;
	}

	public String getSignature() {
		return signature;
	}

	public String getExpireTime() {
		return String.valueOf(expire_time);
	}

	/**
	 * Compares against epoch milliseconds; a success reply without expire_time leaves 0, so it
	 * reads as expired at once.
	 */
	public boolean isExpired() {
		return !success || (expire_time < System.currentTimeMillis());
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getMsg() {
		return msg;
	}


	public static PushSignature getInstance(Context ctx) {
		if (instance == null) {
			synchronized (PushSignature.class) {
				if (instance == null) {
					instance = new PushSignature();
					instance.readData();
				}
			}
		}
		return instance;
	}

	public boolean resetData(String jsonString) {
		if (init(jsonString)) {
			saveData(jsonString);
			return true;
		}
		return false;
	}

	/**
	 * Returns true for any JSON object, failure replies included; those set only errorCode and
	 * msg, so nonce and signature keep earlier values.
	 */
	private boolean init(String jsonString) {
		try {
			if (!TextUtils.isEmpty(jsonString)) {
				JSONObject jobj = new JSONObject(jsonString);
				success = jobj.optBoolean("success");
				if (success) {
					nonce = jobj.optString("nonce");
					expire_time = jobj.optLong("expire_time");
					signature = jobj.optString("signature");
				} else {
					errorCode = jobj.optInt("errorCode");
					msg = jobj.optString("msg");
				}
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	//读取保存的数据
	private void readData(){
		// With nothing saved this is null, which init rejects, so success stays false.
		String pushJson = PreferenceUtil.getString("push_signature", null);
		resetData(pushJson);
	}

	// 保存数据
	private void saveData(String json) {
		PreferenceUtil.putString("push_signature", json);
	}
}
