/*
 * Two-step account login. login reads the user name and password from the manager's params and
 * rejects empty ones. It then sends the name and the MD5 hex of the password as a form to
 * URS_LOGIN_URL. The token from the JSON reply, together with the URL-encoded name and type
 * "urstoken", goes to LoginLoader.getSSOLoginInfo, whose success or error is delivered to the
 * manager. A failed request or a reply without a token is delivered as an error instead.
 */
package com.youdao.ydaccount.login;

import android.app.Activity;
import android.content.Context;

import com.youdao.ydaccount.constant.LoginConsts;
import com.youdao.ydaccount.internet.LoginException;
import com.youdao.ydaccount.internet.LoginLoader;
import com.youdao.ydaccount.internet.LoginVolley;
import com.youdao.ydaccount.utils.StringUtil;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in with a NetEase account: the name and password go to the account server, whose token
 * is then exchanged for the app's session like the other SSO logins (type "urstoken").
 */
public class NetEaseLogin extends BaseLogin {

    public static final String TYPE = "urstoken";

    @Override
    public void login(Activity activity) {
        // The listeners below capture only the application context, not the activity.
        final Context context = activity.getApplicationContext();
        final YDLoginManager manager = YDLoginManager.getInstance(context);
        Params params = manager.getParams();
        final String userName = params.getUserName();
        final String pwd = params.getPwd();
        // These checks run before any request, so an empty field ends the login with one error and
        // no network call.
        if (userName == null || userName.length() == 0 || pwd == null || pwd.length() == 0) {
            manager.deliverError(new LoginException(LoginException.ERROR_CODE.UNKNOWN, "empty user name or password"));
            return;
        }
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return LoginConsts.URS_LOGIN_URL;
            }

            @Override
            public int getMethod() {
                return 1;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> form = new HashMap<>();
                form.put("username", userName);
                // Only the MD5 hex of the password is put in the form.
                form.put("password", md5(pwd));
                return form;
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String response) {
                String token;
                try {
                    // getString throws when "token" is absent or the reply is not a JSON object,
                    // and either case ends as an UNKNOWN error.
                    token = new JSONObject(response).getString("token");
                } catch (JSONException e) {
                    manager.deliverError(new LoginException(LoginException.ERROR_CODE.UNKNOWN, e.getMessage()));
                    return;
                }
                // Reported before the session request; the final success or error comes from its
                // listener.
                manager.deliverSSOComplete();
                LoginLoader.getSSOLoginInfo(context, TYPE, token, StringUtil.URLEncodeUTF8(userName),
                        new YDLoginManager.NetworkListener<String>() {
                            @Override
                            public void onSuccess(String result) {
                                manager.deliverSuccess(result);
                            }

                            @Override
                            public void onError(LoginException error) {
                                manager.deliverError(error);
                            }
                        });
            }

            @Override
            public void onError(VolleyError error) {
                manager.deliverError(LoginVolley.getLoginException(error));
            }
        });
    }

    /**
     * Gives 32 lower-case hex digits of the UTF-8 bytes, the same form as
     * StringUtils.convertToMD5Format, but any failure throws IllegalStateException instead of
     * falling back.
     */
    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
