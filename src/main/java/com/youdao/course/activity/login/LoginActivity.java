/*
 * Shows the login entry screen, where a consent checkbox turns the four login buttons on and off.
 * Three buttons start a login through YDLoginManager, each with a Params that names its login type
 * and the one shared LoginListener. The NETEASE button opens LoginNetEaseActivity for a result
 * instead. When that screen succeeds, onActivityResult closes this one with RESULT_OK, and every
 * result is also passed on to YDLoginManager. onResume shows the loading dialog again while
 * WXEntryActivity.loginLoading is set, and it logs out of YDChatRoomManager.
 */
package com.youdao.course.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.wxapi.WXEntryActivity;
import com.youdao.ydaccount.login.Params;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydchatroom.manager.YDChatRoomManager;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LoginActivity.class.getSimpleName();

    private Activity mActivity;
    /**
     * Shared by the WEIBO, QQ and WEIXIN buttons. It is built without a dialog, so its showLoading
     * creates one the first time loading starts.
     */
    private LoginListener mThirdLoginListener;

    /**
     * Request code for the NETEASE login screen; onActivityResult matches on it to decide whether
     * this screen should close.
     */
    private static final int NETEASE_REQUEST_CODE = 11;

    @ViewId(R.id.login_netease)
    private View mBtnNetEase;

    @ViewId(R.id.login_weibo)
    private View mBtnWeiBo;

    @ViewId(R.id.login_qq)
    private View mBtnQQ;

    @ViewId(R.id.login_weixin)
    private View mBtnWeiXin;

    @ViewId(R.id.login_check)
    private CheckBox mCheckLogin;

    @ViewId(R.id.license)
    private TextView mTextLicense;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void initControls(Bundle bundle) {
        mActivity = this;
        // Passing a null dialog lets LoginListener create its own in showLoading.
        mThirdLoginListener = new LoginListener(this, null);
    }

    @Override
    protected void setListeners() {
        mBtnNetEase.setOnClickListener(this);
        mBtnWeiBo.setOnClickListener(this);
        mBtnQQ.setOnClickListener(this);
        mBtnWeiXin.setOnClickListener(this);
        mCheckLogin.setOnCheckedChangeListener(mCheckListener);
        mTextLicense.setOnClickListener(this);
    }

    private CompoundButton.OnCheckedChangeListener mCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // All four login buttons follow the checkbox: unchecked disables every one of them,
            // checked enables them again. The license link has no such check and stays clickable.
            mBtnQQ.setEnabled(b);
            mBtnWeiXin.setEnabled(b);
            mBtnWeiBo.setEnabled(b);
            mBtnNetEase.setEnabled(b);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_netease:
                // Started for a result so that a successful login there can also close this entry
                // screen.
                IntentManager.startLoginNetEaseActivityForResult(this, NETEASE_REQUEST_CODE);
                YDCommonLogManager.getInstance().logOnlyName(this, "NeteaseEntryBtn");
                break;
            case R.id.login_weibo:
                // Params is overridden only for the login type; success or failure is reported to
                // mThirdLoginListener.
                YDLoginManager.getInstance(this).login(this, new Params() {
                    @Override
                    public YDLoginManager.LoginType getLoginType() {
                        return YDLoginManager.LoginType.WEIBO;
                    }
                }, mThirdLoginListener);
                YDCommonLogManager.getInstance().logOnlyName(this, "WeiboEntryBtn");
                break;
            case R.id.login_qq:
                YDLoginManager.getInstance(this).login(this, new Params() {
                    @Override
                    public YDLoginManager.LoginType getLoginType() {
                        return YDLoginManager.LoginType.QQ;
                    }
                }, mThirdLoginListener);
                YDCommonLogManager.getInstance().logOnlyName(this, "QQEntryBtn");
                break;
            case R.id.login_weixin:
                YDLoginManager.getInstance(this).login(this, new Params() {
                    @Override
                    public YDLoginManager.LoginType getLoginType() {
                        return YDLoginManager.LoginType.WEIXIN;
                    }
                }, mThirdLoginListener);
                YDCommonLogManager.getInstance().logOnlyName(this, "WeixinEntryBtn");
                break;
            case R.id.license:
                // The host comes from a system property, with a built-in default when the property
                // is unset, and the agreement page path is appended to it.
                IntentManager.startWebviewActivity(this, System.getProperty(HttpConsts.HOST_PROPERTY, "http://c.course.example") + "/xue/agreement.html");
                YDCommonLogManager.getInstance().logOnlyName(this, "ItemBtn");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK carrying NETEASE_REQUEST_CODE closes this screen, and it passes
        // RESULT_OK on to the activity that opened it. Any other code or result leaves the screen
        // open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case NETEASE_REQUEST_CODE:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }

        // Runs for every request code and result, including the NETEASE case handled above.
        YDLoginManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While WXEntryActivity.loginLoading is set, returning to this screen shows the loading
        // dialog again through the shared listener.
        if (WXEntryActivity.loginLoading && mThirdLoginListener != null) {
            mThirdLoginListener.showLoading();
        }
        // Any chat room session is logged out each time this entry page resumes.
        YDChatRoomManager.getInstance().logout();
        YDCommonLogManager.getInstance().logOnlyName(this, "EntryPage");
    }

}
