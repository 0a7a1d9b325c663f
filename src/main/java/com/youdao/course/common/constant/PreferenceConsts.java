/*
 * Defines string constants, each a fixed key text grouped by feature: ads, login and account,
 * push, refresh flags, developer mode, storage choice and assorted one-off markers. The class
 * holds only the key names. Any value type or default belongs to the code that uses a key. Code
 * that looks something up with one of these strings matches only what was written under exactly
 * the same string. Changing a value here therefore separates new reads from anything written under
 * the old text.
 */
package com.youdao.course.common.constant;

import com.youdao.course.common.config.Env;

/**
 * Every member is a public static final String. All but PUSH_CHECK_TIME are compile-time constants
 * copied into the code that uses them. PUSH_CHECK_TIME is built when this class is first
 * initialized, so Env.agent() must be ready at that moment.
 */
public class PreferenceConsts {
    //地址初始化
    public static final String DB_ADDRESS_KEY = "address_init";
    // 广告展示日期
    public static final String AD_DISPLAY_DATE = "ad_display_date";
    // 广告启动超时时间
    public static final String AD_LAUNCH_TIMEOUT = "key_ad_launch_timeout";
    //广告展示次数
    public static final String AD_DISPLAY_TIMES = "ad_display_times";
    //广告配置总权重
    public static final String AD_LAUNCH_TOTAL_WEIGHT = "adsTotalWeight";
    //广告快速刷新时间
    public static final String AD_REFRESH_INTERVAL_FAST = "refreshTimeFast";
    //广告慢速刷新时间
    public static final String AD_REFRESH_INTERVAL_SLOW = "refreshTimeSlow";

    /**
     * The key text is index_update. Values are never derived from constant names, so renaming a
     * constant leaves the key unchanged, while editing its value does not.
     */
    public static final String LAST_CHECK_KEY = "index_update";

    // 用户信息
    public static final String USER_INFO = "course_user_info";
  
    // 是否隐藏微信登录
    public static final String WEIXIN_LOGIN_HIDE = "wexin_login_hide";

    /**
     * The course and message notice switches use two distinct keys, so each holds its own value.
     */
    public static final String PUSH_SWITCH_COURSE = "push_switch_course_notice";
    /**
     * PUSH_CHECK_TIME below is push_check_time_ followed by Env.agent().version(). Each app
     * version therefore reads and writes its own key and does not see the value saved under
     * another version.
     */
    public static final String PUSH_SWITCH_MESSAGE = "push_switch_message_notice";

    //    每日推送检查
    public static final String PUSH_CHECK_TIME = "push_check_time_" + Env.agent().version();

    // push 注册时间
    public static final String PUSH_REGISTER_TIME = "push_register_time";

    // 推送 signature 值
    public static final String PUSH_SIGNATURE = "push_signature";
    // 推送解捆方式
    public static final String PUSH_MASK = "push_mask";
    // 是否因账号主动推送解捆绑定实现解捆
    public static final String PUSH_UNBIND_ACCOUNT = "push_unbind_account";


    // 是否需要刷新我的课程
    public static final String NEED_REFRESH_MYCOURSE = "need_refresh_my_course";
    //是否需要刷新rn
    public static final String NEED_REFRESH_RN = "need_refresh_rn";
    // 取消订单次数和时间
    public static final String ORDER_CANCEL_CHOICES = "order_cancel_choices";

    // easypass-cookie刷新时间
    public static final String REFRESH_COOKIE_DATE = "refresh_cookie_date";

    //是否需要刷新youdaologin
    public static final String NEED_REFRESH_LOGIN = "need_refresh_login";

    //首次安装渠道
    public static final String FIRST_INSALL_VENDOR = "first_install_vendor";

    //绑定手机号
    public static final String ACCOUNT_BIND_PHONE = "bind_phone";

    //验证码工具类时间控制
    public static final String AUTH_CODE_TIME = "auth_code_time_limit";
    /**
     * Its value is AUTH_CODE_TIME's value with _phone added, but it is still a separate key.
     */
    public static final String AUTH_CODE_PHONE = "auth_code_time_limit_phone";

    public static final String HAS_ASKED_GRADE = "has_asked_grade";

    public static final String FIRST_LOGIN_KEY = "first_login";

    //pad端职业选择
    public static final String COURSE_CATEGORY = "course_category";
    // 开启开发者模式
    public static final String IS_DEV_MODE_OPEN = "is_dev_mode_open";
    //是否开启跳转测试地址
    public static final String CONNECT_TEST_SERVER = "connect_test_server";
    //跳转测试地址
    public static final String CONNECT_DEVELOP_TEST_SERVER = "connect_develop_test_server";
    //开发者模式下的BaseUrl
    public static final String DEV_MODE_BASE_URL = "dev_mode_base_url";
    //开发者模式下的直播地址
    public static final String DEV_MODE_LIVE_URL = "dev_mode_live_url";
    //开发者模式下的RN地址
    public static final String DEV_MODE_RN_DEBUG = "dev_mode_rn_debug";
    //开发者模式下的RS地址
    public static final String DEV_MODE_RS_DEBUG = "dev_mode_rs_debug";
    //开发者模式下是否使用测试ad地址
    public static final String DEV_IS_AD_URL_TEST = "dev_is_ad_url_test";
    //开发者模式下是否每次发送日志文件
    public static final String DEV_MODE_EVERY_LOG_SEND = "dev_mode_is_every_log_send";

    // 智能练习开关
    public static final String INTEL_PRACTICE_SWITCH = "intel_practice_switch";

    public static final String SHOW_DEBUG_GROUP = "show_debug_group";
    public static final String SHOW_VIDEO_DEBUG = "show_video_debug";

    public static final String INFO_COLLECT_FOCUS = "info_collect_focus";
    /**
     * The value is the literal defaule_user, and lookups match it character for character, so it
     * must stay exactly as written.
     */
    public static final String INFO_COLLECT_DEFAULT_USER = "defaule_user";
    //存储主页课程点击事件
    public static final String LAST_CLICK_LESSON = "last_click_lesson";
    //课程Nps状态名称
    public static final String COURSE_NPS_NAME = "course_nps";

    public static final String POSITION_REM_PREFIX = "position_rem_prefix";
    public static final String LAST_REG_PUSH_DATE = "last_reg_push_date";

    public static final String LAST_SHOW_GUIDE_VERSION = "last_show_guide_version";
    public static final String MAIN_LAUNCH_VERSION = "main_launch_version";
    public static final String MAIN_ENTRY_COUNT = "main_entry_count";
    /**
     * This key differs from NEED_REFRESH_MYCOURSE only by the _fragment suffix, so setting one
     * leaves the other untouched.
     */
    public static final String NEED_REFRESH_MY_COURSE_FRAGMENT = "need_refresh_my_course_fragment";

    // 首次进入
    public static final String FIRST_ENTER = "first_enter";

    // 用户选择的存储方式
    public static final String USER_SELECT_STORAGE = "user_select_storage";

    // 是否使用默认存储路径
    public static final String USE_STORAGE_DEFAULT = "use_storage_default";

    // 使用外部存储
    public static final String USE_STORAGE_EXTERNAL = "use_storage_external";

    public static final String CACHE_DISCOVERY_KEY = "cache_discovery";
}
