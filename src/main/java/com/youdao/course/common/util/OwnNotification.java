/*
 * Supplies the download notification's tap targets and icon: both the in-progress and completed
 * notifications open DownloadCenterActivity, and the completed one carries the finished download's
 * Uri under the extra key uri.
 */
package com.youdao.course.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.youdao.course.R;
import com.youdao.course.activity.download.DownloadCenterActivity;
import com.youdao.downloadprovider.notification.DownloadNotification;

public class OwnNotification extends DownloadNotification {

    @Override
    protected Intent getProgressIntent(Context context) {
        Intent intent = new Intent(context, DownloadCenterActivity.class);
        return intent;
    }

    @Override
    protected Intent getCompletedIntent(Context context, Uri contentUri) {
        Intent intentComplete = new Intent(context, DownloadCenterActivity.class);
        intentComplete.putExtra("uri", contentUri);
        return intentComplete;
    }

    @Override
    protected int getNotificationIcon() {
        return R.drawable.ic_launcher;
    }

}
