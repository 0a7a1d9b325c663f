package com.youdao.course.common.ydk;

import android.app.Activity;
import android.webkit.WebView;

import com.youdao.ydtiku.ydk.base.CourseBaseYDKManager;

/**
 * JS bridge of the app's web view (WebviewActivity), with the course page handlers of
 * CourseExtraApi.
 */
public class CourseYDKManager extends CourseBaseYDKManager {

    public CourseYDKManager(Activity activity, CourseExtraApi extraApi, WebView webView) {
        super(activity, extraApi, webView);
    }
}
