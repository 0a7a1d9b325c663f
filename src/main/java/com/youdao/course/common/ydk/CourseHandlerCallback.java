package com.youdao.course.common.ydk;

import android.app.Activity;

import com.youdao.ydtiku.ydk.base.CourseBaseHandlerCallback;

/**
 * Answers the common bridge calls (product info, sharing, login, ...) for WebviewActivity.
 */
public class CourseHandlerCallback extends CourseBaseHandlerCallback {

    public CourseHandlerCallback(Activity activity, CourseYDKManager ydkManager) {
        super(activity, ydkManager);
    }
}
