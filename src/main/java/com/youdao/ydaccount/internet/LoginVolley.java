/*
 * Wraps the shared VolleyManager for the login code. init stores an application context and starts
 * VolleyManager once. The two request methods build a BaseRequest whose headers merge the login
 * Params' additional headers with per-call headers. Results go straight to the caller's
 * NetworkListener, while any VolleyError is first turned into a LoginException by
 * getLoginException. init must run before a request, because header building reaches the login
 * manager through the stored context.
 */
package com.youdao.ydaccount.internet;

import android.content.Context;

import com.youdao.ydaccount.login.Params;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydinternet.YDNetworkResponse;
import com.youdao.ydvolley.NetworkError;
import com.youdao.ydvolley.NetworkResponse;
import com.youdao.ydvolley.ServerError;
import com.youdao.ydvolley.TimeoutError;
import com.youdao.ydvolley.VolleyError;
import com.youdao.ydvolley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginVolley {

    /**
     * Set by init; getHeaders uses it to reach the YDLoginManager singleton at the moment a
     * request is sent.
     */
    private static Context sContext;

    /**
     * @方法 init
     * @函数功能：初始化VolleyManager单例
     * @param.context ApplicationContext
     */
    public static void init(Context context) {
        sContext = context;
        // The guard keeps a repeated init call from initializing the shared VolleyManager a second
        // time.
        if (!VolleyManager.isInit()) {
            VolleyManager.init(context);
        }
    }

    /**
     * @param headers 附加请求头
     * @方法 doStringRequest
     * @函数功能：字符串网络请求
     */
    public static void doStringRequest(final String url, final Map<String, String> headers,
                                       final YDLoginManager.NetworkListener<String> listener) {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return url;
            }

            @Override
            public Map<String, String> getHeaders() {
                // Headers are built when the request asks for them, so they reflect the Params
                // that are current at send time. Additional headers from Params come first and
                // per-call headers are put on top, so a per-call header overrides one with the
                // same name.
                Map<String, String> params = new HashMap<>();
                Params params1 = YDLoginManager.getInstance(sContext).getParams();
                if (params1 != null && params1.getAdditionalHeaders() != null) {
                    params = params1.getAdditionalHeaders();
                }
                if (headers != null) {
                    params.putAll(headers);
                }
                return params;
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String response) {
                listener.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                // Callers only ever receive a LoginException through the listener, never the raw
                // VolleyError.
                LoginException loginError = getLoginException(error);
                listener.onError(loginError);
            }
        });
    }


    /**
     * @方法 doNetworkResponseRequest
     * @函数功能：返回完整响应的网络请求
     * @param.headers 附加请求头
     */
    public static void doNetworkResponseRequest(final String url, final Map<String, String> headers,
                                                final YDLoginManager.NetworkListener<YDNetworkResponse> listener) {
        // Same flow as doStringRequest, but the listener gets the whole YDNetworkResponse instead
        // of the body string.
        VolleyManager.getInstance().doNetworkResponseRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return url;
            }

            @Override
            public Map<String, String> getHeaders() {
                // Same merge as in doStringRequest: Params' additional headers first, then
                // per-call headers override entries with the same name.
                Map<String, String> params = new HashMap<>();
                Params params1 = YDLoginManager.getInstance(sContext).getParams();
                if (params1 != null && params1.getAdditionalHeaders() != null) {
                    params = params1.getAdditionalHeaders();
                }
                if (headers != null) {
                    params.putAll(headers);
                }
                return params;
            }

        }, new VolleyManager.Listener<YDNetworkResponse>() {
            @Override
            public void onSuccess(YDNetworkResponse response) {
                listener.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                LoginException loginError = getLoginException(error);
                listener.onError(loginError);
            }
        });


    }

    /**
     * @param error 错误
     * @return LoginException
     * @方法 getLoginException
     * @函数功能：错误精细化
     */
    public static LoginException getLoginException(VolleyError error) {
        LoginException loginError;
        // Checks run for timeout, then network, then server errors; any other VolleyError becomes
        // UNKNOWN carrying the error's message.
        if (error instanceof TimeoutError) {
            loginError = new LoginException(LoginException.ERROR_CODE.TIMEOUT_ERROR);
        } else if (error instanceof NetworkError) {
            loginError = new LoginException(LoginException.ERROR_CODE.NETWORK_ERROR);
        } else if (error instanceof ServerError) {
            NetworkResponse response = error.networkResponse;
            // The default for a server error keeps the raw response, so later code such as
            // QQLogin.reAuth can read its body.
            loginError = new LoginException(LoginException.ERROR_CODE.SERVER_ERROR_1, response);
            if (response != null) {
                try {
                    // The body is decoded with the charset named in the response headers, falling
                    // back to UTF-8, and then parsed as JSON.
                    String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    JSONObject jsonObj = new JSONObject(jsonString);
                    String tpcode = jsonObj.optString("tpcode");
                    // The tpcode is matched by prefix against the string form of the
                    // PASSWORD_ERROR and USER_NOT_EXIST codes. A match replaces the server error
                    // with a narrower exception that is built without the response.
                    if (tpcode.startsWith(LoginException.ERROR_CODE.PASSWORD_ERROR.toString())) {
                        loginError = new LoginException(LoginException.ERROR_CODE.PASSWORD_ERROR);
                    } else if (tpcode.startsWith(LoginException.ERROR_CODE.USER_NOT_EXIST.toString())) {
                        loginError = new LoginException(LoginException.ERROR_CODE.USER_NOT_EXIST);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            loginError = new LoginException(LoginException.ERROR_CODE.UNKNOWN, error.getMessage());
        }
        return loginError;
    }


}
