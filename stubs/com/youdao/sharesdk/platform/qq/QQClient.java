// Stand-in for the maker's share library (com.youdao.sharesdk).
// QQ client: the platform is absent here (see common.AbsentPlatform).
package com.youdao.sharesdk.platform.qq;

import android.app.Activity;

import com.youdao.sharesdk.common.AbsentPlatform;

public class QQClient {

    private static QQClient sInstance;
    private Activity mActivity;

    public static synchronized QQClient getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new QQClient();
        }
        sInstance.mActivity = activity;
        return sInstance;
    }

    public void shareToQQByDefault(String title, String summary, String targetUrl, String imageUrl,
            String appName) {
        AbsentPlatform.notifyAbsent(mActivity, "QQ", title + " " + targetUrl);
    }

    public void shareToQQLocalImage(String title, String summary, String targetUrl,
            String localImagePath, String appName) {
        AbsentPlatform.notifyAbsent(mActivity, "QQ", title + " " + localImagePath);
    }
}
