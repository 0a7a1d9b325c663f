/*
 * Thin static wrappers that pass debug and error messages unchanged to android.util.Log.
 */
package com.youdao.logstats.util;

import android.util.Log;

public class Logcat {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
