/*
 * Keeps the signed-in account in the private "yd_user" preferences and derives login state and
 * request cookies from it. A single shared instance, built on the application context, serves all
 * callers. update writes the seven fields together and clear wipes them. isLogin needs both a user
 * id and a session value, and the two cookie methods return empty results unless it holds, so a
 * cleared or partly written store reads as signed out.
 */
package com.youdao.ydaccount.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user, kept in preferences: name, id, account type, avatar and the account
 * server's cookies (DICT-PC, DICT_SESS, DICT_LOGIN) that go with every request.
 */
public class YDUserManager {

    private static final String PREF_NAME = "yd_user";
    private static final String KEY_NAME = "username";
    private static final String KEY_ID = "userid";
    private static final String KEY_PC = "pc";
    private static final String KEY_SESS = "sess";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_TYPE = "type";
    private static final String KEY_IMAGE = "image_url";

    private static YDUserManager sInstance;

    private final Context mContext;
    private final SharedPreferences mPreferences;

    private YDUserManager(Context context) {
        // Holding the application context rather than the caller's keeps a short-lived activity
        // from being retained by the static instance.
        mContext = context.getApplicationContext();
        mPreferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized YDUserManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new YDUserManager(context);
        }
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public void update(String name, String id, String pc, String sess, String login, String type, String imageUrl) {
        // All values go through one editor. apply saves to disk in the background, while later
        // reads already see the new values. A null argument removes its key, so that getter falls
        // back to its default.
        mPreferences.edit()
                .putString(KEY_NAME, name)
                .putString(KEY_ID, id)
                .putString(KEY_PC, pc)
                .putString(KEY_SESS, sess)
                .putString(KEY_LOGIN, login)
                .putString(KEY_TYPE, type)
                .putString(KEY_IMAGE, imageUrl)
                .apply();
    }

    public boolean isLogin() {
        // For example, id "123" with an empty session value reads as signed out.
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getSessionCookie());
    }

    public String getUserId() {
        return mPreferences.getString(KEY_ID, "");
    }

    public String getUserName() {
        return mPreferences.getString(KEY_NAME, "");
    }

    public String getType() {
        return mPreferences.getString(KEY_TYPE, "");
    }

    public String getImageUrl() {
        // Unlike the other getters this defaults to null, so a missing avatar must be handled as
        // null rather than empty.
        return mPreferences.getString(KEY_IMAGE, null);
    }

    /** The DICT-PC value, which renews the session (see YDLoginManager.refreshCookie). */
    public String getPersistCookie() {
        return mPreferences.getString(KEY_PC, "");
    }

    public String getSessionCookie() {
        return mPreferences.getString(KEY_SESS, "");
    }

    public String getLoginCookie() {
        return mPreferences.getString(KEY_LOGIN, "");
    }

    /** "DICT_SESS=...;DICT_LOGIN=..." or empty when signed out. */
    public String getCookieString() {
        if (!isLogin()) {
            return "";
        }
        // With session "abc" and login "xyz" this gives "DICT_SESS=abc;DICT_LOGIN=xyz". The
        // persist value is not included, and an empty login value still leaves "DICT_LOGIN=" at
        // the end.
        return "DICT_SESS=" + getSessionCookie() + ";DICT_LOGIN=" + getLoginCookie();
    }

    /** The Cookie header of the signed-in user (empty when signed out). */
    public Map<String, String> getCookieHeader() {
        // A new map on each call; when signed out it stays empty, so callers can pass it to a
        // request unchanged.
        Map<String, String> headers = new HashMap<>();
        if (isLogin()) {
            headers.put("Cookie", getCookieString());
        }
        return headers;
    }

    public void logout() {
        clear();
    }

    public void clear() {
        // Removes every key in this preferences file, which drops the user and all cookies at
        // once.
        mPreferences.edit().clear().apply();
    }
}
