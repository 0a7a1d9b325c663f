/*
 * Serves as the native side of a JavaScript bridge for a host activity. It answers product and
 * user queries from the global `Env` and account singletons, and opens an image pager for
 * previews. It sends page ajax calls through `VolleyManager` with the account cookie headers. The
 * outcome of each call goes back to the page's `Message` through `mYDKManager`: a wrapped body on
 * success, or an error code from `handleError` on failure. Recording, voice, toast and log hooks
 * just return false.
 */
package com.youdao.ydtiku.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.youdao.jssdk.HandlerCallback;
import com.youdao.jssdk.YDKManager;
import com.youdao.jssdk.common.util.JsonUtils;
import com.youdao.jssdk.common.util.Logcat;
import com.youdao.jssdk.jsbridge.entity.Message;
import com.youdao.jssdk.model.AjaxInfo;
import com.youdao.jssdk.model.ImageInfo;
import com.youdao.jssdk.model.ProductInfo;
import com.youdao.jssdk.model.ShareInfo;
import com.youdao.jssdk.model.UserInfo;
import com.youdao.ydtiku.activity.ImagePagerActivity;
import com.youdao.ydtiku.util.AccountUtils;
import com.youdao.ydvolley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.youdao.commoninfo.Env;
import com.youdao.commoninfo.info.YDAccountInfoManager;
import com.youdao.commoninfo.info.base.YDBaseAccountInfo;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;

public class TikuHandlerCallback implements HandlerCallback {

    /**
     * The host activity is the context for launching the image pager, and it receives the login
     * result.
     */
    private Activity mActivity;
    /**
     * Every ajax reply, success or error, goes back to the page through this manager's `response`
     * method.
     */
    private YDKManager mYDKManager;

    public TikuHandlerCallback(Activity activity, YDKManager ydkManager) {
        mActivity = activity;
        mYDKManager = ydkManager;
    }

    @Override
    public ProductInfo getProductInfo() {
        // Debug and version are fixed. Device fields and the product name are only filled when
        // `Env.agent()` exists; otherwise they keep `ProductInfo` defaults.
        ProductInfo productInfo = new ProductInfo();
        productInfo.setDebug(false);
        productInfo.setVersion("1.0.0");
        if (Env.agent() != null) {
            productInfo.setVendor(Env.agent().vendor());
            productInfo.setScreen(Env.agent().screen());
            productInfo.setAbtest(Env.agent().abtest());
            productInfo.setMid(Env.agent().mid());
            productInfo.setModel(Env.agent().model());
            productInfo.setKeyfrom(Env.agent().keyFrom());
            productInfo.setImei(Env.agent().imei());
            productInfo.setProductName("tikuDemo");
        }
        productInfo.setLastVersion(false);
        productInfo.setDownloadUrl("");
        return productInfo;
    }

    @Override
    public boolean startRecord() {
        // Returning false tells the bridge that recording is not handled here; the voice hooks
        // below do the same.
        return false;
    }

    @Override
    public boolean stopRecord() {
        return false;
    }

    @Override
    public boolean playVoice(Message message, String voiceId, float startSeconds) {
        return false;
    }

    @Override
    public boolean pauseVoice(Message message, String voiceId) {
        return false;
    }

    @Override
    public boolean stopVoice(Message message, String voiceId) {
        return false;
    }

    @Override
    public void chooseImage(Message message) {

    }

    @Override
    public boolean previewImage(ImageInfo imageInfo) {
        // Returns true even when the current URL or the list is missing, in which case no pager
        // opens.
        if (imageInfo.getCurrent() != null && imageInfo.getUrls() != null) {
            showImageDetailPager(imageInfo.getCurrent(), imageInfo.getUrls());
        }
        return true;
    }

    private void showImageDetailPager(String url, ArrayList<String> urls) {
        Intent intent = new Intent(mActivity, ImagePagerActivity.class);
        intent.putExtra("currentUrl", url);
        intent.putStringArrayListExtra("urls", urls);
        mActivity.startActivity(intent);
        // The fade only applies if this call follows `startActivity` directly.
        mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void uploadImage(Message message, String url, int count) {

    }

    @Override
    public void downloadImage(Message message, String imAgeId, int expire) {

    }

    @Override
    public void share(Message message, ShareInfo shareInfo) {

    }

    @Override
    public boolean toast(String tip, String level, int lines) {
        return false;
    }

    @Override
    public UserInfo getUserInfo() {
        // Stays null when there is no account manager instance, so the bridge receives null rather
        // than a logged-out user.
        UserInfo userInfo = null;
        if (YDAccountInfoManager.getInstance() != null) {
            userInfo = new UserInfo();
            YDBaseAccountInfo session = YDAccountInfoManager.getInstance();
            userInfo.setLogin(session.isLogin());
            userInfo.setUserName(session.getNickName());
            userInfo.setUserAvatar(session.getUserImageUrl());
            userInfo.setUserId(session.getUserId());
            // Defaults to "mail" unless the user id is recognised as QQ, which is checked first,
            // or as Sina, which maps to "weibo".
            String type = "mail";
            if (AccountUtils.isQQLogin(session.getUserId())) {
                type = "qq";
            } else if (AccountUtils.isSinaLogin(session.getUserId())) {
                type = "weibo";
            }
            userInfo.setType(type);
        }
        return userInfo;
    }

    @Override
    public void login(Message message) {
        if (YDAccountInfoManager.getInstance() != null) {
            // Login starts with request code 0, so its result arrives in the host activity's
            // `onActivityResult`. No reply is sent to `message` here.
            YDAccountInfoManager.getInstance().loginForResult(mActivity, 0);
        }
    }

    @Override
    public void handleAjaxRequest(Message message, AjaxInfo ajaxInfo) {
        // Synchronous requests, and types other than exactly "GET" or "POST", are dropped without
        // any reply to the page.
        if (ajaxInfo != null && ajaxInfo.isAsync()) {
            if ("GET".equals(ajaxInfo.getType())) {
                handleAjaxGet(message, ajaxInfo.getUrl(), ajaxInfo.getData());
            } else if ("POST".equals(ajaxInfo.getType())) {
                handleAjaxPost(message, ajaxInfo.getUrl(), ajaxInfo.getData());
            }
        }
    }

    private void handleAjaxGet(final Message message, final String url, final JsonObject args) {
        BaseRequest request = new BaseRequest() {
            @Override
            public String getURL() {
                // The common-info string is concatenated straight onto the page URL. Each argument
                // is then appended as an encoded query parameter, so `{"q":"a"}` adds `q=a`.
                Uri.Builder builder = Uri.parse(url + Env.agent().getCommonInfo()).buildUpon();
                for (Map.Entry<String, String> entry : buildAjaxParam(args).entrySet()) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                return builder.build().toString();
            }

            @Override
            public int getMethod() {
                // Volley numbers methods with GET as 0 and POST as 1, as used in the POST request
                // below.
                return 0;
            }

            @Override
            public Map<String, String> getHeaders() {
                // Unlike `getUserInfo`, this does not check the account manager for null before
                // reading cookies.
                Logcat.d(toString(), YDAccountInfoManager.getInstance().getCookieString());
                return YDAccountInfoManager.getInstance().getCookieHeader();
            }
        };
        VolleyManager.getInstance().doStringRequest(request, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String s) {
                Logcat.d(toString(), s);
                // The raw body text goes under "data" in the ok object built by `JsonUtils`, so
                // the page parses it itself.
                JsonObject data = JsonUtils.makeOkJsonObject();
                data.addProperty("data", s);
                mYDKManager.response(message, data);
            }

            @Override
            public void onError(VolleyError error) {
                Logcat.d(toString(), error.toString());
                handleError(message, error);
            }
        });
    }

    private void handleAjaxPost(final Message message, final String url, final JsonObject args) {
        BaseRequest request = new BaseRequest() {
            @Override
            public String getURL() {
                // The URL is used unchanged; POST arguments travel as form parameters through
                // `getParams`, not in the query string.
                return url;
            }

            @Override
            public int getMethod() {
                return 1;
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDAccountInfoManager.getInstance().getCookieHeader();
            }

            @Override
            public Map<String, String> getParams() {
                return buildAjaxParam(args);
            }
        };
        VolleyManager.getInstance().doJSONObjectRequest(request, new VolleyManager.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject s) {
                JsonObject data = JsonUtils.makeOkJsonObject();
                // The parsed JSON is turned back into text, so the page gets the same "data"
                // string shape as for GET.
                data.addProperty("data", s.toString());
                mYDKManager.response(message, data);
            }

            @Override
            public void onError(VolleyError error) {
                Log.d(toString(), error.toString());
                handleError(message, error);
            }
        });
    }

    /**
     * Converts the page's JSON arguments into a string map with Gson. A null object yields an
     * empty `HashMap`, so callers never receive null.
     */
    private Map<String, String> buildAjaxParam(JsonObject object) {
        Map<String, String> maps = null;
        if (object != null) {
            Gson gson = new Gson();
            maps = gson.fromJson(object, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        Map<String, String> requestParams = new HashMap<>();
        if (maps != null)
            requestParams.putAll(maps);
        return requestParams;
    }

    /**
     * A 404 reply gives code 43004 with "Unexpected code 404". Without a network response, such as
     * a timeout, the error's `toString` goes into the message. These replies are not built with
     * `makeOkJsonObject`.
     */
    private void handleError(Message message, VolleyError error) {
        // 401/403 are reported as an authorization failure, all other failures as a request error
        if (error.networkResponse != null) {
            int code = error.networkResponse.statusCode;
            if (code == 401 || code == 403) {
                JsonObject data = new JsonObject();
                data.addProperty("code", 43006);
                data.addProperty("errMsg", "Unexpected code " + code);
                mYDKManager.response(message, data);
            } else {
                JsonObject data = new JsonObject();
                data.addProperty("code", 43004);
                data.addProperty("errMsg", "Unexpected code " + code);
                mYDKManager.response(message, data);
            }
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("code", 43004);
            data.addProperty("errMsg", "Unexpected code " + error.toString());
            mYDKManager.response(message, data);
        }
    }

    @Override
    public boolean rLog(String logInfo){
        // Returning false leaves the log line unhandled by this callback.
        return false;
    }
}
