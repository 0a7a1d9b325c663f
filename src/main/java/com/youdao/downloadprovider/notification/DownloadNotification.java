/*
 * Builds and posts the system notification of one download, leaving the screens it opens and its
 * icon to subclasses. DownloadManager creates a subclass instance by class name and calls notify
 * on the main thread, passing the row's status, byte counts and local URI. The notification id is
 * the download id cast to int, so each new call replaces that download's earlier notification, and
 * cancel removes it.
 */
package com.youdao.downloadprovider.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.youdao.downloadprovider.DownloadManager;
import com.youdao.downloadprovider.R;

/**
 * The notification of a download: the app says which screen the progress and the completed
 * notification open and which icon they show.
 */
public abstract class DownloadNotification {

    private static final String CHANNEL_ID = "downloads";

    protected abstract Intent getProgressIntent(Context context);

    protected abstract Intent getCompletedIntent(Context context, Uri contentUri);

    protected abstract int getNotificationIcon();

    /**
     * Shows the state of download id: progress while it runs, then completed or failed.
     */
    public void notify(Context context, long id, CharSequence title, int status, long current, long total, Uri localUri) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        // From API 26 on, a channel must exist before posting; it is created once with low
        // importance and reused after that.
        if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.download_unknown_title), NotificationManager.IMPORTANCE_LOW));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(getNotificationIcon())
                .setContentTitle(title == null ? context.getString(R.string.download_unknown_title) : title);
        Intent intent;
        if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING) {
            intent = getProgressIntent(context);
            builder.setOngoing(true)
                    .setProgress(total > 0 ? 100 : 0, total > 0 ? (int) (current * 100 / total) : 0, total <= 0);
        } else {
            // A failed download opens the progress screen.
            intent = status == DownloadManager.STATUS_SUCCESSFUL ? getCompletedIntent(context, localUri) : getProgressIntent(context);
            builder.setAutoCancel(true).setContentText(context.getString(status == DownloadManager.STATUS_SUCCESSFUL
                    ? R.string.notification_download_complete : R.string.notification_download_failed));
        }
        if (intent != null) {
            // Using (int) id as the request code keeps one PendingIntent per download, and
            // FLAG_UPDATE_CURRENT gives it the latest intent extras.
            builder.setContentIntent(PendingIntent.getActivity(context, (int) id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify((int) id, builder.build());
    }

    public void cancel(Context context, long id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel((int) id);
        }
    }
}
