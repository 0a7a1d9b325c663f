package com.youdao.ydtiku.util.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.youdao.ydtiku.R;

/**
 * The permission to show windows over other apps (the quick-query popup). Android 6 and later ask
 * the user for it in the system settings; earlier systems grant it at install.
 */
public class FloatWindowManager {
    private static FloatWindowManager sInstance = null;

    private FloatWindowManager() {
    }

    public static synchronized FloatWindowManager getInstance() {
        if (sInstance == null) {
            sInstance = new FloatWindowManager();
        }
        return sInstance;
    }

    public boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * Explains the permission and, if the user agrees, opens its settings page. May be called from
     * any thread (the page's JS bridge calls it off the main thread).
     */
    public void applyPermission(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(context)
                        .setTitle(R.string.sw_float_window_title)
                        .setMessage(R.string.sw_float_window_desc)
                        .setNegativeButton(R.string.tiku_cancel, null)
                        .setPositiveButton(R.string.tiku_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openSettings(context);
                            }
                        })
                        .show();
            }
        });
    }

    private void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
