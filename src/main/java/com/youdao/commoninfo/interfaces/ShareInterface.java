package com.youdao.commoninfo.interfaces;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Shares a web page with a thumbnail to a platform (0 QQ, 1 QZone, 2 WeChat Moments, 3 YiXin,
 * 4 WeChat, 5 Weibo, 6 system share), done by the app.
 */
public interface ShareInterface {

    void shareImageWithPlatform(Activity activity, Bitmap thumb, String title, String content, String url, int platform);
}
