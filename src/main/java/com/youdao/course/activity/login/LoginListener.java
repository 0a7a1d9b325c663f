/*
 * Receives the outcome of a login started through YDLoginManager and completes it by fetching the
 * user profile. On success it copies the account cookie string into YDCookieManager, shows the
 * loading dialog and requests the profile with the account cookie header. A profile with both an
 * id and a nickname sets login preferences, syncs cookies, closes the activity with RESULT_OK, and
 * updates push and log state. A profile missing either field, or a failed profile request,
 * dismisses the dialog, shows a toast and logs a failed LoginRequest event. All callbacks share
 * one dialog, which is either passed in or created lazily by showLoading.
 */
package com.youdao.course.activity.login;

import android.app.Activity;
import android.text.TextUtils;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.CourseApplication;
import com.youdao.course.R;
import com.youdao.course.common.config.ConfigTasks;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.CookieUtils;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.model.UserInfo;
import com.youdao.course.push.PushManager;
import com.youdao.logstats.manager.YDLogTracker;
import com.youdao.logstats.model.Server;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.internet.LoginException;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydinternet.cookie.YDCookieManager;
import com.youdao.ydmaterial.YDLoadingDialog;
import com.youdao.ydvolley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class LoginListener implements YDLoginManager.LoginListener<String> {
    private static final String TAG = LoginListener.class.getSimpleName();
    private Activity mActivity;
    /**
     * May start as null; showLoading creates it in that case. The profile callbacks dismiss it
     * without a null check, so showLoading has to run before getProfileData.
     */
    private YDLoadingDialog mLoadingDialog;

    public LoginListener(Activity activity, YDLoadingDialog loadingDialog) {
        this.mActivity = activity;
        this.mLoadingDialog = loadingDialog;
    }

    @Override
    public void onSSOComplete() {
        showLoading();
    }

    /**
     * Stores the logged-in account's cookie string in YDCookieManager under the course host before
     * the profile is fetched.
     */
    @Override
    public void onSuccess(String s) {
        /*记录自登录后cookie*/

        YDCookieManager.getInstance().put("http://course.example",
                YDUserManager.getInstance(mActivity.getApplicationContext()).getCookieString());

        // Shown before the request so that both profile callbacks find a dialog to dismiss.
        showLoading();
        getProfileData();
    }

    public void getProfileData() {
        // The URL is the user-info endpoint followed by the common info string from Env.agent().
        // The request is authenticated with the account's cookie header from YDUserManager.
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return HttpConsts.USER_INFO_URL + Env.agent().getCommonInfo();
            }


            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(mActivity).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String data) {
                mLoadingDialog.dismiss();
                // The response replaces the stored UserInfo first. If the id or the nickname is
                // empty after that, the login counts as failed and the activity stays open.
                UserInfo.getInstance(mActivity).update(data);
                /**当userInfo 没有id 然后数据stale*/
                if (TextUtils.isEmpty(UserInfo.getInstance(mActivity).getId()) ||
                        TextUtils.isEmpty(UserInfo.getInstance(mActivity).getNickname())) {
                    Toaster.show(mActivity, R.string.login_failed);

                    Map<String, String> mapErr = new HashMap<>();
                    mapErr.put("succ", "false");
                    mapErr.put("type", "profileError");

                    YDCommonLogManager.getInstance().logWithActionName(mActivity, "LoginRequest", mapErr);
                } else {
                    // Records the logged-in state in four boolean preferences, each set to true,
                    // for other code to read.
                    PreferenceUtil.putBoolean("is_logined_for_tiku", true);
                    PreferenceUtil.putBoolean("need_refresh_login", true);
                    PreferenceUtil.putBoolean("need_refresh_my_course", true);
                    PreferenceUtil.putBoolean("need_refresh_rn", true);

                    CookieUtils.syncKeCookie();

                    // RESULT_OK is set before finish so the caller receives it. When mActivity is
                    // LoginNetEaseActivity, this result reaches LoginActivity's onActivityResult,
                    // which closes that screen too.
                    mActivity.setResult(Activity.RESULT_OK);
                    mActivity.finish();
                    Toaster.show(mActivity, R.string.login_success);
                    PushManager.getPushSignature(CourseApplication.getInstance().getApplicationContext());
                    //更新LogHeader信息
                    updateLogServerParams(mActivity);

                    //每次登陆获取AbTest
                    ConfigTasks.getAbtest(mActivity);

                    Map<String, String> map = new HashMap<>();
                    map.put("succ", "true");

                    YDCommonLogManager.getInstance().logWithActionName(mActivity, "LoginRequest", map);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A failed profile request also logs the account out of YDLoginManager.
                YDLoginManager.getInstance(mActivity).logout();

                mLoadingDialog.dismiss();

                Map<String, String> map = new HashMap<String, String>();
                map.put("succ", "false");
                map.put("type", "accServerError");
                // The HTTP status is logged only when a response exists; for example, a 401 reply
                // adds errorCode "401", while an error with no response leaves the key out.
                if (error != null && error.networkResponse != null) {
                    map.put("errorCode", String.valueOf(error.networkResponse.statusCode));
                }

                YDCommonLogManager.getInstance().logWithActionName(mActivity, "LoginRequest", map);

                Toaster.show(mActivity, R.string.network_connect_timeout);
            }

        });

    }

    @Override
    public void onError(LoginException e) {
        // Null when the login fails before onSSOComplete or onSuccess has created a dialog, which
        // is the case for the listener LoginActivity builds with a null dialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        Logcat.d(TAG, e.getErrorMessage() + e.getLoginErrorCode());
        Toaster.showMsg(mActivity, e.getErrorMessage());
    }

    public void showLoading() {
        // Does nothing once a dialog exists, whether it was passed in or created by an earlier
        // call.
        if (mLoadingDialog == null) {
            mLoadingDialog = new YDLoadingDialog(mActivity);
            mLoadingDialog.setLoadingText(R.string.waiting_hint);
            mLoadingDialog.show();
        }
    }

    /**
     * Puts the current user id and name from YDUserManager into the params map returned for the
     * default log server key.
     */
    public static void updateLogServerParams(Activity activity) {
        Server server = YDLogTracker.getLogConfig().getServers().get("com.youdao.logstats.default_server");
        Map<String, String> paramsMap = server.getParams();
        paramsMap.put("userid", YDUserManager.getInstance(activity).getUserId());
        paramsMap.put("username", YDUserManager.getInstance(activity).getUserName());
    }
}
