/*
 * Reports a download failure to the shared log manager as a "DownloadError" event carrying the
 * error code and reason as strings.
 */
package com.youdao.downloadprovider.utils;

import android.content.Context;

import com.youdao.commoninfo.info.YDCommonLogManager;

import java.util.HashMap;
import java.util.Map;

public class LogUtil {
    public static void sendReason(Context context, int errorCode, String reason) {
        Map<String, String> map = new HashMap<>();
        // Map values must be strings, so 404 becomes "404".
        map.put("errorCode", errorCode + "");
        map.put("reason", reason);
        YDCommonLogManager.getInstance().logWithActionName(context, "DownloadError", map);
    }
}
