// Stand-in for the maker's account/share configuration (com.youdao.YDAccountShareConfig): the
// account type names and the app ids and scopes of the WeChat, QQ and Weibo sign-in platforms.
// The ids are placeholders: those platforms are stand-ins here too.
package com.youdao;

public class YDAccountShareConfig {

    private static YDAccountShareConfig sInstance;

    private final String mWxAcc = "weixin";
    private final String mWxAppId = "YOUR_WECHAT_APP_ID";
    private final String mWxAppScope = "snsapi_userinfo";
    private final String mQqAcc = "cqq";
    private final String mQqAppId = "YOUR_QQ_APP_ID";
    private final String mQqScope = "get_user_info";
    private final String mWeiboAcc = "tsina";

    public static synchronized YDAccountShareConfig getInstance() {
        if (sInstance == null) {
            sInstance = new YDAccountShareConfig();
        }
        return sInstance;
    }

    public String getWxAcc() {
        return mWxAcc;
    }

    public String getWxAppId() {
        return mWxAppId;
    }

    public String getWxAppScope() {
        return mWxAppScope;
    }

    public String getQqAcc() {
        return mQqAcc;
    }

    public String getQqAppId() {
        return mQqAppId;
    }

    public String getQqScope() {
        return mQqScope;
    }

    public String getWeiboAcc() {
        return mWeiboAcc;
    }
}
