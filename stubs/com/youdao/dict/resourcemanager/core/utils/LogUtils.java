// Stand-in for the maker's resource-package manager (com.youdao.dict.resourcemanager): its log.
package com.youdao.dict.resourcemanager.core.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "ResourceManager";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
