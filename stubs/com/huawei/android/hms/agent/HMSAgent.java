// Stand-in for the Huawei HMS agent: connecting succeeds (code 0, on the main thread) and the
// update check finds nothing to update.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;

public class HMSAgent {

    public static void connect(Activity activity, final ConnectHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onConnect(0);
            }
        });
    }

    public static void checkUpdate(Activity activity) {
    }
}
