/*
 * Declares the navigation and sharing actions that the host app implements and hands to
 * NaiveRegister.init, from which other code fetches it through NaiveRegister.getNaiveRouter. Each
 * method receives the calling Activity plus the identifiers or URLs the target screen needs.
 * startTalkRoom is the only one that returns a boolean result to its caller.
 */
package com.youdao.coursenaive.interfaces;

import android.app.Activity;

public interface NaiveRouter {

    void startLiveRoom(Activity activity, String talkId, String lessonId, String url);

    boolean startTalkRoom(Activity activity, String talkId, String lessonId);

    void startCourseDetail(Activity context, String courseId);

    void startMyVocab(Activity activity);

    void startHybrid(Activity activity, String url);

    void startAllPaidCourse(Activity activity);

    void startService(Activity activity, String url);

    void startWebPage(Activity activity, String url);

    void startCloudVocab(Activity activity, String from);

    void startPlayVideo(Activity activity, String playUrl, String playPageData);

    void startShare(Activity activity, String title, String content, String url, String imageUrl);

    void startBuyCourse(Activity activity, String courseId, String productType);

    /**
     * 启动登录页面
     *
     * @param requestCode 启动类型
     */
    void startLogin(Activity activity, int requestCode);
}
