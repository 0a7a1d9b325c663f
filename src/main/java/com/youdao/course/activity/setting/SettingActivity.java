/*
 * Settings screen that keeps two boolean preferences (course notices, hardware decoding), shows
 * the robot connection state and the chosen storage location, and routes taps to other screens.
 * initControls seeds both check views from preferences, starts an update check, caches the typed
 * data binding and hides logout for a logged-out user. setListeners then wires the toggles and the
 * remaining click targets. onResume refreshes the storage summary and the connection label each
 * time the screen returns. Account management for a logged-out user goes through login for a
 * result, and onActivityResult continues to the account screen when that login succeeds.
 */
package com.youdao.course.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.CourseApplication;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBKBindingActivity;
import com.youdao.course.common.updater.AppInfo;
import com.youdao.course.common.updater.CheckUpdator;
import com.youdao.course.common.util.AccountUtils;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.StorageUtil;
import com.youdao.course.databinding.ActivitySettingBinding;
import com.youdao.course.view.setting.PreferenceCheckView;
import com.youdao.course.view.setting.PreferenceLargeView;
import com.youdao.course.view.setting.PreferenceSettingItemView;
import com.youdao.robolibrary.connect.BleConnectActivity;
import com.youdao.tools.PreferenceUtil;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.yjson.YJson;

import java.util.List;

public class SettingActivity extends BaseBKBindingActivity implements View.OnClickListener {

    /**
     * Request code for the login started from account management; onActivityResult matches it to
     * show logout and continue to the account screen.
     */
    private static final int LOGIN_GO_ACCOUNT = 101;
    @BindView(R.id.setting_account_managemnet) PreferenceSettingItemView mSettingAccountManagement;

    @BindView(R.id.setting_course_location) PreferenceLargeView mViewCoursePosition;

    @BindView(R.id.setting_notice_course) PreferenceCheckView mCheckCourseNotice;
    @BindView(R.id.setting_hw_decoder) PreferenceCheckView mCheckHWDecoder;

    @BindView(R.id.mine_view_advice) PreferenceSettingItemView mViewAdvice;

    @BindView(R.id.setting_about) PreferenceSettingItemView mViewAbout;

    @BindView(R.id.btn_logout) Button btnLogout;

    /**
     * Stores the notice switch under "push_switch_course_notice", the same key initControls reads
     * with a default of true, and logs the toggle by name.
     */
    private CompoundButton.OnCheckedChangeListener mCourseNoticeListener = new CompoundButton
            .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            PreferenceUtil.putBoolean("push_switch_course_notice", isChecked);
            YDCommonLogManager.getInstance()
                              .logOnlyName(SettingActivity.this, "AccountSetRemindSwitchBtn");
        }
    };

    /**
     * Stores the decoder switch under "preference_hw_decoder", the key initControls reads with a
     * default of false.
     */
    private CompoundButton.OnCheckedChangeListener mHWDecoderListener = new CompoundButton
            .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            PreferenceUtil.putBoolean("preference_hw_decoder", isChecked);
            YDCommonLogManager.getInstance()
                              .logOnlyName(SettingActivity.this, "HWSwitchBtn");
        }
    };

    /**
     * Typed view of the base class's binding, assigned in initControls; onResume and
     * onActivityResult dereference it, so they rely on initControls having run before them.
     */
    private ActivitySettingBinding mBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void readIntent() {

    }

    @Override protected void initControls(Bundle savedInstanceState) {
        // When a key was never stored, notices start on and hardware decoding starts off.
        mCheckCourseNotice.setChecked(PreferenceUtil.getBoolean("push_switch_course_notice", true));
        mCheckHWDecoder.setChecked(PreferenceUtil.getBoolean("preference_hw_decoder", false));
        checkUpdate();
        mBinding = (ActivitySettingBinding) binding;
        // The button stays visible only for a logged-in user; onActivityResult makes it visible
        // again after a successful login.
        if (!YDLoginManager.getInstance(this).isLogin()) {
            btnLogout.setVisibility(View.GONE);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        checkStorageStatus();
        // The label starts as orange "• not connected" and turns green "• connected" only when the
        // service binder reports a connected device; any exception thrown along that chain leaves
        // the not-connected text and just prints the trace.
        mBinding.connectionStatus.setTextColor(getResources().getColor(R.color.answer_text_orange));
        mBinding.connectionStatus.setText("• " + "未连接");
        try {
            if (CourseApplication.getInstance()
                                 .getRobotServiceBinder()
                                 .getConnectedDevice() != null) {
                mBinding.connectionStatus.setTextColor(getResources().getColor(R.color.answer_green));
                mBinding.connectionStatus.setText("• " + "已连接");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void setListeners() {
        mCheckCourseNotice.setOnCheckedChangeListener(mCourseNoticeListener);
        mCheckHWDecoder.setOnCheckedChangeListener(mHWDecoderListener);

        mViewAbout.setOnClickListener(this);
        mViewCoursePosition.setOnClickListener(this);
        // The experiment-lab row gets its own anonymous listener and does not pass through
        // onClick.
        mBinding.settingExpLab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                IntentManager.startLabActivity(SettingActivity.this);
            }
        });
    }

    /**
     * ButterKnife routes the four listed ids here, and setListeners routes setting_about and
     * setting_course_location here through setOnClickListener(this); any other id falls to default
     * and does nothing.
     */
    @OnClick({R.id.setting_my_device, R.id.btn_logout, R.id.setting_account_managemnet,
                     R.id.mine_view_advice}) @Override public void onClick(View v) {
        switch (v.getId()) {
        case R.id.setting_my_device:
            YDCommonLogManager.getInstance().logOnlyName(this, "MyDeviceClick");
            BleConnectActivity.startBleConnectActivity(this);
            break;
        case R.id.btn_logout:
            YDCommonLogManager.getInstance().logOnlyName(this, "AccountQuitBtn");
            AccountUtils.logout(this);
            break;
        case R.id.mine_view_advice:
            YDCommonLogManager.getInstance().logOnlyName(this, "AccountFBTab");
            IntentManager.startFeedBackActivity(this);
            break;
        case R.id.setting_about:
            IntentManager.startAboutActivity(this);
            YDCommonLogManager.getInstance().logOnlyName(this, "AccountAboutTab");
            break;
        case R.id.setting_account_managemnet:
            YDCommonLogManager.getInstance().logOnlyName(this, "AccountIdBtn");
            // A logged-in user goes straight to the account screen; otherwise login is started for
            // a result with LOGIN_GO_ACCOUNT, and onActivityResult finishes the trip.
            if (YDLoginManager.getInstance(mContext).isLogin()) {
                goAccount();
            } else {
                IntentManager.startLoginActivityForResult(SettingActivity.this, LOGIN_GO_ACCOUNT);
            }
            break;
        case R.id.setting_course_location:
            IntentManager.startStorageLocationActivity(SettingActivity.this);
            break;
        default:
            break;
        }
    }

    private void goAccount() {
        IntentManager.startAccountActivity(this);
    }

    private void checkUpdate() {
        // Starts the update check with this activity as context; a successful response is parsed
        // into AppInfo with YJson.
        CheckUpdator.getInstance().checkUpdate(this, new HttpResultFilter.OnHttpResultListener() {
            @Override public void onHttpSuccess(String data) {
                AppInfo appInfo = YJson.getObj(data, AppInfo.class);
                if (appInfo != null && !appInfo.newVersion) {

                }
            }

            @Override public void onHttpError(int errorType, String msg) {

            }
        });
    }

    /**
     * Picks volume index 1 only when "use_storage_external" is true and at least two volumes
     * exist, otherwise index 0, and labels an emulated volume internal storage and any other an SD
     * card. Example: preference true but one volume gives index 0. A null or empty list leaves the
     * summary unchanged.
     */
    private void checkStorageStatus() {
        boolean useExternal = PreferenceUtil.getBoolean("use_storage_external", false);
        List<StorageUtil.MyStorageVolume> getVolumeList = StorageUtil.getVolumeList(SettingActivity.this);
        if (getVolumeList != null && getVolumeList.size() > 0) {
            if (useExternal && getVolumeList.size() > 1) {
                mViewCoursePosition.setSummary(StorageUtil.getVolumeList(SettingActivity.this).get(1).mEmulated ? "内置存储" : "SD卡");
            } else {
                mViewCoursePosition.setSummary(StorageUtil.getVolumeList(SettingActivity.this).get(0).mEmulated ? "内置存储" : "SD卡");
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login that was started from account management gets here; the logout
        // button is shown again and the account screen opens.
        if (requestCode == LOGIN_GO_ACCOUNT && resultCode == Activity.RESULT_OK) {
            mBinding.btnLogout.setVisibility(View.VISIBLE);
            goAccount();
        }
    }
}
