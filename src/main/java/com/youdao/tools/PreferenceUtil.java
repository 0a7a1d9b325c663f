/*
 * Static key-value access over one shared SharedPreferences. init stores the app's default
 * preferences once. Each getter then reads a single key with its default, and each putter or
 * remove edits a single key and commits it with apply.
 */
package com.youdao.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Key-based access to the app's default SharedPreferences; {@link #init(Context)} is called once
 * with any context of the app before the first read or write.
 */
public class PreferenceUtil {

    /**
     * Null until init runs, and every other method dereferences it, so calling any of them first
     * throws NullPointerException.
     */
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        // Later calls keep the first instance; the application context is used, so an activity
        // passed in is not retained.
        if (sPreferences == null) {
            sPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting failure; the same holds for every putter and for remove.
        sPreferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sPreferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sPreferences.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sPreferences.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sPreferences.edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        sPreferences.edit().remove(key).apply();
    }
}
