/*
 * Shared wake-up routine: it makes sure the network layer is initialised, then lets PushManager
 * handle the wake-up. Any exception is logged and swallowed, so it does not reach the caller.
 */
package com.youdao.course.wakeup;

import android.content.Context;
import android.util.Log;

import com.youdao.course.push.PushManager;
import com.youdao.ydinternet.VolleyManager;

public class WakeupUtils {
    private static String TAG = "PUSH_WAKE_UP";

    public static void awake(Context context, String fromName){
        awake(context, fromName, null);
    }

    public static void awake(Context context, String fromName, String from){
        try{
            if (!VolleyManager.isInit()) {
                VolleyManager.init(context);
            }
            PushManager.awake(context, fromName, from);
        }catch (Exception e){
            Log.e(TAG,"push wake exception");
        }
    }
}
