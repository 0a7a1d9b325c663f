package com.youdao.ydliveplayer.fragment;

import android.support.v4.app.Fragment;

import com.youdao.ydliveplayer.activity.YDLiveActivity;

/**
 * 直播间课程信息页的基类
 */

abstract class BaseLiveInfoFragment extends Fragment{
    //课程id
    protected String mCourseId = null;
    //课时id
    protected String mLessonId = null;

    //是否是直播
    protected boolean mIsLive = false;

    //所在的直播Activity
    protected YDLiveActivity mActivity;
}
