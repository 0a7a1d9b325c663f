/*
 * Holds the string keys that one component puts into an Intent or Bundle and another reads back,
 * grouped by feature. A sender and a receiver meet only through these shared values, so both sides
 * should refer to the constant rather than a copied literal. A value only has to be distinct from
 * the other keys that travel in the same Intent, and changing one changes the contract for every
 * reader of that extra at once.
 */
package com.youdao.course.common.constant;

/**
 * Keys of the extras that screens, receivers and pushes hand to each other.
 */
public class IntentConsts {

    public static final String FROM_PUSH = "from_push";

    public static final String MAIN_FRAGMENT_NUM = "main_fragment_num";

    // 网页
    public static final String WEB_URL = "web_url";
    public static final String WEB_TITLE = "web_title";
    public static final String WEB_IS_SHOW_SHARE = "web_is_show_share";

    // 直播
    public static final String LIVE_COURSE_ID = "live_course_id";
    public static final String LIVE_LESSON_ID = "live_lesson_id";
    public static final String LIVE_LIVE_ID = "live_live_id";
    public static final String LIVE_DOWNLOAD_INFO = "live_download_info";
    public static final String LIVE_SEEK_TIME = "live_seek_time";
    public static final String LIVE_COURSE_TITLE = "live_course_title";

    // 课程
    public static final String COURSE_ID = "course_id";
    public static final String COURSE_START_INDEX = "course_start_index";
    public static final String TEACHER_INFO = "teacher_info";

    // 支付、优惠券
    public static final String PAYMENT_ITEM_ID = "payment_item_id";
    public static final String PAYMENT_ITEM_TYPE = "payment_item_type";
    public static final String COUPON_LIST = "coupon_list";
    public static final String COUPON_ITEM_ID = "coupon_item_id";
    public static final String COUPON_ITEM_TYPE = "coupon_item_type";
    public static final String COUPON_CODE_MODEL = "coupon_code_model";
    public static final String COUPON_VOUCHER_MODEL = "coupon_voucher_model";

    // 旧版支付页：订单或课程，优惠码及其优惠金额
    public static final String IS_ORDER = "is_order";
    public static final String ORDER_INFO = "order_info";
    public static final String COUPON_CODE = "coupon_code";
    public static final String COUPON_PRICE = "coupon_price";

    // 地址管理：调用来源，来自设置（我的）时为管理模式，其他为选择模式
    public static final String CALL_ADDRESS_MANAGER_FROM = "call_address_manager_from";
    /**
     * This is an int, so it is written with the int putExtra and read with getIntExtra. The
     * default passed to getIntExtra must differ from 0 if a missing extra is to be told apart from
     * this source.
     */
    public static final int CALL_ADDRESS_MANAGER_FROM_SETTING = 0;

    // 推送广播
    public static final String PUSH_STOP_PLAY_SIGN = "push_stop_play_sign";
    public static final String PUSH_STOP_PLAY_COURSE_ID = "push_stop_play_course_id";
    public static final String PUSH_STOP_PLAY_LESSON_ID = "push_stop_play_lesson_id";
    public static final String FORBID_ALLOW_MESSAGE_KEY = "forbid_allow_message_key";
    public static final String PUSH_NOTICE_ALL = "push_notice_all";
}
