// Stand-in for the maker's share library (com.youdao.sharesdk).
// YiXin client: the platform is absent here (see common.AbsentPlatform).
package com.youdao.sharesdk.platform.yixin;

import android.app.Activity;
import android.graphics.Bitmap;

import com.youdao.sharesdk.common.AbsentPlatform;

public class YiXinClient {

    private static YiXinClient sInstance;
    private Activity mActivity;

    public static synchronized YiXinClient getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new YiXinClient();
        }
        sInstance.mActivity = activity;
        return sInstance;
    }

    /**
     * Unlike a real share client, both share calls here send nothing; they only report the
     * platform as absent.
     */
    public void shareImageByBitmap(boolean isTimeline, Bitmap bitmap) {
        AbsentPlatform.notifyAbsent(mActivity, "易信", "image");
    }

    public void shareWebPage(String title, String description, boolean isTimeline, String url,
            Bitmap thumb) {
        AbsentPlatform.notifyAbsent(mActivity, "易信", title + " " + url);
    }
}
