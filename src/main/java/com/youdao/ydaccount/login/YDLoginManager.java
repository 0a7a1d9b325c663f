/*
 * Singleton behind the login API. It holds the params, the active BaseLogin and the caller's
 * LoginListener for one login at a time. login picks the BaseLogin subclass by reflection from the
 * LoginType name, and the subclasses report back through the deliver methods. Each ending path
 * calls releaseRefs, so a later callback for the same login finds no listener. Cookie refresh,
 * login state and logout go through YDUserManager and YDProfileManager, and the host activity must
 * forward onActivityResult for SSO logins.
 */
package com.youdao.ydaccount.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.youdao.YDAccountShareConfig;
import com.youdao.ydaccount.constant.LoginConsts;
import com.youdao.ydaccount.internet.CommonInfo;
import com.youdao.ydaccount.internet.LoginException;
import com.youdao.ydaccount.internet.LoginLoader;
import com.youdao.ydaccount.internet.LoginVolley;
import com.youdao.ydaccount.profile.BaseProfile;
import com.youdao.ydaccount.profile.YDProfileManager;

public class YDLoginManager {

    private static YDLoginManager loginManager;
    /**
     * Application context, set by the first getInstance call; contexts passed to later calls are
     * ignored.
     */
    private static Context sContext;

    private BaseLogin baseLogin;
    private Params params;
    private YDLoginManager.LoginListener<String> loginListener;

    /**
     * Also initializes LoginVolley, which stores the same context and starts Volley once.
     */
    private YDLoginManager(Context context) {
        sContext = context.getApplicationContext();
        LoginVolley.init(sContext);
    }

    /**
     * synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized YDLoginManager getInstance(Context context) {
        if (loginManager == null) {
            loginManager = new YDLoginManager(context);
        }
        return loginManager;
    }

    public interface LoginListener<T> {
        void onSSOComplete();

        void onSuccess(T response);

        void onError(LoginException error);
    }

    public interface NetworkListener<T> {
        void onSuccess(T response);

        void onError(LoginException error);
    }

    public interface CookieListener {
        void onSuccess();

        void onFailure();

        void onFailureAndLoggedIn();
    }

    /**
     * @方法 setCommonInfo
     * @函数功能：基本信息填入
     */
    public void setCommonInfo(String version, String keyfrom, String model, String mid, String imei, String vendor,
                              String screen, String abtest) {
        CommonInfo.getInstance().setVersion(version);
        CommonInfo.getInstance().setKeyfrom(keyfrom);
        CommonInfo.getInstance().setModel(model);
        CommonInfo.getInstance().setMid(mid);
        CommonInfo.getInstance().setImei(imei);
        CommonInfo.getInstance().setVendor(vendor);
        CommonInfo.getInstance().setScreen(screen);
        CommonInfo.getInstance().setAbtest(abtest);
    }

    public Params getParams() {
        return params;
    }

    public void deliverSSOComplete() {
        if (loginListener != null) {
            loginListener.onSSOComplete();
        }
    }

    public void deliverSuccess(final String response) {   //  先去获取 profile，再通知UI
        // The profile result is ignored, because both branches report the same login response. A
        // profile failure therefore never turns a login into an error, and references are released
        // only after the update returns.
        YDProfileManager.getInstance(sContext).update(new NetworkListener<BaseProfile>() {
            @Override
            public void onSuccess(BaseProfile response1) {
                if (loginListener != null) {
                    loginListener.onSuccess(response);
                }
                releaseRefs();
            }

            @Override
            public void onError(LoginException error) {
                if (loginListener != null) {
                    loginListener.onSuccess(response);
                }
                releaseRefs();
            }
        });

    }

    public void deliverError(LoginException error) {
        if (loginListener != null) {
            loginListener.onError(error);
        }
        releaseRefs();
    }

    public void deliverCancel() {
        // A cancel releases the references without telling the listener.
        releaseRefs();
    }

    /**
     * @return LoginType
     * @方法 getLoginType
     * @函数功能：根据本地保存的账号类型返回登录方式
     */
    public LoginType getLoginType() {
        // The stored type maps as follows: "urstoken" to NETEASE, the QQ account id or "qq" to QQ,
        // the Weibo account id or "tsina" to WEIBO. An empty or any other type yields null.
        String type = YDUserManager.getInstance(sContext).getType();
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("urstoken")) {
                return LoginType.NETEASE;
            } else if (type.equals(YDAccountShareConfig.getInstance().getQqAcc()) || type.equals("qq")) {
                return LoginType.QQ;
            } else if (type.equals(YDAccountShareConfig.getInstance().getWeiboAcc()) || type.equals("tsina")) {
                return LoginType.WEIBO;
            }
        }
        return null;
    }

    /**
     * 用户注册
     */
    public void register() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LoginConsts.URL_REG_163));
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    /**
     * 忘记密码
     */
    public void forgetPwd() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LoginConsts.URL_FORGET_163));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    /**
     * cookie刷新接口
     * 传入的cookie为空时使用本地保存的cookie。
     * 刷新成功 -> 回调成功并更新profile
     *
     * @param cookieListener
     */
    public void refreshCookie(String cookie, final CookieListener cookieListener) {
        // The stored cookie is used only when none is passed in; if neither exists, onFailure
        // fires without a network call.
        if (TextUtils.isEmpty(cookie)) {
            cookie = YDUserManager.getInstance(sContext).getPersistCookie();
            if (TextUtils.isEmpty(cookie)) {
                cookieListener.onFailure();
                return;
            }
        }
        LoginLoader.refreshCookie(sContext, cookie, new NetworkListener<String>() {
            @Override
            public void onSuccess(String response) {
                cookieListener.onSuccess();
                updateProfile();
            }

            @Override
            public void onError(LoginException error) {
                // When the refresh fails but the user is still logged in locally, the listener
                // gets onFailureAndLoggedIn and the profile is updated; otherwise it gets plain
                // onFailure.
                if (YDUserManager.getInstance(sContext).isLogin()) {
                    cookieListener.onFailureAndLoggedIn();
                    updateProfile();
                } else {
                    cookieListener.onFailure();
                }
            }
        });


    }

    private void updateProfile() {
        // Profile refresh whose success and error are both ignored.
        YDProfileManager.getInstance(sContext).update(new NetworkListener<BaseProfile>() {
            @Override
            public void onSuccess(BaseProfile profile) {
            }

            @Override
            public void onError(LoginException error) {

            }
        });
    }

    /**
     * 通过刷新cookie判断登录状态
     *
     * @param cookieListener
     */
    public void isLogin(CookieListener cookieListener) {
        refreshCookie(null, cookieListener);
    }

    public boolean isLogin() {
        return YDUserManager.getInstance(sContext).isLogin();
    }

    /**
     * @方法 login
     * @函数功能：登录
     * @param.activity activity
     * @param.params   参数封装
     * @param.listener 异步监听
     */
    public void login(Activity activity, Params params, LoginListener<String> listener) {
        this.params = params;
        loginListener = listener;
        try {
            // The class name is this package plus LoginType.toString(), so QQ gives
            // com.youdao.ydaccount.login.QQLogin, which needs a public no-arg constructor. A
            // missing class, a failed cast or a throwing login reaches deliverError as UNKNOWN.
            baseLogin = (BaseLogin) Class.forName("com.youdao.ydaccount.login." + params.getLoginType()).newInstance();
            baseLogin.login(activity);
        } catch (Exception e) {
            e.printStackTrace();
            deliverError(new LoginException(LoginException.ERROR_CODE.UNKNOWN, e.getMessage()));
        }
    }

    /**
     * @方法 logout
     * @函数功能：退出
     */
    public void logout() {
        // Local profile and user state are cleared first. The platform logout runs only while a
        // BaseLogin is still held, and releaseRefs clears it when a login ends.
        YDProfileManager.getInstance(sContext).clear();
        YDUserManager.getInstance(sContext).logout();
        if (baseLogin != null) {
            baseLogin.logout();
        }

    }

    /**
     * @方法 onActivityResult
     * @函数功能：SSO需要重写该方法
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (baseLogin != null) {
            baseLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * @方法 releaseRefs
     * @函数功能：自己释放
     */
    private void releaseRefs() {
        this.params = null;
        this.baseLogin = null;
        loginListener = null;
        // Also clears QQLogin's static activity and Tencent instance so they are not held after
        // the login ends.
        QQLogin.mActivity = null;
        QQLogin.mTencent = null;
    }


    public enum LoginType {
        NETEASE("NetEaseLogin"),
        QQ("QQLogin"),
        WEIBO("WeiBoLogin"),
        WEIXIN("WeiXinLogin");

        /**
         * Simple class name inside the login package; toString returns it for the reflection
         * lookup in login.
         */
        private String name;

        LoginType(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
