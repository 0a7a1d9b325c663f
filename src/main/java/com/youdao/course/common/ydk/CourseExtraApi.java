/*
 * Exposes a close handler to web pages through the JS bridge, which finishes the hosting activity
 * if it is still alive.
 */
package com.youdao.course.common.ydk;

import android.app.Activity;

import com.youdao.jssdk.jsbridge.JsBridgeInterface;
import com.youdao.jssdk.jsbridge.entity.Message;
import com.youdao.jssdk.jsbridge.handler.BaseJsHandler;

import java.lang.ref.WeakReference;

/**
 * Course page handlers of the web view bridge. The activity is held weakly.
 */
public class CourseExtraApi {

    /**
     * Held weakly so that a handler kept by the bridge does not keep a closed activity in memory.
     */
    private WeakReference<Activity> mActivity;

    public CourseExtraApi(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    /**
     * 页面要求关闭网页
     */
    @JsBridgeInterface
    public BaseJsHandler close() {
        return new BaseJsHandler() {
            @Override
            public void handle(Message message) {
                Activity activity = mActivity.get();
                // Skips an activity that was already collected or is finishing, so repeated close
                // calls do nothing.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        };
    }
}
