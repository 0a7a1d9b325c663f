/*
 * Receives WeChat SDK callbacks for this app: WeiXinClient dispatches each incoming intent to
 * onReq or onResp, and the activity closes itself once a result is handled. A successful login
 * authorization hands its one-time code, with the configured WeChat app id and account, to
 * LoginLoader, whose callback reports success or failure to YDLoginManager. Other responses, such
 * as shares, only show a result toast. The static loginLoading flag is true only between a
 * successful authorization and the end of that code exchange.
 */
package com.youdao.ydaccountshare.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.youdao.YDAccountShareConfig;
import com.youdao.sharesdk.platform.weixin.WeiXinClient;
import com.youdao.ydaccount.internet.LoginException;
import com.youdao.ydaccount.internet.LoginLoader;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydaccount.utils.Toaster;
import com.youdao.ydaccountshare.R;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String URL_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";

	private IWXAPI iwxapi;
	private Context mContext;
	/**
	 * Public and static, so there is one flag for the whole process; onResp sets it and both
	 * network callbacks clear it.
	 */
	public static boolean loginLoading = false;
	private YDLoginManager.LoginListener<String> listener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Passing this as the handler makes the SDK call onReq or onResp for the launching intent.
		WeiXinClient.getInstance(this).handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, so the SDK parses the latest callback
		// rather than the one that first created the activity.
		setIntent(intent);
		WeiXinClient.getInstance(this).handleIntent(getIntent(), this);
	}
	@Override
	public void onReq(BaseReq arg0) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only login authorization responses take this branch, and every case shows a toast and
		// finishes.
		if (resp instanceof SendAuth.Resp) {
			String result = "微信登录授权";
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					result = "微信登录授权失败";
					Toast.makeText(this, result, Toast.LENGTH_LONG).show();
					finish();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					result = "微信登录授权取消";
					Toast.makeText(this, result, Toast.LENGTH_LONG).show();
					finish();
					break;
				case BaseResp.ErrCode.ERR_OK:
					result = "微信登录授权成功";
					Toast.makeText(this, result, Toast.LENGTH_LONG).show();
					loginLoading = true;
					// The authorization code from the response is exchanged through the account
					// service; finish follows at once, without waiting for the network result.
					getSSOLoginInfo(((SendAuth.Resp) resp).code, YDAccountShareConfig.getInstance().getWxAppId());
					finish();
					break;
				default:
					Toast.makeText(this, result, Toast.LENGTH_LONG).show();
					finish();
					break;
			}

		} else {
			// Non-login responses map each error code to a string resource, and toast() also
			// finishes the activity.
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					toast(R.string.errcode_deny);
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					toast(R.string.errcode_cancel);
					break;
				case BaseResp.ErrCode.ERR_OK:
					toast(R.string.errcode_success);
					break;
				default:
					toast(R.string.errcode_unknown);
					break;
			}
		}

	}


	private void getSSOLoginInfo(String wxCode, String appId) {
		LoginLoader.getSSOLoginInfo(mContext, YDAccountShareConfig.getInstance().getWxAcc(), wxCode,
				appId, new YDLoginManager.NetworkListener<String>() {

					@Override
					public void onSuccess(String result) {
						// The flag is cleared before delivery, so listeners already see loading as
						// over.
						loginLoading = false;
						YDLoginManager.getInstance(mContext).deliverSuccess(result);
						finish();
					}

					@Override
					public void onError(LoginException error) {
						loginLoading = false;
						deliverError(error);

					}
				});
	}

	/**
	 * Reports the failure to the login manager first, then to the optional local listener, then
	 * closes.
	 */
	private void deliverError(LoginException error) {
		YDLoginManager.getInstance(mContext).deliverError(error);
		if (listener != null) {
			listener.onError(error);
		}
		finish();
	}

	private void toast(int resId) {
		Toaster.show(mContext, resId);
		finish();
	}
}
