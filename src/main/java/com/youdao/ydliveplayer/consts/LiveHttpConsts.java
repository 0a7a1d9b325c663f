/*
 * Builds the HTTP endpoint templates for the live player. Two base hosts, BASE_LIVE_URL and
 * BASE_KE_URL, are picked once at class initialization from VideoConsts.DEBUG and the
 * course.api.host system property. Most templates are then concatenated from a base host,
 * VideoConsts.CLIENT and Env.agent().getCommonInfo(). The %s and %d parts are java.util.Formatter
 * slots, filled in the order they appear. Because every field is a static final, DEBUG, CLIENT and
 * the property must hold their wanted values before this class is first touched; later changes
 * never reach these strings.
 */
package com.youdao.ydliveplayer.consts;

import com.youdao.commoninfo.Env;

public class LiveHttpConsts {

    /**
     * 在线直播平台域名
     */
    public static final String BASE_ONLINE_LIVE_URL = "https://live-online.example";

    /**
     * 测试直播平台域名
     */
    public static final String BASE_TEST_LIVE_URL = "http://live-test.example";

    /**
     * 直播平台域名，自动满足线上线下
     */
    public static final String BASE_LIVE_URL = getBaseLiveUrl();

    /**
     * The app's API host setting (see the app's HttpConsts); set, it stands for every online host.
     */
    public static final String HOST_PROPERTY = "course.api.host";

    /**
     * DEBUG wins over the property: when DEBUG is true the test host is returned even if
     * course.api.host is set. Each call reads both values again, unlike BASE_LIVE_URL, which keeps
     * only the result seen when the class loaded.
     */
    public static String getBaseLiveUrl() {
        return VideoConsts.DEBUG ? BASE_TEST_LIVE_URL : System.getProperty(HOST_PROPERTY, BASE_ONLINE_LIVE_URL);
    }

    /**
     * 线上基础课程平台域名
     */
    public static final String BASE_KE_ONLINE_URL = "https://learn-online.example";

    /**
     * 测试基础课程平台域名
     */
    public static final String BASE_KE_TEST_URL = "http://learn-test.example";

    /**
     * 基础课程平台域名，自动满足线上线下
     */
    public static final String BASE_KE_URL = getBaseKeUrl();

    /**
     * Same choice as getBaseLiveUrl, so a set course.api.host makes BASE_KE_URL equal to
     * BASE_LIVE_URL.
     */
    public static String getBaseKeUrl() {
        return VideoConsts.DEBUG ? BASE_KE_TEST_URL : System.getProperty(HOST_PROPERTY, BASE_KE_ONLINE_URL);
    }

    public static final String VALIDATE_AND_ENTRY = BASE_LIVE_URL + "/validateAndEntry?" +
            "courseId=%s&lessonId=%s&client=" + VideoConsts.CLIENT + "&sign=%s" + Env.agent().getCommonInfo();
    /**
     * Same as VALIDATE_AND_ENTRY with one extra liveId slot, so it takes four arguments: courseId,
     * lessonId, liveId and sign.
     */
    public static final String VALIDATE_AND_ENTRY_LIVE_ID = BASE_LIVE_URL + "/validateAndEntry?" +
            "courseId=%s&lessonId=%s&liveId=%s&client=" + VideoConsts.CLIENT + "&sign=%s" + Env.agent().getCommonInfo();

    /**
     * Takes seven arguments in order. r is a %d slot, so it needs an integral value; a String
     * there makes String.format throw IllegalFormatConversionException.
     */
    public static final String HEART_BEAT_URL =
            BASE_LIVE_URL + "/heartbeat?courseId=%s&lessonId=%s&client=" + VideoConsts.CLIENT +
                    "&isLive=%s&isTest=%s&version=%s&r=%d&data=%s" +
                    Env.agent().getCommonInfo();

    /**
     * Extends HEART_BEAT_URL with lineType, ratioType and url, for ten arguments in all.
     */
    public static final String HEART_BEAT_URL_NEW =
            BASE_LIVE_URL + "/heartbeat?courseId=%s&lessonId=%s&client=" + VideoConsts.CLIENT +
                    "&isLive=%s&isTest=%s&version=%s&r=%d&data=%s&lineType=%s&ratioType=%s&url=%s" +
                    Env.agent().getCommonInfo();

    /**
     * The host follows the host setting but not DEBUG.
     */
    public static final String COURSE_REC_DETAIL = System.getProperty(HOST_PROPERTY, "https://mobile-learn.example") + "/m/course/detail/%s?inLoc=%s" +
            Env.agent().getCommonInfo();

    public static final String GET_LESSON_INFO = BASE_KE_URL +
            "/course/interface/getLessonInfo?courseId=%s&lessonId=%s"
            + Env.agent().getCommonInfo();

    public static final String RECOMMEND_COURSE = BASE_KE_URL +
            "/course3/api/content/live/recommend?courseId=%s" + Env.agent().getCommonInfo();

    /**
     * Uses explicit %1$s and %2$s indices, so the slots may be reordered or repeated without
     * changing the call's argument order.
     */
    public static final String LESSON_COLLECTION = BASE_LIVE_URL +
            "/getPreview?courseId=%1$s&lessonId=%2$s" + Env.agent().getCommonInfo();

    /**
     * Fixed host: follows neither DEBUG nor the host setting and carries no common info; the nps
     * slot takes an integer.
     */
    public static final String NPS_URL =
            "http://learn-online.example/nps?courseId=%s&lessonId=%s&nps=%d";

    public static final String POST_PLAY_PROGRESS =
            BASE_KE_URL + "/course/play/%s/schedule.json?" +
                    "lessonId=%s&progress=%s&interval=%s" + Env.agent().getCommonInfo();

    /**
     * Header name and value pair; the value's host is fixed and ignores DEBUG.
     */
    public static final String REFERER_KEY = "Referer";
    public static final String REFERER_VALUE = "http://live-site.example\r\n";

    /**
     * No common info is appended here, unlike most templates in this class.
     */
    public static final String POST_COMMENT =
            BASE_KE_URL + "/api/comment/add.jsonp?topicId=%1$s&content=%2$s";


    /**
     * Takes seven %s arguments: three current, three previous, then success. The literal {} for
     * log holds no %, so formatting leaves it as it is.
     */
    public static final String SEND_CHANGE_LINE_RATIO_LOG = BASE_LIVE_URL + "/clientLog?" +
            "curLineType=%s&curRatioType=%s&curUrl=%s&" +
            "preLineType=%s&preRatioType=%s&preUrl=%s&success=%s" +
            "&log={}" +
            Env.agent().getCommonInfo();

    /**
     * These four templates end in liveId= and have no format slots or common info, so the id is
     * concatenated onto the end.
     */
    public static final String MIC_GET_STATE = BASE_LIVE_URL + "/api/micro2/action/entry?showAll=false&liveId=";
    public static final String MIC_DO_REQUEST = BASE_LIVE_URL + "/api/micro2/action/user/hand?liveId=";
    public static final String MIC_STOP_REQUEST = BASE_LIVE_URL + "/api/micro2/action/user/stopHand?liveId=";
    public static final String MIC_STOP_CONNECTION = BASE_LIVE_URL + "/api/micro2/action/user/stopConn?liveId=";

}
