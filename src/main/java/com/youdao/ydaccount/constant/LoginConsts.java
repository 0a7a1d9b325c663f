package com.youdao.ydaccount.constant;

import com.youdao.course.common.constant.HttpConsts;

/**
 * The account server's addresses, on the app's API host (HttpConsts.API_HOST).
 */
public class LoginConsts {

    private static final String HOST = HttpConsts.API_HOST;

    /** args: account type, access token, openid */
    public static final String SSO_HTTP_LOGIN_URL = HOST + "/login/sso?tp=%s&at=%s&openid=%s";
    /** args: WeChat account, code, app id */
    public static final String SSO_WX_LOGIN_URL = HOST + "/login/sso/wx?tp=%s&code=%s&appid=%s";
    /** checks the DICT-PC header's session and answers the user with new session cookies */
    public static final String CQ_URL = HOST + "/login/cq";
    /** args: account type, openid */
    public static final String RP_URL = HOST + "/login/rp?tp=%s&openid=%s";
    /** POST username, password (MD5): answers {token} for the NetEase account */
    public static final String URS_LOGIN_URL = HOST + "/login/urs";
    /** the web login of a third party; args: type. It ends on THIRD_PARTY_DONE_URL. */
    public static final String THIRD_PARTY_LOGIN_URL = HOST + "/login/tp?tp=%s";
    public static final String THIRD_PARTY_DONE_URL = HOST + "/login/tp/done";
    /** the user's profile, with the login cookies */
    public static final String PROFILE_URL = HOST + "/login/profile";

    public static final String URL_REG_163 = HOST + "/reg163";
    public static final String URL_FORGET_163 = HOST + "/forget163";
}
