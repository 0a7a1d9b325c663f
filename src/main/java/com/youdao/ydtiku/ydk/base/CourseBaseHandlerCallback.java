/*
 * Default HandlerCallback for course pages. It reports product and user info, opens an image
 * pager, shows toasts, starts login and forwards page AJAX requests over Volley. The record,
 * voice, share, upload and download handlers do nothing, returning false where a result is
 * expected. An AJAX message is routed by its type to a GET or POST path. Both paths attach the
 * account cookie header and reply to the same message through the YDKManager, with the body on
 * success or an error code on failure. The activity and manager fields are private, so subclasses
 * keep their own references.
 */
package com.youdao.ydtiku.ydk.base;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.youdao.commoninfo.Env;
import com.youdao.commoninfo.info.YDAccountInfoManager;
import com.youdao.commoninfo.info.base.YDBaseAccountInfo;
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
import com.youdao.tools.Toaster;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydtiku.activity.ImagePagerActivity;
import com.youdao.ydtiku.util.AccountUtils;
import com.youdao.ydtiku.util.WebViewUtils;
import com.youdao.ydvolley.VolleyError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CourseBaseHandlerCallback implements HandlerCallback {

    private Activity mActivity;
    private YDKManager mYDKManager;

    public CourseBaseHandlerCallback(Activity activity, YDKManager jsManager) {
        this.mActivity = activity;
        this.mYDKManager = jsManager;
    }

    @Override
    public ProductInfo getProductInfo() {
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
        return false;
    }

    @Override
    public boolean stopRecord() {
        return false;
    }

    @Override
    public boolean playVoice(Message message, String Url, float currentTime) {
        return false;
    }


    @Override
    public boolean pauseVoice(Message message, String voice) {
        return false;
    }

    @Override
    public boolean stopVoice(Message message, String voice) {
        return false;
    }

    @Override
    public void chooseImage(Message message) {
    }

    @Override
    public boolean previewImage(ImageInfo imageInfo) {
        if(imageInfo.getCurrent() != null && imageInfo.getUrls() != null) {
            showImageDetailPager(imageInfo.getCurrent(), imageInfo.getUrls());
        }
        return true;
    }

    /**
     * Starts ImagePagerActivity with the current url and the full list as extras.
     * overridePendingTransition is called right after startActivity so the fade applies to that
     * launch.
     */
    private void showImageDetailPager(String url, ArrayList<String> urls) {
        Activity activity = mActivity;
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("currentUrl", url);
        intent.putStringArrayListExtra("urls", urls);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void uploadImage(Message message, String Url, int showProgressTips) {

    }

    @Override
    public void downloadImage(Message message, String Url, int showProgressTips) {

    }

    @Override
    public void share(Message message, ShareInfo shareInfo) {

    }

    @Override
    public UserInfo getUserInfo() {
        UserInfo userInfo = null;
        if (YDAccountInfoManager.getInstance() != null) {
            userInfo = new UserInfo();
            YDBaseAccountInfo accountInfo = YDAccountInfoManager.getInstance();
            userInfo.setLogin(accountInfo.isLogin());
            userInfo.setUserName(accountInfo.getNickName());
            userInfo.setUserAvatar(accountInfo.getUserImageUrl());
            userInfo.setUserId(accountInfo.getUserId());
            String type = "mail";
            if (AccountUtils.isQQLogin(accountInfo.getUserId())) {
                type = "qq";
            } else if (AccountUtils.isSinaLogin(accountInfo.getUserId())) {
                type = "weibo";
            }
            userInfo.setType(type);
        }
        return userInfo;
    }

    @Override
    public void login(Message message) {
        // No reply is sent to message here. Login is started for result with request code 0 on the
        // stored activity, and nothing happens without an account manager.
        if (YDAccountInfoManager.getInstance() != null) {
            YDAccountInfoManager.getInstance().loginForResult(mActivity, 0);
        }
    }

    @Override
    public boolean toast(String msg, String androidPosition, int duration) {
        Toaster.showMsg(mActivity, msg);
        return true;
    }

    @Override
    public boolean rLog(String jsonLog) {
        return false;
    }

    @Override
    public void handleAjaxRequest(Message message, AjaxInfo ajaxInfo) {
        // A null info or a synchronous request is dropped without a reply. Types other than an
        // exact GET or POST are also dropped.
        if (null == ajaxInfo || !ajaxInfo.isAsync()) {
            return;
        }

        if ("GET".equals(ajaxInfo.getType())) {
            handleAjaxGet(message, ajaxInfo.getUrl(), ajaxInfo.getData());
        } else if ("POST".equals(ajaxInfo.getType())) {
            handleAjaxPost(message, ajaxInfo.getUrl(), ajaxInfo.getData());
        }
    }

    /**
     * The data object is converted to a string map and merged into the URL by WebViewUtils.getUrl.
     * The common info from Env.agent() is then added in getURL.
     */
    private void handleAjaxGet(final Message message, String url, JsonObject jsonObject) {
        Gson gson = new Gson();
        Type t = new TypeToken<Map<String, String>>() {
        }.getType();
        final Map<String, String> params = gson.fromJson(jsonObject, t);
        final String newUrl = WebViewUtils.getUrl(url, params);
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // Append the common query info to the url
                return newUrl.contains("?") ? (newUrl + Env.agent().getCommonInfo()) : (newUrl + "?" + Env.agent().getCommonInfo());
            }

            @Override
            public int getMethod() {
                return 0;
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDAccountInfoManager.getInstance().getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                // Inside the listener, toString() belongs to the anonymous listener itself and
                // serves as the log tag.
                Logcat.d(toString(), result);
                JsonObject rep = JsonUtils.makeOkJsonObject();
                // The raw response text is wrapped as a string under data in an OK object.
                rep.addProperty("data", result);
                mYDKManager.response(message, rep);
            }

            @Override
            public void onError(VolleyError volleyError) {
                Logcat.d(toString(), volleyError.toString());
                handleError(message, volleyError);
            }
        });
    }

    /**
     * POST sends args as form parameters built by buildAjaxParam instead of adding them to the
     * URL. Its URL gets no common info appended.
     */
    private void handleAjaxPost(final Message message, final String url, final JsonObject args) {
        VolleyManager.getInstance().doJSONObjectRequest(new BaseRequest() {
            @Override
            public String getURL() {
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
        }, new VolleyManager.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                JsonObject rep = JsonUtils.makeOkJsonObject();
                // The JSON result is turned into text under data, so the page gets a string, the
                // same shape as on the GET path.
                rep.addProperty("data", result.toString());
                mYDKManager.response(message, rep);
            }

            @Override
            public void onError(VolleyError volleyError) {
                Log.d(toString(), volleyError.toString());
                handleError(message, volleyError);
            }
        });
    }

    /**
     * Returns an empty map, never null, when args is null or converts to null. Otherwise Gson
     * reads args into a String-to-String map, and its entries are copied into a new HashMap.
     */
    private Map<String, String> buildAjaxParam(JsonObject args) {
        Map<String, String> params = null;
        if (null != args) {
            Gson gson = new Gson();
            Type t = new TypeToken<Map<String, String>>() {
            }.getType();
            params = gson.fromJson(args, t);
        }
        Map<String, String> map = new HashMap<String, String>();
        if (null != params) {
            map.putAll(params);
        }
        return map;
    }


    /**
     * Status 401 or 403 maps to code 43006, and any other status maps to 43004, with the status in
     * errMsg. For example, a 404 gives code 43004 and errMsg Unexpected code 404. An error with no
     * network response also gets 43004, with the error text instead. These objects are built
     * fresh, not from makeOkJsonObject.
     */
    private void handleError(Message message, VolleyError volleyError) {
        if (null != volleyError.networkResponse) {
            int code = volleyError.networkResponse.statusCode;
            if (code == 401 || code == 403) {
                JsonObject data = new JsonObject();
                data.addProperty("code", 43006);
                data.addProperty("errMsg", "Unexpected code " + String.valueOf(code));
                mYDKManager.response(message, data);
            } else {
                JsonObject data = new JsonObject();
                data.addProperty("code", 43004);
                data.addProperty("errMsg", "Unexpected code " + String.valueOf(code));
                mYDKManager.response(message, data);
            }
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("code", 43004);
            data.addProperty("errMsg", "Unexpected code " + volleyError.toString());
            mYDKManager.response(message, data);
        }
    }
}
