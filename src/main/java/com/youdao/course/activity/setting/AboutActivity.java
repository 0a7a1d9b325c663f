/*
 * Shows the app's About screen, with a version label, an update check, a privacy link and two
 * hidden tap gestures for a developer mode. initControls assigns the binding and runs a silent
 * update check, and setListeners wires five views to onClick, which dispatches on view id. One tap
 * counter drives both gestures and is cleared by mainHandler one second after a tap. Two quick
 * logo taps show developer info, and six quick taps on the content area turn on the
 * is_dev_mode_open preference, which onResume reads to show or hide the developer-mode entry.
 */
package com.youdao.course.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBindingActivity;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.updater.AppInfo;
import com.youdao.course.common.updater.CheckUpdator;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.NetInfoUtil;
import com.youdao.course.databinding.ActivityAboutBinding;
import com.youdao.course.view.setting.PreferenceNormalView;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.Toaster;
import com.youdao.yjson.YJson;

public class AboutActivity extends BaseBindingActivity implements View.OnClickListener {

    @ViewId(R.id.about_version)
    private TextView mTextVersion;

    @ViewId(R.id.update)
    private PreferenceNormalView mViewUpdate;

    @ViewId(R.id.tv_privacy_declaration)
    private TextView mPrivacyDeclaration;

    @ViewId(R.id.about_content)
    private View aboutContent;

    private Context mContext;

    private ActivityAboutBinding mBinding;

    /**
     * Tap counter shared by the logo and content-area gestures, so taps on one add to taps on the
     * other within the same window.
     */
    private int count = 0;

    // Resets the tap counter once taps stop arriving
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message zeroes the counter; the what value 0 sent by onClick is not checked.
            count = 0;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetInfoUtil.update("stream.example", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume so the entry follows the preference whenever the screen returns
        // to the foreground; this relies on mBinding having been assigned in initControls.
        if (PreferenceUtil.getBoolean("is_dev_mode_open", false)) {
            mBinding.tvDevMode.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvDevMode.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = this;
        // The version label is a fixed literal, not read from the installed package.
        mTextVersion.setText("2.8.1");
        // The inherited binding is cast once here; onResume and setListeners read mBinding, so
        // both depend on this assignment.
        mBinding = (ActivityAboutBinding) binding;
        // false runs the check without a loading dialog, an error toast or the update prompt.
        checkUpdate(false);
    }

    @Override
    protected void setListeners() {
        mViewUpdate.setOnClickListener(this);
        mPrivacyDeclaration.setOnClickListener(this);
        aboutContent.setOnClickListener(this);
        mBinding.aboutLogo.setOnClickListener(this);
        mBinding.tvDevMode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_logo:
                count++;
                // Two taps in a burst open developer info and restart the counter; for example
                // tap, tap within one second gives count 1, then 2, which triggers.
                if (count >= 2) {
                    DevModeActivity.showDevModeInfo(this);
                    count = 0;
                }
                // Each tap posts its own reset and pending ones are not removed, so the counter
                // clears one second after the first tap of a burst and every needed tap must land
                // inside that second.
                mainHandler.sendEmptyMessageDelayed(0, 1000);
                break;
            case R.id.about_content:
                count++;
                // Six taps in one burst persist the dev-mode flag and show the entry at once,
                // without waiting for onResume; count is not zeroed here, so a seventh tap in the
                // same second repeats the same writes.
                if (count >= 6) {
                    PreferenceUtil.putBoolean("is_dev_mode_open", true);
                    mBinding.tvDevMode.setVisibility(View.VISIBLE);
                }
                mainHandler.sendEmptyMessageDelayed(0, 1000);
                break;
            case R.id.update:
                YDCommonLogManager.getInstance().
                        logOnlyName(this, "AboutAPPUpdateBtn");
                checkUpdate(true);
                break;
            case R.id.tv_privacy_declaration:
                // 隐私声明（版权链接）
                YDCommonLogManager.getInstance().
                        logOnlyName(this, "ItemBtn");
                IntentManager.startLicenseActivity(this);
                break;
            case R.id.tv_dev_mode:
                startActivity(new Intent(this, DevModeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * isAlert marks a user-started check; it adds a loading dialog, an error toast and the update
     * prompt.
     */
    private void checkUpdate(final boolean isAlert) {
        if (isAlert) {
            onShowLoadingDialog();
        }
        CheckUpdator.getInstance().checkUpdate(this,
                new HttpResultFilter.OnHttpResultListener() {

                    @Override
                    public void onHttpSuccess(String result) {
                        // Dismissed on both outcomes, including silent checks where no dialog was
                        // shown.
                        onDismissLoadingDialog();
                        AppInfo info = YJson.getObj(result, AppInfo.class);
                        // A response that does not parse into AppInfo is treated like no new
                        // version, and this toast appears for the silent check on open as well.
                        if (info == null || !info.newVersion) {
                            Toaster.show(AboutActivity.this,
                                    R.string.about_version_update);
                        } else if (isAlert){
                            // The raw response string, not the parsed AppInfo, is handed on to
                            // build the update prompt.
                            CheckUpdator.getInstance().parseUpdateResponse(
                                    AboutActivity.this, result);
                        }
                    }

                    @Override
                    public void onHttpError(int errorCode, String reason) {
                        onDismissLoadingDialog();
                        if (isAlert) {
                            Toaster.show(AboutActivity.this,
                                    R.string.data_get_error);
                        }
                    }
                });
    }
}
