/*
 * Course handler callback for question-bank pages that inherits every handler from
 * CourseBaseHandlerCallback unchanged and keeps its own copies of the activity and manager.
 */
package com.youdao.ydtiku.ydk;

import android.app.Activity;

import com.youdao.jssdk.YDKManager;
import com.youdao.ydtiku.ydk.base.CourseBaseHandlerCallback;

public class TikuHandlerCallback  extends CourseBaseHandlerCallback {
    private Activity mActivity;
    private YDKManager mYDKManager;

    public TikuHandlerCallback(Activity activity, YDKManager jsManager) {
        super(activity,jsManager);
        mActivity = activity;
        mYDKManager = jsManager;
    }
}
