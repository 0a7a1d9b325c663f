// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api). The service is available
// once init has been called with an app key; the user info is kept; opening the service screen
// opens ServiceMessageActivity, which shows the title and the page the user came from. No chat
// server is reached from here.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class Unicorn {

    private static boolean sInitialized;
    private static YSFUserInfo sUserInfo;

    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        sInitialized = !TextUtils.isEmpty(appKey);
        return sInitialized;
    }

    public static boolean isServiceAvailable() {
        return sInitialized;
    }

    /** Null signs the user out of the service. */
    public static boolean setUserInfo(YSFUserInfo userInfo) {
        sUserInfo = userInfo;
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceMessageActivity.class);
        intent.putExtra(ServiceMessageActivity.EXTRA_TITLE, title);
        intent.putExtra(ServiceMessageActivity.EXTRA_SOURCE_TITLE, source == null ? null : source.title);
        intent.putExtra(ServiceMessageActivity.EXTRA_USER_ID, sUserInfo == null ? null : sUserInfo.userId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
