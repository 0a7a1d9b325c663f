/*
 * Three switches mirror boolean preferences. initControls reads each key with a default of false,
 * and bind attaches listeners that write every later change back under the same key.
 * showDevModeInfo is static and needs only a Context. It formats the version name, the current
 * user id and two Consts flags into an alert.
 */
package com.youdao.course.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.youdao.course.BuildConfig;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.constant.Consts;
import com.youdao.tools.PreferenceUtil;
import com.youdao.ydaccount.login.YDUserManager;

/**
 * 开发者模式：测试服务器、广告测试地址开关；showDevModeInfo 显示版本与账号信息
 */
public class DevModeActivity extends BaseActivity {

    @ViewId(R.id.switch_test_server)
    private Switch testServerSwitch;

    @ViewId(R.id.switch_develop_test_server)
    private Switch developServerSwitch;

    @ViewId(R.id.switch_ad_url_test)
    private Switch adUrlSwitch;

    public static void showDevModeInfo(Context context) {
        // The dev_mode_info string must take four format arguments in this order. The two flags
        // are turned into strings first.
        String info = context.getString(R.string.dev_mode_info, BuildConfig.VERSION_NAME,
                YDUserManager.getInstance(context).getUserId(),
                String.valueOf(Consts.ON_TEST_MODEl), String.valueOf(Consts.ON_DEVELOP_TEST_MODE));
        new AlertDialog.Builder(context).setTitle(R.string.dev_mode_title).setMessage(info)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_mode;
    }

    @Override
    protected void readIntent() {
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.dev_mode_title));
        }
        // These keys must match the ones passed to bind. A mismatch would show one preference and
        // save another.
        testServerSwitch.setChecked(PreferenceUtil.getBoolean("connect_test_server", false));
        developServerSwitch.setChecked(PreferenceUtil.getBoolean("connect_develop_test_server", false));
        adUrlSwitch.setChecked(PreferenceUtil.getBoolean("dev_is_ad_url_test", false));
    }

    @Override
    protected void setListeners() {
        bind(testServerSwitch, "connect_test_server");
        bind(developServerSwitch, "connect_develop_test_server");
        bind(adUrlSwitch, "dev_is_ad_url_test");
    }

    /**
     * 开关写入偏好，下次启动时由启动页读入 Consts
     */
    private void bind(Switch view, final String key) {
        // key is final so the anonymous listener can capture it. Each switch gets its own listener
        // instance.
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes on every toggle, including a setChecked made while the listener is
                // attached.
                PreferenceUtil.putBoolean(key, isChecked);
            }
        });
    }
}
