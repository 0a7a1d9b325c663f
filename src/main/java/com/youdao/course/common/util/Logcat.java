/*
 * Writes to the Android log: debug and info lines only while DEBUG is set, error lines always.
 * String.valueOf turns a null message into the text "null".
 */
package com.youdao.course.common.util;

import android.util.Log;

/**
 * Debug log of the app, written to the Android log.
 */
public class Logcat {

    public static boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
