/*
 * Stores the NIM account and token as strings in a private preferences file, through static
 * methods over one shared SharedPreferences. init must run first, because every other method uses
 * sPreferences, which is null until then. saveIMToken writes both fields from a token and does
 * nothing for null. The getters return null when nothing has been saved.
 */
package com.youdao.ydchatroom.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.youdao.ydchatroom.model.IMToken;

/**
 * The NIM account and token of the user, kept in the preferences so that the next start logs in
 * without fetching a new token.
 */
public class NIMAccountPreferences {

    private static final String PREFERENCES_NAME = "nim_account";
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void saveIMToken(IMToken token) {
        if (token != null) {
            saveUserAccount(token.getUserId());
            saveUserToken(token.getToken());
        }
    }

    public static void saveUserAccount(String account) {
        // apply writes to disk in the background, but getUserAccount sees the new value at once
        // from the in-memory preferences.
        sPreferences.edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static String getUserAccount() {
        return sPreferences.getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserToken(String token) {
        sPreferences.edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public static String getUserToken() {
        return sPreferences.getString(KEY_USER_TOKEN, null);
    }
}
