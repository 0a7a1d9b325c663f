// Stand-in for the WeChat SDK (com.tencent.mm.sdk). The WeChat app is absent, as on a device
// without it: isWXAppInstalled() is false and sign-in or share requests go nowhere. WeChat Pay is a
// billing stand-in: a pay request is answered, as WeChat would answer it, by starting the app's
// <package>.wxapi.WXPayEntryActivity with a PayResp whose errCode is ERR_USER_CANCEL, unless a
// test has set another code with setPayAnswerForTest. handleIntent reads such an answer back.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String EXTRA_RESP_TYPE = "wxapi_resp_type";
    private static final String EXTRA_RESP_ERR_CODE = "wxapi_resp_err_code";

    private static volatile int sPayErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    /** For tests only: the errCode the next pay answers carry (ERR_OK for a paid answer). */
    public static void setPayAnswerForTest(int errCode) {
        sPayErrCode = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context);
    }

    private static class WXApi implements IWXAPI {
        private final Context mContext;

        WXApi(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            Intent answer = new Intent();
            answer.setClassName(mContext.getPackageName(), mContext.getPackageName() + ".wxapi.WXPayEntryActivity");
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            answer.putExtra(EXTRA_RESP_TYPE, PayReq.TYPE);
            answer.putExtra(EXTRA_RESP_ERR_CODE, sPayErrCode);
            mContext.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_RESP_TYPE)) {
                return false;
            }
            BaseResp resp = intent.getIntExtra(EXTRA_RESP_TYPE, 0) == PayReq.TYPE ? new PayResp() : new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_RESP_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            handler.onResp(resp);
            return true;
        }
    }
}
