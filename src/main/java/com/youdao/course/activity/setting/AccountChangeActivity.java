/*
 * Edits the user's nickname. Each keystroke while the field has focus re-checks the input: the
 * clear icon shows when any text is present, and the toolbar's save button shows only for a
 * trimmed length of 2 to 14. Save compares the trimmed name with the current one and, when they
 * differ, posts it together with the current avatar URL. When the server's nickFlag is true, the
 * name is saved to UserInfo, need_refresh_login is set and the name goes back to the caller as a
 * RESULT_OK extra under AccountActivity.NICKNAME_RESULT_KEY.
 */
package com.youdao.course.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBKBindingActivity;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.constant.LoginConsts;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.model.UserInfo;
import com.youdao.tools.PreferenceUtil;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydtoolbar.YDToolBar;
import com.youdao.ydvolley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountChangeActivity extends BaseBKBindingActivity {

    @BindView(R.id.et_name_input)
    EditText mEtInputName;
    @BindView(R.id.iv_name_input_clear)
    ImageView mIvInputClear;
    @BindView(R.id.tv_name_input_bottom_hint)
    TextView mTvInputHint;
    @BindView(R.id.toolbar_name)
    YDToolBar mToolBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_change;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        // Save starts hidden; judgeHintAndSave reveals it only once the input is valid.
        mToolBar.getRightButtonTextView().setVisibility(View.GONE);
        mToolBar.getRightButtonTextView().setTextColor(getResources().getColor(R.color.nickname_save_color));
    }

    @Override
    protected void setListeners() {
        mEtInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only edits made while the field has focus are checked, so text set while it
                // lacks focus leaves the icon and button as they were.
                if (mEtInputName.isFocused()) {
                    judgeHintAndSave();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mIvInputClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing passes through onTextChanged, which hides the icon and the save button
                // when the field has focus.
                mEtInputName.setText("");
            }
        });

        mToolBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToolBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String nickName = mEtInputName.getText().toString().trim();
                String preNickName = UserInfo.getInstance(mContext).getNickname();
                // Equal names stop here with a hint and send no request.
                if (nickName.equals(preNickName)) {
                    mTvInputHint.setText(getString(R.string.name_hint_same));
                } else {
                    updateNickName(nickName);
                }
            }

        });

    }

    /**
     * judge hint and reset the UI
     */
    private void judgeHintAndSave() {
        // The clear icon uses the length as typed; the range check uses the trimmed length.
        int nameLength = mEtInputName.length();
        int trimmedLength = mEtInputName.getText().toString().trim().length();
        if (nameLength > 0) {
            mIvInputClear.setVisibility(View.VISIBLE);
        } else {
            mIvInputClear.setVisibility(View.GONE);
        }
        // Example: "  a  " has length 5, so the clear icon shows, but it trims to 1, so the error
        // hint appears and save hides; trimmed lengths of 2 and 14 both pass.
        if (trimmedLength < 2 || trimmedLength > 14) {
            mTvInputHint.setText(getString(R.string.name_hint_length_error));
            mToolBar.getRightButtonTextView().setVisibility(View.GONE);
        } else {
            mToolBar.getRightButtonTextView().setVisibility(View.VISIBLE);
            mTvInputHint.setText("");
        }
    }


    private void updateNickName(final String nickName) {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return HttpConsts.URL_UPDATE_ACCOUNT_INFO;
            }

            @Override
            public int getMethod() {
                // POST
                return 1;
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(AccountChangeActivity.this).getCookieHeader();
            }

            @Override
            public Map<String, String> getParams() {
                // The current avatar URL is sent with the new nickname in the same update request.
                Map<String, String> params = new HashMap<String, String>();
                params.put("nickname", nickName);
                String imageUrl = UserInfo.getInstance(mContext).getAvatar(LoginConsts.AVATAR_WIDTH, LoginConsts.AVATAR_HEIGHT);
                params.put("avatar", imageUrl);
                return params;
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String response) {
                Logcat.d("AccountActivity update nickname success", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A false or missing nickFlag shows the name-taken hint and keeps the screen
                    // open.
                    boolean nickFlag = jsonObject.optBoolean("nickFlag", false);
                    if (nickFlag) {
                        UserInfo.getInstance(mContext).setNickname(nickName);
                        UserInfo.getInstance(mContext).saveToSp();
                        PreferenceUtil.putBoolean("need_refresh_login", true);

                        Intent intent = new Intent();
                        intent.putExtra(AccountActivity.NICKNAME_RESULT_KEY, nickName);
                        // Result is set before finish so AccountActivity receives the new name in
                        // onActivityResult.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        mTvInputHint.setText(getString(R.string.name_hint_exist));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Network errors are only logged; the screen stays open and shows no hint.
                Logcat.d("AccountActivity update nickname fail", volleyError.toString());
            }
        });
    }


}
