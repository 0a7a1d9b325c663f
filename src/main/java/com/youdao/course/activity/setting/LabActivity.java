/*
 * Settings "lab" screen with three entry points: an intelligent-practice switch kept in
 * preferences, a voice-correction task gated by login and a server permission check, and a QR
 * scanner whose result is opened as a link. onResume fetches the permission result once it is
 * logged in and stores the code and message in fields. The correction-task click handler reads
 * those fields. Until the fetch succeeds, the code stays 0 and entry is not blocked.
 */
package com.youdao.course.activity.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBindingActivity;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.databinding.ActivityLabBinding;
import com.youdao.device.YDDevice;
import com.youdao.retrofitlib.RetrofitManager;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydqrscanner.CaptureActivity;
import com.youdao.ydtiku.activity.CorrectVoiceActivity;
import com.youdao.ydtiku.common.CswConsts;
import com.youdao.ydtiku.manager.CorrectVoiceManager;
import com.youdao.ydtiku.util.IntentUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置 -> 实验室页面
 */
public class LabActivity extends BaseBindingActivity {

    private static final String TAG = "LabActivity";
    private ActivityLabBinding mBinding;

    private LabActivity labActivity=this;
    /**
     * Set from the permission response; 401 together with a non-empty mPermissionMsg blocks the
     * correction task.
     */
    private int mPermissionCode = 0;
    private String mPermissionMsg = null;
    /**
     * Non-empty only after a response with a body; onResume uses it to avoid asking again.
     */
    private String mRequestResult = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lab;
    }

    @Override
    protected void readIntent() {
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mBinding = (ActivityLabBinding) binding;
        // The switch starts from the stored preference, which defaults to off.
        mBinding.settingIntelPractice.setChecked(PreferenceUtil.getBoolean("intel_practice_switch", false));
    }

    @Override
    protected void setListeners() {

        mBinding.settingIntelPractice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is the inverse of the stored preference rather than isChecked; the
                // switch is then set to match and the value is saved, so the preference drives the
                // displayed state.
                boolean switchState = !PreferenceUtil.getBoolean("intel_practice_switch", false);
                mBinding.settingIntelPractice.setChecked(switchState);
                PreferenceUtil.putBoolean("intel_practice_switch", switchState);
                if (switchState) {
                    Toaster.show(LabActivity.this, R.string.setting_intel_hint);
                }
            }
        });

        mBinding.settingIntelCommentTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: network first, then login, then the stored permission
                // result.
                if (!YDDevice.isNetworkConnected(LabActivity.this)) {
                    // 检测网络是否已连接
                    Toaster.show(LabActivity.this, R.string.lab_network_error);
                } else {
                    if (YDLoginManager.getInstance(LabActivity.this).isLogin()) {
                        if (mPermissionCode == 401 && !TextUtils.isEmpty(mPermissionMsg)) {
                            Toaster.showMsg(LabActivity.this, mPermissionMsg);
                        } else {
                            // "错音订正"
                            IntentUtils.startCorrectVoiceActivity(LabActivity.this,
                                    CswConsts.CORRECT_VOICE_INDEX);
                            // Registered after the activity start; links tapped in the correction
                            // screen open in this app's web view, and empty URLs are ignored.
                            CorrectVoiceManager.setOnLinkClickListener(new CorrectVoiceActivity
                                    .OnLinkClickListener() {
                                @Override
                                public void onClick(String url) {
                                    if (!TextUtils.isEmpty(url)) {
                                        IntentManager.startWebviewActivity(LabActivity.this, url);
                                    }
                                }
                            });
                        }
                    } else {
                        // 启动登录页面
                        IntentManager.startLoginActivity(LabActivity.this);
                    }
                }
            }
        });

        mBinding.settingIntelBarcodeScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(labActivity, CaptureActivity.class);
                // Request code 0; onActivityResult does not check it or the result code.
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Reads the scanned text from the "123" extra and tries to open it as a browsable URI.
            String s = data.getStringExtra("123");
            try {
                Uri uri = Uri.parse(s);
                Intent intent;
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app can handle the URI, the raw scanned text is shown instead.
                Toast.makeText(this, s, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume but requests only while logged in and before a non-empty response
        // has been stored, so a failed or empty reply is retried on the next resume.
        if (YDLoginManager.getInstance(this).isLogin() && TextUtils.isEmpty(mRequestResult)) {
            RetrofitManager.getInstance().getResponseToString(HttpConsts.CORRECT_VOICE_PERMISSION,
                    YDUserManager.getInstance(this).getCookieHeader(), new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                String result = response.body();
                                if (!TextUtils.isEmpty(result)) {
                                    mRequestResult = result;
                                    JSONObject object = new JSONObject(result);
                                    // A missing "code" gives 0, and a missing "error" gives null,
                                    // which leaves entry allowed.
                                    mPermissionCode = object.optInt("code", 0);
                                    mPermissionMsg = object.optString("error", null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Logcat.i(TAG, e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            t.printStackTrace();
                            Logcat.i(TAG, t.getMessage());
                        }
                    });
        }
    }
}
