package com.youdao.ydaccount.constant;

import com.youdao.course.common.constant.HttpConsts;

/**
 * The account server's addresses, on the app's API host (HttpConsts.API_HOST); HttpConsts.init()
 * builds them again when the host setting changes.
 */
public class LoginConsts {

    /** args: account type, access token, openid */
    public static String SSO_HTTP_LOGIN_URL;
    /** args: WeChat account, code, app id */
    public static String SSO_WX_LOGIN_URL;
    /** checks the DICT-PC header's session and answers the user with new session cookies */
    public static String CQ_URL;
    /** args: account type, openid */
    public static String RP_URL;
    /** POST username, password (MD5): answers {token} for the NetEase account */
    public static String URS_LOGIN_URL;
    /** the web login of a third party; args: type. It ends on THIRD_PARTY_DONE_URL. */
    public static String THIRD_PARTY_LOGIN_URL;
    public static String THIRD_PARTY_DONE_URL;
    /** the user's profile, with the login cookies */
    public static String PROFILE_URL;

    public static String URL_REG_163;
    public static String URL_FORGET_163;

    static {
        init();
    }

    public static void init() {
        String host = HttpConsts.API_HOST;
        SSO_HTTP_LOGIN_URL = host + "/login/sso?tp=%s&at=%s&openid=%s";
        SSO_WX_LOGIN_URL = host + "/login/sso/wx?tp=%s&code=%s&appid=%s";
        CQ_URL = host + "/login/cq";
        RP_URL = host + "/login/rp?tp=%s&openid=%s";
        URS_LOGIN_URL = host + "/login/urs";
        THIRD_PARTY_LOGIN_URL = host + "/login/tp?tp=%s";
        THIRD_PARTY_DONE_URL = host + "/login/tp/done";
        PROFILE_URL = host + "/login/profile";
        URL_REG_163 = host + "/reg163";
        URL_FORGET_163 = host + "/forget163";
    }
}
