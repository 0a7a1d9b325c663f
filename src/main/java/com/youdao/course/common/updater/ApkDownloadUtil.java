/*
 * Downloads an update package through the system DownloadManager into the app's external files
 * directory, then opens the package installer on the saved file. One instance per process holds
 * the application context, so it outlives any calling screen. startDownloadFile enqueues the
 * request, stores its id and registers the completion receiver. The receiver ignores broadcasts
 * for other downloads, unregisters itself once its own id completes, and then builds the install
 * intent.
 */
package com.youdao.course.common.updater;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.youdao.course.R;

/**
 * Downloads a new version of the app with the system download manager and opens the installer
 * when the file is complete.
 */
public class ApkDownloadUtil {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private static ApkDownloadUtil instance;

    private final Context mContext;

    private long mDownloadId = -1;

    private ApkDownloadUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ApkDownloadUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ApkDownloadUtil(context);
        }
        return instance;
    }

    public void startDownloadFile(String url) {
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(mContext.getString(R.string.app_name));
        request.setMimeType(APK_MIME_TYPE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, "course.apk");
        mDownloadId = downloadManager.enqueue(request);
        mContext.registerReceiver(mCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private final BroadcastReceiver mCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id != mDownloadId) {
                return;
            }
            mContext.unregisterReceiver(this);
            DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri apkUri = downloadManager.getUriForDownloadedFile(id);
            // getUriForDownloadedFile gives null when the download did not succeed, so a failed
            // download ends without opening the installer.
            if (apkUri == null) {
                return;
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(apkUri, APK_MIME_TYPE);
            // NEW_TASK is required to start an activity from a non-Activity context, and the read
            // grant lets the installer open the content URI.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(install);
        }
    };
}
