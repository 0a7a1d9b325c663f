/*
 * Hosts one process-wide SyncAdapter that the sync framework binds to; onCreate builds it under a
 * lock on first use and onBind returns its binder. onPerformSync is empty, so a sync run only
 * starts the process.
 */
package com.youdao.course.wakeup;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

/**
 * 同步适配器服务：系统按周期同步时启动它，应用进程因此被唤醒；没有数据要同步
 */
public class SyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static SyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        // The static lock and null check keep one adapter per process even when a new service
        // instance runs onCreate again.
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // onCreate has already set sSyncAdapter, since a Service gets onCreate before onBind.
        return sSyncAdapter.getSyncAdapterBinder();
    }

    static class SyncAdapter extends AbstractThreadedSyncAdapter {

        SyncAdapter(Context context, boolean autoInitialize) {
            // autoInitialize true lets the framework set up syncing for this account without the
            // app doing it.
            super(context, autoInitialize);
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority,
                                  ContentProviderClient provider, SyncResult syncResult) {
        }
    }
}
