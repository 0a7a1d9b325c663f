/*
 * Runs the account login network calls and turns their replies into a stored user session.
 * getSSOLoginInfo, getAccessToken and refreshCookie each send one request through LoginVolley and
 * decode the body. On success they write username, user id, the DICT-PC value, the DICT_SESS and
 * DICT_LOGIN cookies, a login type and an optional avatar URL into YDUserManager, then hand the
 * raw body to the caller's listener. Cookie values come from Set-Cookie headers via
 * parseSetCookie. A parse error or a missing required field is reported as LoginException UNKNOWN
 * before anything is stored, while getPCAndPCI only returns parsed JSON.
 */
package com.youdao.ydaccount.internet;

import android.content.Context;
import android.text.TextUtils;

import com.youdao.YDAccountShareConfig;
import com.youdao.ydaccount.constant.LoginConsts;
import com.youdao.ydaccount.login.QQLogin;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.YDNetworkResponse;
import com.youdao.ydvolley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginLoader {

    /**
     * Logs in with an SSO token at and an openid for the account type named by type.
     */
    public static void getSSOLoginInfo(final Context context, final String type, final String at,
                                       final String openid, final YDLoginManager.NetworkListener<String> callback) {
        String url;
        // The WeChat type uses its own URL template, filled with the configured WeChat account
        // name; every other type goes into the generic template. Both then get CommonInfo's string
        // form appended.
        if(TextUtils.equals(type, YDAccountShareConfig.getInstance().getWxAcc())) {
            url = String.format(LoginConsts.SSO_WX_LOGIN_URL,
                    YDAccountShareConfig.getInstance().getWxAcc(), at, openid);
            url += CommonInfo.getInstance() ;
        } else {
            url = String.format(LoginConsts.SSO_HTTP_LOGIN_URL, type, at, openid);
            url += CommonInfo.getInstance();
        }

        LoginVolley.doNetworkResponseRequest(url, null,
                new YDLoginManager.NetworkListener<YDNetworkResponse>() {
            @Override
            public void onSuccess(YDNetworkResponse response) {
                try {
                    // The body is decoded with the charset from the response headers, defaulting
                    // to UTF-8 when none is declared.
                    String result = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    JSONObject jsonObject = new JSONObject(result);
                    String username = jsonObject.optString("username");
                    String userid = jsonObject.optString("userid");
                    String PC = jsonObject.optString("DICT-PC");
                    // Passing null as the fallback makes a missing avatar URL null rather than "",
                    // and it is not among the required fields.
                    String PCI = jsonObject.optString("imageurl_big", null);
                    String PS = parseSetCookie(response.allHeaders, "DICT_SESS");
                    String PL = parseSetCookie(response.allHeaders, "DICT_LOGIN");
                    // All five values must be non-empty; one missing cookie, say no DICT_LOGIN in
                    // any Set-Cookie header, fails the login before anything is stored.
                    if (TextUtils.isEmpty(username) || TextUtils.isEmpty(userid)
                            || TextUtils.isEmpty(PC) || TextUtils.isEmpty(PS) || TextUtils.isEmpty(PL)) {
                        callback.onError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
                        return;
                    }

                    YDUserManager.getInstance(context).update(username, userid, PC, PS, PL, type, PCI);
                    callback.onSuccess(result);
                } catch ( Exception e) {
                    e.printStackTrace();
                    callback.onError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
                }
            }

            @Override
            public void onError(LoginException e) {
                // For the QQ type, a failure goes to QQLogin.reAuth with the same token and
                // openid, and the caller's callback is not called here.
                if(TextUtils.equals(type, YDAccountShareConfig.getInstance().getQqAcc())) {
                    //QQ登录重新认证
                    QQLogin.reAuth(e, at, openid);
                } else {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * Checks an existing DICT-PC value (pc) by sending it as a request header to CQ_URL, and
     * stores the session it returns under the given type.
     */
    public static void getAccessToken(final Context context, final String type,
                                      final String pc, final YDLoginManager.NetworkListener<String> callback) {
        Map<String, String> header = new HashMap<String, String>();
        header.put("DICT-PC", pc);
        LoginVolley.doNetworkResponseRequest(LoginConsts.CQ_URL, header,
                new YDLoginManager.NetworkListener<YDNetworkResponse>() {
                    @Override
                    public void onSuccess(YDNetworkResponse response) {
                        try {
                            String result = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                            JSONObject jsonObject = new JSONObject(result);

                            String username = jsonObject.optString("username");
                            String userid = jsonObject.optString("userid");
                            String PCI = jsonObject.optString("imageurl_big", null);
                            String PS = parseSetCookie(response.allHeaders, "DICT_SESS");
                            String PL = parseSetCookie(response.allHeaders, "DICT_LOGIN");
                            // Here pc is checked as passed in, not read from the reply, so an
                            // empty pc fails only after the request has already been made.
                            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(userid)
                                    || TextUtils.isEmpty(pc) || TextUtils.isEmpty(PS) || TextUtils.isEmpty(PL)) {
                                callback.onError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
                                return;
                            }

                            YDUserManager.getInstance(context).update(username, userid, pc, PS, PL, type, PCI);
                            callback.onSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
                        }

                    }
                    @Override
                    public void onError(LoginException e) {
                        callback.onError(e);
                    }
                });
    }

    /**
     * Re-checks the session for pc at the same endpoint as getAccessToken, but trusts the reply's
     * own login flag and from field.
     */
    public static void refreshCookie(final Context context, final String pc,
                                     final YDLoginManager.NetworkListener<String> callback) {
        Map<String, String> header = new HashMap<String, String>();
        header.put("DICT-PC", pc);
        LoginVolley.doNetworkResponseRequest(LoginConsts.CQ_URL, header,
                new YDLoginManager.NetworkListener<YDNetworkResponse>() {
            @Override
            public void onSuccess(YDNetworkResponse response) {
                try {
                    String result = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    JSONObject jsonObject = new JSONObject(result);
                    // A body without the text "login" anywhere is rejected before the flag is
                    // read. Otherwise optBoolean would return false and the branch below would
                    // clear the stored user.
                    if (!result.contains("login")) {
                        callback.onError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
                        return;
                    }

                    boolean isLogin = jsonObject.optBoolean("login");
                    if (isLogin) {
                        String username = jsonObject.optString("username");
                        String userid = jsonObject.optString("userid");
                        String PCI = jsonObject.optString("imageurl_big", null);
                        String from = jsonObject.optString("from");
                        String PS = parseSetCookie(response.allHeaders, "DICT_SESS");
                        String PL = parseSetCookie(response.allHeaders, "DICT_LOGIN");
                        // Only DICT_LOGIN is required in this path; an empty username, user id or
                        // DICT_SESS is stored as it comes.
                        if (TextUtils.isEmpty(PL)) {
                            callback.onError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
                            return;
                        }

                        // The login type saved is the reply's from field, not a caller-supplied
                        // type.
                        YDUserManager.getInstance(context).update(username, userid, pc, PS, PL, from, PCI);
                        callback.onSuccess(result);
                    } else {
                        // not logged in any more: drop the local user and report failure
                        YDUserManager.getInstance(context).clear();
                        callback.onError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
                }
            }
            @Override
            public void onError(LoginException e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Fetches data for type and openid and hands back the parsed JSON object without touching the
     * stored user.
     */
    public static void getPCAndPCI(String type, String openid, final YDLoginManager.NetworkListener<JSONObject> callback) {
        String url = String.format(LoginConsts.RP_URL, type, openid);
        url += CommonInfo.getInstance();
        LoginVolley.doStringRequest(url, null, new YDLoginManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    callback.onSuccess(object);
                    // Returning right after success leaves the UNKNOWN error below for the
                    // JSONException path only.
                    return;
                } catch (JSONException e) {
                    // malformed response is reported below
                }
                callback.onError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
            }

            @Override
            public void onError(LoginException error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Scans every header whose name equals "Set-Cookie" exactly (case-sensitive) and splits its
     * value on ";". It returns a value taken from the first segment that begins with cookieKey. It
     * returns null when no header or segment matches, which the callers reject through their
     * isEmpty checks.
     */
    public static String parseSetCookie(Header[] headers, String cookieKey) {
        for (Header header : headers) {
            if("Set-Cookie".equals(header.getName())) {
                String[] headValue = header.getValue().split(";");
                for (String value: headValue) {
                    if(value.startsWith(cookieKey)) {
                        int idxEq = header.getValue().indexOf("=");
                        return value.substring(idxEq+1);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Builds one BasicHeader per entry, in the map's iteration order; an empty map gives an empty
     * array.
     */
    public static Header[] convertHeaders(Map<String, String> headers) {
        Header[] arrHeader = new Header[headers.size()];
        int cnt = 0;
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            Header h = new BasicHeader(entry.getKey(), entry.getValue());
            arrHeader[cnt++] = h;
        }
        return arrHeader;
    }

}
