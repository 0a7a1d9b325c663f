/*
 * Passes debug messages straight to Android's log with the tag unchanged.
 */
package com.youdao.jssdk.common.util;

import android.util.Log;

public class Logcat {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
