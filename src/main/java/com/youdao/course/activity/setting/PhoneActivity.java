/*
 * Binds a new phone number to the account using an SMS code. The number field's watcher enables
 * the get-code button only for a valid number that differs from the one passed in and only when no
 * cooldown is running. Clicking it opens a captcha. A passed captcha leads to
 * getAutheAfterValidate, which saves a 60-second deadline and the number in preferences, starts
 * the countdown and requests the code. Because the deadline is persisted, reopening the screen
 * within 60 s resumes the countdown. bind sends the number and code; on success it clears the
 * deadline and returns the number to the caller.
 */
package com.youdao.course.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.youdao.commoninfo.info.YDAccountInfoManager;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBindingActivity;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.databinding.ActivityPhoneBinding;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;

import java.util.Map;

/**
 * 手机号码绑定
 */
public class PhoneActivity extends BaseBindingActivity implements View.OnClickListener {

    private static final String TAG = PhoneActivity.class.getSimpleName();
    private ActivityPhoneBinding mBinding;
    private Context mContext;

    @ViewId(R.id.account_bind_phone)
    private Button mBtnBindPhone;
    @ViewId(R.id.account_phone)
    private EditText mTextPhone;
    @ViewId(R.id.account_auth_code)
    private EditText mTextAuthCode;
    @ViewId(R.id.account_get_auth_code)
    private Button mBtnAuthCode;
    @ViewId(R.id.auth_code_error)
    private TextView mTextAuthError;
    /**
     * Running countdown for the get-code button, created in initControls or getAutheAfterValidate
     * and cancelled in onDestroy so it cannot touch views after the activity is gone.
     */
    private CountDown mCountDown;

    /**
     * Number read from the intent and shown through the binding; requesting a code for this same
     * number is blocked by the watcher and by onFinish.
     */
    private String phoneOrigin;

    private Captcha mCaptcha;
    /**
     * Lets only one captcha run at a time: onClick sets it false before Validate, and every
     * listener callback sets it back to true.
     */
    private boolean lastCapFinished = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone;
    }

    @Override
    protected void readIntent() {
        phoneOrigin = getIntent().getStringExtra("phone_mobile_number");
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = this;
        mBinding = (ActivityPhoneBinding) binding;

        initCaptcha();

        mBinding.setPhoneOrigin(phoneOrigin);
        mBinding.setAccount(YDAccountInfoManager.getInstance().getUserId());

        // Both buttons start disabled; the text watchers decide when they become usable.
        mBtnAuthCode.setEnabled(false);
        mBtnBindPhone.setEnabled(false);

        /**
         * 倒计时的设置
         */
        long timeDiff=getDiffTime();
        // A positive difference means the saved deadline is still ahead. For example, a deadline
        // saved 20 s ago gives about 40000, so the saved number is restored and a 40-second
        // countdown starts. Values above 60000 are ignored because they exceed one full cooldown.
        if(timeDiff>0&&timeDiff<60000){
            mTextPhone.setText(PreferenceUtil.getString(
                    "auth_code_time_limit_phone",""));
            // The tag keeps the button's normal label so onFinish can restore it after onTick has
            // replaced the text.
            mBtnAuthCode.setTag(mBtnAuthCode.getText());
            mCountDown=new CountDown(timeDiff);
            mCountDown.start();
        }
    }

    private void initCaptcha() {
        mCaptcha = new Captcha(mContext);
        mCaptcha.setCaptchaId("YOUR_CAPTCHA_ID");
        mCaptcha.setCaListener(new CaptchaListener() {
            @Override
            public void onReady(boolean b) {
            }

            @Override
            public void closeWindow() {
                //用户关闭验证框后的事件
                lastCapFinished = true;
                Toaster.showMsg(mContext,"oncloseWindow");
            }

            @Override
            public void onError(String s) {
                //错误信息，通知用户。
                lastCapFinished = true;
                Toaster.showMsg(mContext,"onError: "+s);
            }

            @Override
            public void onValidate(String result, String validate, String message) {
                // Every outcome re-arms the button; a non-empty validate string counts as a pass.
                lastCapFinished = true;
                if (validate.length() > 0) {
                    getAutheAfterValidate();
                } else {
                    Toaster.showMsg(mContext, "验证失败");
                }
            }

            @Override
            public void onCancel() {
                //用户取消验证时，执行的逻辑
                lastCapFinished = true;
            }
        });
    }

    /**
     * Milliseconds until the saved deadline; with nothing saved the default 0 makes it negative,
     * which the watcher treats as no cooldown.
     */
    private long getDiffTime(){
        return PreferenceUtil.getLong(
                "auth_code_time_limit",0)
                -System.currentTimeMillis();
    }

    @Override
    protected void setListeners() {
        mBtnAuthCode.setOnClickListener(this);
        mBtnBindPhone.setOnClickListener(this);
        mTextPhone.addTextChangedListener(mWatcherPhone);
        mTextAuthCode.addTextChangedListener(mWatcherAuthCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_bind_phone:
                bind();
                YDCommonLogManager.getInstance().logOnlyName(this, "AccountBoundSmitBtn");
                break;
            case R.id.account_get_auth_code:
                if (mCaptcha != null && lastCapFinished) {
                    lastCapFinished = false;
                    mCaptcha.Validate();
                }
                break;
        }
    }

    public void getAutheAfterValidate() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String phone = mTextPhone.getText().toString().trim();
                // For a missing network or an invalid number, the method goes straight to
                // getAuthCode, which repeats these checks and shows the matching toast, so no
                // deadline is saved and no countdown starts.
                if (!NetWorkUtils.isNetworkAvailable(mContext) || TextUtils.isEmpty(phone)
                        || !phone.matches("^[1]\\d{10}")) {
                    getAuthCode();
                    return;
                }
                // Saved before the request so the cooldown holds even if the activity is
                // recreated.
                PreferenceUtil.putLong("auth_code_time_limit",
                        System.currentTimeMillis()+60000);
                PreferenceUtil.putString("auth_code_time_limit_phone",
                        mTextPhone.getText().toString().trim());
                mBtnAuthCode.setEnabled(false);
                mBtnAuthCode.setTag(mBtnAuthCode.getText());
                mCountDown=new CountDown(60000);
                mCountDown.start();
                getAuthCode();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mCountDown!=null) {
            mCountDown.cancel();
            mCountDown = null;
        }
    }

    private TextWatcher mWatcherPhone = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = s.toString().trim();
            // matches needs the whole string, so the number must be exactly 11 digits starting
            // with 1. While getDiffTime() is non-negative the button stays disabled, even for a
            // valid new number.
            if (!TextUtils.isEmpty(phone) && phone.matches("^[1]\\d{10}")
                    &&getDiffTime()<0&&!phone.equals(phoneOrigin)) {
                mBtnAuthCode.setEnabled(true);
            } else {
                mBtnAuthCode.setEnabled(false);
            }
        }
    };

    private TextWatcher mWatcherAuthCode = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit to the code hides the error label that a failed bind showed.
            mTextAuthError.setVisibility(View.GONE);
            String auth = s.toString();
            // Any non-empty code enables binding; the format is left for the server to check.
            if (!TextUtils.isEmpty(auth) && auth.length() > 0) {
                mBtnBindPhone.setEnabled(true);
            } else {
                mBtnBindPhone.setEnabled(false);
            }
        }
    };

    class CountDown extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         */
        public CountDown(long millisInFuture) {
            // Ticks once per second.
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59500 ms remaining shows 59.
            mBtnAuthCode.setText("剩余 " + millisUntilFinished / 1000 + " s");
        }

        @Override
        public void onFinish() {
            // Relies on the tag that both start sites set before start().
            mBtnAuthCode.setText(mBtnAuthCode.getTag().toString());
            // Re-enabled only for a valid number different from the number passed in.
            String phone = mTextPhone.getText().toString().trim();
            // The saved deadline is not consulted here, since the countdown ending is taken as its
            // expiry.
            mBtnAuthCode.setEnabled(phone.matches("^[1]\\d{10}") && !phone.equals(phoneOrigin));
        }
    }


    /**
     * 发送验证码
     */
    private void getAuthCode() {
        // The network and number checks also serve invalid cases passed on from
        // getAutheAfterValidate.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            Toaster.show(this, R.string.network_connect_unavailable);
            return;
        }
        final String phone = mTextPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !phone.matches("^[1]\\d{10}")) {
            Toaster.show(this, R.string.bind_phone_num_hint);
            return;
        }
        // The loading dialog is dismissed in both the onSuccess and onError paths.
        onShowLoadingDialog();
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // The phone is formatted into the request URL and common info appended; the cookie
                // header identifies the logged-in user.
                String url = String.format(HttpConsts.AUTH_CODE_GET_URL, phone);
                return url + Env.agent().getCommonInfo();
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String response) {
                Logcat.d(TAG, response);
            	// HttpResultFilter routes the response to onHttpError or onHttpSuccess; a server
            	// error is toasted only when it carries a message.
            	HttpResultFilter.checkHttpResult(mContext, response, new HttpResultFilter.OnHttpResultListener() {
					@Override
					public void onHttpError(int code, String message) {
        				if (!TextUtils.isEmpty(message)) {
        					Toaster.showMsg(mContext, message);
        				}
					}

					@Override
					public void onHttpSuccess(String result) {
		                Toaster.show(mContext, R.string.auth_code_success);
					}
                });
                onDismissLoadingDialog();
            }

            @Override
            public void onError(VolleyError error) {
                Logcat.e(TAG, error.getMessage());
                onDismissLoadingDialog();
                Toaster.show(mContext, R.string.network_connect_timeout);
            }
        });
    }

    /**
     * 绑定手机号码
     */
    private void bind() {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            Toaster.show(this, R.string.network_connect_unavailable);
            return;
        }
        final String authCode = mTextAuthCode.getText().toString().trim();
        // Only emptiness is checked here; the phone is sent as typed without revalidation.
        if (TextUtils.isEmpty(authCode)) {
            Toaster.show(this, R.string.bind_phone_auth_code_error);
            return;
        }
        final String phone = mTextPhone.getText().toString().trim();

        onShowLoadingDialog();
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                String url = String.format(HttpConsts.AUTH_CODE_VERIFY_URL, phone, authCode);
                return url + Env.agent().getCommonInfo();
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String response) {
                Logcat.d(TAG, response);
            	HttpResultFilter.checkHttpResult(mContext, response, new HttpResultFilter.OnHttpResultListener() {
					@Override
					public void onHttpError(int code, String message) {
						// Shown on any server error and hidden again by the auth-code watcher on
						// the next edit.
						mTextAuthError.setVisibility(View.VISIBLE);
        				if (!TextUtils.isEmpty(message)) {
        					Toaster.showMsg(mContext, message);
        				}
					}

					@Override
					public void onHttpSuccess(String result) {
				        // Clearing the deadline stops a later visit from resuming the countdown;
				        // the saved phone is only read while a deadline is in range.
				        PreferenceUtil.remove("auth_code_time_limit");
		                Toaster.show(mContext, R.string.bind_phone_success);
		                Intent data = new Intent();
		                // The caller receives the bound number under this key together with
		                // RESULT_OK.
		                data.putExtra("bind_phone_result_key", phone);
		                setResult(RESULT_OK, data);
		                finish();
					}
                });
                onDismissLoadingDialog();
            }

            @Override
            public void onError(VolleyError error) {
                Logcat.e(TAG, error.getMessage());
                onDismissLoadingDialog();
                Toaster.show(mContext, R.string.network_connect_timeout);
            }
        });
    }
}
