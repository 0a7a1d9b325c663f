/*
 * Receives payment results from the IWXAPI and reports them back to the app. A caller sets the
 * static listener, itemID and discount before starting a payment. This activity hands each
 * incoming intent to the API, which calls onResp; onResp shows a toast, notifies the listener,
 * logs the outcome and closes. The static fields are the only link between the caller and this
 * activity.
 */
package com.youdao.course.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.listener.PaymentListener;
import com.youdao.tools.Toaster;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    /**
     * Cleared after each payment result, so a listener hears at most one result.
     */
    public static PaymentListener listener;

    public static String itemID;
    public static boolean discount = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent being handled when the activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: 微信支付结果
        if (resp.getType() == 5) {
            if (listener != null) {
                // errCode 0 is success; any other code is treated as failure.
                if (resp.errCode == 0) {
                    Toaster.show(this, R.string.payment_succ_toast);
                    listener.onSucc();
                    sendSuccLog();
                } else {
                    Toaster.show(this, R.string.wx_payment_error);
                    listener.onFail();
                    sendFailLog();
                }
            }
            // Done even when there is no listener, so the activity closes after any payment
            // response.
            listener = null;
            finish();
        }
    }

    private void sendFailLog(){
        Map<String, String> map = new HashMap<>();
        map.put("vendor", "yingyongbao");
        map.put("type", "weixin");
        if(!TextUtils.isEmpty(itemID)){
            map.put("resourceId", itemID);
        }
        map.put("discount", discount?"1":"0");
        // Reset after logging so the next payment counts as no discount unless set again; itemID
        // is not reset.
        discount = false;
        YDCommonLogManager.getInstance().logWithActionName(this, "CoursePayFail", map);

    }

    private void sendSuccLog(){
        Map<String, String> map = new HashMap<>();
        map.put("vendor", "yingyongbao");
        map.put("type", "weixin");
        if(!TextUtils.isEmpty(itemID)){
            map.put("resourceId", itemID);
        }
        map.put("discount", discount?"1":"0");
        discount = false;
        YDCommonLogManager.getInstance().logWithActionName(this,"PaySuccess", map);
    }
}
