package com.youdao.course.common.ydk;

import com.youdao.course.activity.WebviewActivity;
import com.youdao.jssdk.jsbridge.entity.Message;
import com.youdao.jssdk.model.ShareInfo;
import com.youdao.ydtiku.ydk.base.CourseBaseHandlerCallback;

/**
 * Answers the common bridge calls (product info, sharing, login, ...) for WebviewActivity.
 */
public class CourseHandlerCallback extends CourseBaseHandlerCallback {

    private final WebviewActivity mActivity;

    public CourseHandlerCallback(WebviewActivity activity, CourseYDKManager ydkManager) {
        super(activity, ydkManager);
        mActivity = activity;
    }

    /** The page's share info is what the share menu shares; a call without it changes nothing. */
    @Override
    public void share(Message message, ShareInfo shareInfo) {
        if (shareInfo != null)
            mActivity.setShareInfo(shareInfo.getTitle(), shareInfo.getDesc(), shareInfo.getImgUrl(), shareInfo.getLink());
    }
}
