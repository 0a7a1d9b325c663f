package com.youdao.course.common.constant;

/**
 * The app's server addresses. Every URL sits on one API host, read from the system property
 * "course.api.host" (for example http://127.0.0.1:8080) with the production host as the default.
 * The URLs are built when this class loads and again by init(), which CourseApplication calls at
 * start, so a changed setting takes effect on the next start.
 * Callers fill the "%s" slots with String.format, in the order written beside each constant, and
 * most append Env.agent().getCommonInfo(), which starts with "&"; so every URL holds a "?".
 */
public class HttpConsts {

    public static final String HOST_PROPERTY = "course.api.host";

    public static final String ONLINE_HOST = "https://ke.course.example";


    public static String API_HOST;

    /** 课程介绍页等相对路径的前缀 */
    public static String BASE_URL;

    // 账户、地址
    public static String USER_INFO_URL;
    public static String USER_MOBILE_URL;
    /** POST form: nickname, avatar */
    public static String URL_UPDATE_ACCOUNT_INFO;
    /** args: phone */
    public static String AUTH_CODE_GET_URL;
    /** args: phone, authCode */
    public static String AUTH_CODE_VERIFY_URL;
    /** args: URL-encoded address JSON */
    public static String ADD_ADDRESS_URL;
    /** args: URL-encoded address JSON, isDefault */
    public static String UPDATE_ADDRESS_URL;
    /** args: address id */
    public static String DEL_ADDRESS_URL;
    public static String ALL_ADDRESS_URL;
    public static String DEFAULT_ADDRESS_URL;
    /** args: address id */
    public static String SINGLE_ADDRESS_URL;

    // 课程
    /** args: course id */
    public static String COURSE_DETAIL_URL;
    /** + course id */
    public static String COURSE_DETAIL_WAP;
    /** args: category id, page, page size */
    public static String COURSE_LIST_URL;
    /** + course ids, each followed by ";" */
    public static String COURSE_CARDS_LIST_URL;
    public static String DISCOVERY_URL;
    /** args: page */
    public static String MY_COURSE_LIST;
    public static String MY_COURSE_LIST1;
    public static String MY_EXPIRE_LIST;
    /** args: year, month, day */
    public static String CALENDAR_MONTH_URL;
    /** args: year, month, day */
    public static String CALENDAR_DAY_URL;
    public static String CALENDAR_TODAY_LIVE;
    /** args: page, page size */
    public static String MY_KEY_COURSES;
    /** args: seek time, course id, lesson id */
    public static String STAR_LESSON;
    /** args: seek time, course id, lesson id */
    public static String CANCEL_LESSON;
    /** args: course id */
    public static String REMOVE_REVIEW;
    public static String INTEL_PRACTICE_URL;
    public static String CORRECT_VOICE_PERMISSION;
    public static String INFO_COLLECT_GUIDE;
    /** args: tag ids "[..]" */
    public static String INFO_COLLECT_UPLOAD_TAG;

    // 直播、回放
    /** args: course id, lesson id */
    public static String LESSON_COLLECTION;
    /** args: course id, lesson id */
    public static String GET_LESSON_INFO;
    /** args: course id, lesson id, sign, isLive, isTest, version, timestamp */
    public static String COURSE_VALIDATE_AND_ENTRY_URL;
    /** args: course id, lesson id, live id, sign, isLive, isTest, version, timestamp */
    public static String COURSE_VALIDATE_AND_ENTRY_URL_WITH_LIVEID;
    /** args: course id, lesson id, isLive, isTest, version, timestamp, data */
    public static String HEART_BEAT_URL;
    /** args: course id, lesson id */
    public static String COURSE_LIVE_LEAVE_URL;
    /** args: course id, lesson id, position, interval */
    public static String POST_PLAY_PROGRESS;
    /** args: origin url */
    public static String LIVE_LINES_URL;
    /** args: course id, lesson id */
    public static String COURSE_LIVE_HISTORY_ANNOUNCEMENTS;
    /** args: course id, lesson id, start, size */
    public static String COURSE_CHAT_HISTORY_URL;
    /** POST form: questionId, answer */
    public static String ANSWER_SUBMIT_URL;
    /** args: question id */
    public static String ANSWER_STATISTICS_URL;
    public static String COURSE_CDN_OPERATORS;
    /** args: cdn */
    public static String COURSE_LOCATION_OPERATORS;
    /** args: cdn, location */
    public static String COURSE_IP_OPERATORS;
    public static String DETECT_STREAM;
    public static String DETECT_YDSTATIC;

    // 评论
    /** args: topic id, page */
    public static String GET_COMMENT_LIST;
    /** args: topic id, page */
    public static String GET_HISTORY_COMMENT_LIST;
    /** args: topic id, URL-encoded content */
    public static String POST_COMMENT;

    /** 统计日志上传 */
    public static String LOG_SERVER_URL;
    /** args: user id, user name */
    public static String USER_CONFIG_URL;

    // 推送
    public static String PUSH_SIGNATURE_URL;

    // 消息、更新
    /** args: page size */
    public static String MSG_CENTRE_BASE_URL;
    /** args: end time, page size */
    public static String MSG_CENTRE_URL;
    /** args: version */
    public static String APP_UPDATE_URL;

    // 订单、支付
    /** args: start, count */
    public static String URL_MY_ORDERS;
    /** args: order id */
    public static String URL_ORDER_DETAIL;
    /** args: order id, URL-encoded address JSON */
    public static String URL_ORDER_SET_ADDRESS;
    /** args: order id */
    public static String REFUND_DETAIL;
    /** args: order id */
    public static String URL_ORDER_CANCEL;
    public static String URL_ORDER_CANCEL_SURVEY;
    /** args: order id, choice id */
    public static String URL_ORDER_CANCEL_SURVEY_CHOICE;
    public static String MY_COUPON_URL;
    /** args: item id, item type */
    public static String PAYMENT_DETAIL_URL;
    /** args: item id; POST form: json */
    public static String SIGN_UP_FREE_URL;
    /** POST form: couponId and/or code, itemId, itemType */
    public static String VOUCHER_VALIDATION_URL;
    /** args: item id, URL-encoded order JSON */
    public static String ALIPAY_URL;
    public static String WEIXIN_PAY_URL;
    public static String HUAWEI_PAY_URL;
    /** args: order id */
    public static String ALIPAY_RESUME_URL;
    public static String WEIXIN_RESUME_URL;
    public static String HUAWEI_RESUME_URL;

    // 旧版课程报名页（activity.PaymentActivity、activity.CouponUseActivity）
    /** args: course id */
    public static String PAYMENT_INFO;
    /** POST form: courseId, code */
    public static String CHECK_COUPON_URL;
    /** args: order id */
    public static String ORDER_ALIPAY;
    public static String ORDER_EPAY;
    /** args: course id, URL-encoded order JSON */
    public static String COURSE_ALIPAY;
    public static String COURSE_EPAY;

    static {
        init();
    }

    /**
     * The host the setting names, or the production host when it is not set.
     */
    public static String getApiHost() {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.trim().length() == 0) {
            return ONLINE_HOST;
        }
        host = host.trim();
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /**
     * Reads the host setting and builds every URL on it, the account server's (LoginConsts) too.
     */
    public static void init() {
        String h = getApiHost();
        API_HOST = h;
        BASE_URL = h;

        USER_INFO_URL = h + "/user/profile.json?";
        USER_MOBILE_URL = h + "/user/mobile.json?";
        URL_UPDATE_ACCOUNT_INFO = h + "/user/update.json?";
        AUTH_CODE_GET_URL = h + "/user/authcode/get.json?mobile=%s";
        AUTH_CODE_VERIFY_URL = h + "/user/authcode/verify.json?mobile=%s&code=%s";
        ADD_ADDRESS_URL = h + "/address/add.json?address=%s";
        UPDATE_ADDRESS_URL = h + "/address/update.json?address=%s&isDefault=%s";
        DEL_ADDRESS_URL = h + "/address/delete.json?id=%s";
        ALL_ADDRESS_URL = h + "/address/list.json?";
        DEFAULT_ADDRESS_URL = h + "/address/default.json?";
        SINGLE_ADDRESS_URL = h + "/address/get.json?id=%s";

        COURSE_DETAIL_URL = h + "/course/detail.json?courseId=%s";
        COURSE_DETAIL_WAP = h + "/wap/course/detail/";
        COURSE_LIST_URL = h + "/course/list.json?categoryId=%s&page=%s&size=%s";
        COURSE_CARDS_LIST_URL = h + "/course/cards.json?ids=";
        DISCOVERY_URL = h + "/discovery.json?";
        MY_COURSE_LIST = h + "/mycourse/list.json?page=%s";
        MY_COURSE_LIST1 = h + "/mycourse/living.json?";
        MY_EXPIRE_LIST = h + "/mycourse/expired.json?";
        CALENDAR_MONTH_URL = h + "/calendar/month.json?year=%s&month=%s&day=%s";
        CALENDAR_DAY_URL = h + "/calendar/day.json?year=%s&month=%s&day=%s";
        CALENDAR_TODAY_LIVE = h + "/calendar/today.json?";
        MY_KEY_COURSES = h + "/collect/courses.json?page=%s&size=%s";
        STAR_LESSON = h + "/collect/add.json?seekTime=%s&courseId=%s&lessonId=%s";
        CANCEL_LESSON = h + "/collect/cancel.json?seekTime=%s&courseId=%s&lessonId=%s";
        REMOVE_REVIEW = h + "/collect/review/remove.json?courseId=%s";
        INTEL_PRACTICE_URL = h + "/tiku/intel/index.html";
        CORRECT_VOICE_PERMISSION = h + "/tiku/voice/permission.json";
        INFO_COLLECT_GUIDE = h + "/focus/guide.json";
        INFO_COLLECT_UPLOAD_TAG = h + "/focus/upload.json?tags=%s";

        LESSON_COLLECTION = h + "/live/preview.json?courseId=%s&lessonId=%s";
        GET_LESSON_INFO = h + "/live/lesson.json?courseId=%s&lessonId=%s";
        COURSE_VALIDATE_AND_ENTRY_URL = h + "/live/validateAndEntry.json?courseId=%s&lessonId=%s"
                + "&sign=%s&isLive=%s&isTest=%s&version=%s&r=%s";
        COURSE_VALIDATE_AND_ENTRY_URL_WITH_LIVEID = h + "/live/validateAndEntry.json?courseId=%s&lessonId=%s"
                + "&liveId=%s&sign=%s&isLive=%s&isTest=%s&version=%s&r=%s";
        HEART_BEAT_URL = h + "/live/heartbeat.json?courseId=%s&lessonId=%s&isLive=%s&isTest=%s"
                + "&version=%s&r=%s&data=%s";
        COURSE_LIVE_LEAVE_URL = h + "/live/leave.json?courseId=%s&lessonId=%s";
        POST_PLAY_PROGRESS = h + "/play/progress.json?courseId=%s&lessonId=%s&progress=%s&interval=%s";
        LIVE_LINES_URL = h + "/play/lines.json?url=%s";
        COURSE_LIVE_HISTORY_ANNOUNCEMENTS = h + "/live/notices.json?courseId=%s&lessonId=%s";
        COURSE_CHAT_HISTORY_URL = h + "/live/chats.json?courseId=%s&lessonId=%s&start=%s&length=%s";
        ANSWER_SUBMIT_URL = h + "/live/answer/submit.json";
        ANSWER_STATISTICS_URL = h + "/live/answer/statistics.json?questionId=%s";
        COURSE_CDN_OPERATORS = h + "/cdn/operators.json?";
        COURSE_LOCATION_OPERATORS = h + "/cdn/locations.json?cdn=%s";
        COURSE_IP_OPERATORS = h + "/cdn/ip.json?cdn=%s&location=%s";
        DETECT_STREAM = h + "/cdn/detect/stream.json";
        DETECT_YDSTATIC = h + "/cdn/detect/static.json";

        GET_COMMENT_LIST = h + "/comment/list.json?topicId=%s&page=%s";
        GET_HISTORY_COMMENT_LIST = h + "/comment/history.json?topicId=%s&page=%s";
        POST_COMMENT = h + "/comment/add.json?topicId=%s&content=%s";

        LOG_SERVER_URL = h + "/log/upload";
        USER_CONFIG_URL = h + "/appapi/userconfig?userid=%s&username=%s";

        PUSH_SIGNATURE_URL = h + "/push/signature.json?";

        MSG_CENTRE_BASE_URL = h + "/message/list.json?size=%s";
        MSG_CENTRE_URL = h + "/message/list.json?endTime=%s&size=%s";
        APP_UPDATE_URL = h + "/app/update.json?version=%s";

        URL_MY_ORDERS = h + "/order/list.json?start=%s&count=%s";
        URL_ORDER_DETAIL = h + "/order/detail.json?orderId=%s";
        URL_ORDER_SET_ADDRESS = h + "/order/address.json?orderId=%s&address=%s";
        REFUND_DETAIL = h + "/order/refund.html?orderId=%s";
        URL_ORDER_CANCEL = h + "/order/cancel.json?orderId=%s";
        URL_ORDER_CANCEL_SURVEY = h + "/order/cancel/survey.json";
        URL_ORDER_CANCEL_SURVEY_CHOICE = h + "/order/cancel/choice.json?orderId=%s&choiceId=%s";
        MY_COUPON_URL = h + "/coupon/list.json";
        PAYMENT_DETAIL_URL = h + "/pay/detail.json?itemId=%s&itemType=%s";
        SIGN_UP_FREE_URL = h + "/pay/free.json?itemId=%s";
        VOUCHER_VALIDATION_URL = h + "/pay/voucher/validate.json?";
        ALIPAY_URL = h + "/pay/alipay.json?itemId=%s&order=%s";
        WEIXIN_PAY_URL = h + "/pay/weixin.json?itemId=%s&order=%s";
        HUAWEI_PAY_URL = h + "/pay/huawei.json?itemId=%s&order=%s";
        ALIPAY_RESUME_URL = h + "/pay/alipay/resume.json?orderId=%s";
        WEIXIN_RESUME_URL = h + "/pay/weixin/resume.json?orderId=%s";
        HUAWEI_RESUME_URL = h + "/pay/huawei/resume.json?orderId=%s";

        PAYMENT_INFO = h + "/course/payment.json?courseId=%s";
        CHECK_COUPON_URL = h + "/course/coupon/check.json?";
        ORDER_ALIPAY = h + "/order/alipay.json?orderId=%s";
        ORDER_EPAY = h + "/order/epay.json?orderId=%s";
        COURSE_ALIPAY = h + "/course/alipay.json?courseId=%s&order=%s";
        COURSE_EPAY = h + "/course/epay.json?courseId=%s&order=%s";
        com.youdao.ydaccount.constant.LoginConsts.init();
    }

    /**
     * The launch-ad request, on the test path while Consts.IS_AD_URL_TEST is on.
     * Args: keyfrom, imei, member id, strategy, screen width, screen height.
     */
    public static String getADUrl() {
        return API_HOST + (Consts.IS_AD_URL_TEST ? "/ad/test/launch.json" : "/ad/launch.json")
                + "?keyfrom=%s&imei=%s&memberid=%s&strategy=%s&width=%s&height=%s";
    }
}
