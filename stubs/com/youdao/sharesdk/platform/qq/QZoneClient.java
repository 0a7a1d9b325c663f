// Stand-in for the maker's share library (com.youdao.sharesdk).
// QZone client: the platform is absent here (see common.AbsentPlatform).
package com.youdao.sharesdk.platform.qq;

import android.app.Activity;

import com.youdao.sharesdk.common.AbsentPlatform;

import java.util.ArrayList;

public class QZoneClient {

    private static QZoneClient sInstance;
    private Activity mActivity;

    public static synchronized QZoneClient getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new QZoneClient();
        }
        sInstance.mActivity = activity;
        return sInstance;
    }

    public void shareToQZone(String title, String summary, String targetUrl,
            ArrayList<String> imageUrls, String appName) {
        AbsentPlatform.notifyAbsent(mActivity, "QQ", title + " " + targetUrl);
    }
}
