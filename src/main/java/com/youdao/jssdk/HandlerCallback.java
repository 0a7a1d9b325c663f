package com.youdao.jssdk;

import com.youdao.jssdk.jsbridge.entity.Message;
import com.youdao.jssdk.model.AjaxInfo;
import com.youdao.jssdk.model.ImageInfo;
import com.youdao.jssdk.model.ProductInfo;
import com.youdao.jssdk.model.ShareInfo;
import com.youdao.jssdk.model.UserInfo;

/**
 * What the app does for the page's standard actions. The methods that return a value or a boolean
 * are answered by the YDKManager; the others answer the message themselves.
 */
public interface HandlerCallback {

    ProductInfo getProductInfo();

    UserInfo getUserInfo();

    void login(Message message);

    boolean toast(String msg, String position, int duration);

    boolean rLog(String jsonLog);

    boolean startRecord();

    boolean stopRecord();

    boolean playVoice(Message message, String url, float currentTime);

    boolean pauseVoice(Message message, String url);

    boolean stopVoice(Message message, String url);

    void chooseImage(Message message);

    boolean previewImage(ImageInfo imageInfo);

    void uploadImage(Message message, String localId, int showProgressTips);

    void downloadImage(Message message, String serverId, int showProgressTips);

    void share(Message message, ShareInfo shareInfo);

    void handleAjaxRequest(Message message, AjaxInfo ajaxInfo);
}
