// Stand-in for the maker's share library (com.youdao.sharesdk).
// Weibo client: the platform is absent here (see common.AbsentPlatform).
package com.youdao.sharesdk.platform.weibo;

import android.app.Activity;
import android.graphics.Bitmap;

import com.youdao.sharesdk.common.AbsentPlatform;

public class WeiBoClient {

    private static WeiBoClient sInstance;
    private Activity mActivity;

    public static synchronized WeiBoClient getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new WeiBoClient();
        }
        sInstance.mActivity = activity;
        return sInstance;
    }

    public void shareWebPage(String text, Bitmap image, String appName, String defaultText,
            Bitmap thumb, String url) {
        AbsentPlatform.notifyAbsent(mActivity, "微博", text + " " + url);
    }
}
