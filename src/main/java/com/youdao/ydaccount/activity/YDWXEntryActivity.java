/*
 * Receives the reply the WeChat SDK delivers after a login authorisation or a share, shows a toast
 * describing it and closes. onCreate builds an IWXAPI for the configured app id and passes the
 * launching intent to handleIntent with this activity as handler, which is how onResp gets called.
 * A successful login reply is kept in the static mResp so other code can read it after this
 * activity finishes.
 */
package com.youdao.ydaccount.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youdao.YDAccountShareConfig;
import com.youdao.ydaccountshare.wxapi.BaseWXEntryActivity;

public class YDWXEntryActivity extends BaseWXEntryActivity {
    private IWXAPI iwxapi;
    private AlertDialog dialog;

    /**
     * Written only on a successful SendAuth reply and never cleared in this class, so it keeps the
     * last success. Being static, it outlives this activity instance.
     */
    public static SendAuth.Resp mResp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument is passed as false.
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), YDAccountShareConfig.getInstance().getWxAppId(), false);
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        String errStr;
        // A SendAuth.Resp marks a login authorisation reply; any other reply type is treated as a
        // share result.
        if (resp instanceof SendAuth.Resp) {
            //登录授权
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    errStr = "微信登录授权成功";
                    Toast.makeText(this, errStr, Toast.LENGTH_LONG).show();
                    // Stored before finish() so the reply is available once control returns to the
                    // screen that started the login.
                    mResp = (SendAuth.Resp) resp;
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    errStr = "微信登录授权取消";
                    Toast.makeText(this, errStr, Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    errStr = "微信登录授权失败";
                    Toast.makeText(this, errStr, Toast.LENGTH_LONG).show();
                    finish();
                    break;
                // Error codes other than the three named ones still toast and finish, so the
                // activity never stays open after a login reply.
                default:
                    errStr = "微信登录授权";
                    Toast.makeText(this, errStr, Toast.LENGTH_LONG).show();
                    finish();
                    break;
            }
        } else {
            //分享
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    errStr = "微信分享成功";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    errStr = "微信分享取消";
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    errStr = "微信分享失败";
                    break;
                default:
                    errStr = "微信分享";
                    break;
            }
            // Each share outcome ends with exactly one toast and finish, whatever its code.
            Toast.makeText(this, errStr, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the dialog, if one is set, whenever the activity pauses.
        dismissDialog();
    }

    private void dismissDialog(){
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
