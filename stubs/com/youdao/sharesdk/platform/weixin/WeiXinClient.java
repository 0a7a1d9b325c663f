// Stand-in for the maker's share library (com.youdao.sharesdk): the WeChat client, over the WeChat
// SDK (itself a stand-in where WeChat is absent, so a share says so and sends nothing).
package com.youdao.sharesdk.platform.weixin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youdao.YDAccountShareConfig;
import com.youdao.sharesdk.common.AbsentPlatform;

public class WeiXinClient {

    private static WeiXinClient sInstance;

    private final Context mContext;
    private final IWXAPI mWXAPI;

    public static synchronized WeiXinClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WeiXinClient(context.getApplicationContext());
        }
        return sInstance;
    }

    private WeiXinClient(Context context) {
        mContext = context;
        String appId = YDAccountShareConfig.getInstance().getWxAppId();
        mWXAPI = WXAPIFactory.createWXAPI(context, appId, true);
        mWXAPI.registerApp(appId);
    }

    public IWXAPI getWXAPI() {
        return mWXAPI;
    }

    public boolean isWXAppInstalled() {
        return mWXAPI.isWXAppInstalled();
    }

    /**
     * Hands what WeChat sent back to the app (an entry activity's intent) to the handler.
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return mWXAPI.handleIntent(intent, handler);
    }

    /**
     * Shares a web page to a chat (timeline false) or to Moments (true).
     */
    public void shareWebPage(String title, String description, boolean isTimeline, String url,
            Bitmap thumb) {
        AbsentPlatform.notifyAbsent(mContext, "微信", title + " " + url);
    }
}
