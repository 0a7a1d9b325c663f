// Stand-in for the maker's share library (com.youdao.sharesdk).
// The share panel: a list dialog of the platforms.
package com.youdao.sharesdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.youdao.course.R;
import com.youdao.sharesdk.listener.OnSharePlatformListener;

public class ShareAlert {

    private static ShareAlert sInstance;

    public static synchronized ShareAlert getInstance() {
        if (sInstance == null) {
            sInstance = new ShareAlert();
        }
        return sInstance;
    }

    /**
     * Shows the platforms (in the order of OnSharePlatformListener's indexes); a pick closes the
     * panel and tells the listener.
     */
    public void showAlert(Activity activity, final OnSharePlatformListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.share_to)
                .setItems(R.array.sharesdk_platforms, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onSharePlatformClick(which);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
