/*
 * Builds the chatroom request URL templates once, when the class is first loaded. getBaseUrl picks
 * the test host when ChatroomConsts.DEBUG is true, and otherwise the configured or default online
 * host. Each template joins that base with a path, String.format placeholders and the common info
 * from Env.agent().
 */
package com.youdao.ydchatroom.consts;

import com.youdao.commoninfo.Env;

/**
 * Description: 聊天室http请求常量
 */

public class ChatroomHttpConsts {
    public static final String BASE_TEST_URL = "http://test.example";
    public static final String BASE_ONLINE_URL = "https://ke.163.com";
    public static final String TEST_NC43 = "http://dev.example:8080";
    /**
     * This is fixed at class load, so DEBUG must be set before this class is first used. It is
     * declared ahead of the templates so it is already set when their initializers run.
     */
    public static final String BASE_URL = getBaseUrl();

    public static String getBaseUrl() {
        // The app's API host setting (course.api.host), when set, stands for the online host.
        return ChatroomConsts.DEBUG ? BASE_TEST_URL : System.getProperty("course.api.host", BASE_ONLINE_URL);
    }

    public static final String IM_TOKEN = BASE_URL + "/getIMToken?client=androidDict";
    public static final String HISTORY_ANNOUNCEMENTS = BASE_URL + "/allNotice?client=" + ChatroomConsts.CLIENT + "&courseId=%s&lessonId=%s&liveId=%s" + Env.agent().getCommonInfo();
    public static final String HISTORY_ANNOUNCEMENTS_NO_LIVEID = BASE_URL + "/allNotice?client=" + ChatroomConsts.CLIENT + "&courseId=%s&lessonId=%s" + Env.agent().getCommonInfo();
    public static final String RECORD_MESSAGES = BASE_URL + "/chatRecords?courseId=%s&lessonId=%s&start=%d&length=%d&isLive=%s&client=" + ChatroomConsts.CLIENT + Env.agent().getCommonInfo();
    /**
     * Takes positional arguments: String.format(STAR_LESSON, 120L, "c1", "l2") gives seekTime=120,
     * courseId=c1 and lessonId=l2. The first argument must be an integer type because of %d.
     */
    public static final String STAR_LESSON = BASE_URL + "/toCollect?seekTime=%1$d&courseId=%2$s&lessonId=%3$s" + Env.agent().getCommonInfo(); // 收藏
    public static final String CANCEL_LESSON = BASE_URL + "/cancelCollect?seekTime=%1$d&courseId=%2$s&lessonId=%3$s" + Env.agent().getCommonInfo(); // 取消收藏
    public static final String ANSWER_SUBMIT = BASE_URL + "/submitAnswer?questionId=%s&answer=%s" + Env.agent().getCommonInfo();
}
