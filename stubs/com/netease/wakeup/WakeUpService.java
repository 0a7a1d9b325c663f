// Stand-in for the NetEase wake-up SDK: the service another app starts to wake this one. Each
// intent it is started with is handed to onWakedUp on a worker thread.
package com.netease.wakeup;

import android.app.IntentService;
import android.content.Intent;

public abstract class WakeUpService extends IntentService {

    public WakeUpService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        onWakedUp(intent);
    }

    protected abstract void onWakedUp(Intent intent);
}
