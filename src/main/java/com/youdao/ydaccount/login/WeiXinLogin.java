/*
 * Starts WeChat login by checking that the app is installed, registering the app id and sending a
 * SendAuth request through the shared WeiXinClient API. The static resp field is a public slot for
 * a SendAuth response and is not touched here.
 */
package com.youdao.ydaccount.login;

import android.app.Activity;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.youdao.YDAccountShareConfig;
import com.youdao.sharesdk.platform.weixin.WeiXinClient;
import com.youdao.ydaccount.utils.Toaster;
import com.youdao.ydaccountshare.R;

public class WeiXinLogin extends BaseLogin {

    /**
     * Sent as the request state, which the WeChat SDK echoes back in its authorization reply.
     */
    public static final String STATE = "youdao_wechat_login";
    public static SendAuth.Resp resp;

    /**
     * @方法 login
     * @函数功能：微信app登录
     * @param.activity  activity
     */
    @Override
    public void login(Activity activity) {
        IWXAPI wxapi = WeiXinClient.getInstance(activity.getApplicationContext()).getWXAPI();
        // Without the app installed, the user sees a toast and no login listener is called.
        if (!wxapi.isWXAppInstalled()) {
            Toaster.show(activity, R.string.wx_not_installed);
            return;
        }
        // The app id is registered again before every request is sent.
        wxapi.registerApp(YDAccountShareConfig.getInstance().getWxAppId());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = YDAccountShareConfig.getInstance().getWxAppScope();
        req.state = STATE;
        wxapi.sendReq(req);
    }


}
