/*
 * Collects an email and a password, suggests complete addresses as the email is typed, and starts
 * a NETEASE login through YDLoginManager. Each edit to the email field rebuilds the
 * LoginMailFilterAdapter suggestions from a fixed suffix list and shows or hides the clear button.
 * The login button is enabled only while the password field has text. checkAndLogin checks the
 * network and the trimmed fields, then shows its own loading dialog and passes it to a new
 * LoginListener. That listener finishes this activity with RESULT_OK once it gets a valid profile.
 */
package com.youdao.course.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.adapter.LoginMailFilterAdapter;
import com.youdao.course.annotation.ViewId;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.StringUtils;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.Params;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydmaterial.YDLoadingDialog;

public class LoginNetEaseActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener {
    private LoginMailFilterAdapter mFilterAdapter;
    /**
     * Domain suffixes joined to the typed name; the mail watcher adds matching ones to the adapter
     * in this order.
     */
    private static final String[] EMAIL_SUFFIX_ARRAY = {"@163.com", "@126.com", "@yeah.net",
            "@popo.163.com", "@netease.com", "@vip.163.com", "@vip.126.com", "@188.com"};

    @ViewId(R.id.edit_text_mail)
    private AutoCompleteTextView mViewMail;
    @ViewId(R.id.edit_text_pass)
    private EditText mViewPwd;
    @ViewId(R.id.text_view_forget_pwd)
    private TextView mViewForget;
    @ViewId(R.id.text_view_register)
    private TextView mViewRegister;
    @ViewId(R.id.login_netease_confirm_btn)
    private Button mBtnLogin;
    @ViewId(R.id.login_netease_clear_mail_btn)
    private ImageButton mBtnClearMail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_netease;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void initControls(Bundle bundle) {
        mFilterAdapter = new LoginMailFilterAdapter(this);
        mViewMail.setAdapter(mFilterAdapter);
    }

    @Override
    protected void setListeners() {
        mViewRegister.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mViewForget.setOnClickListener(this);
        mBtnClearMail.setOnClickListener(this);
        mViewMail.addTextChangedListener(mMailEditTextWatcher);
        mViewMail.setOnFocusChangeListener(this);
        // A threshold of 1 shows suggestions from the first typed character.
        mViewMail.setThreshold(1);
        mViewMail.setOnItemClickListener(this);
        mViewPwd.setOnFocusChangeListener(this);
        mViewPwd.addTextChangedListener(mPassEditTextWatcher);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_view_register:
                YDLoginManager.getInstance(this).register();
                break;
            case R.id.text_view_forget_pwd:
                YDLoginManager.getInstance(this).forgetPwd();
                break;
            case R.id.login_netease_confirm_btn:
                checkAndLogin();
                break;
            case R.id.login_netease_clear_mail_btn:
                if (mViewMail != null) {
                    // Setting empty text fires the mail watcher, which hides this button and
                    // empties the suggestion list.
                    mViewMail.setText("");
                    mViewMail.requestFocus();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The cast works because this listener is attached only to the mail and password fields.
        // On focus the current hint is saved in the view's tag and blanked; on focus loss the hint
        // is restored from that tag.
        EditText editText = (EditText) view;
        if (hasFocus) {
            String hint = editText.getHint().toString();
            editText.setTag(hint);
            editText.setHint("");
        } else {
            String hint = editText.getTag().toString();
            editText.setHint(hint);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Picking a suggestion moves focus straight to the password field.
        mViewPwd.requestFocus();
    }

    private void checkAndLogin() {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            Toaster.show(this, R.string.network_connect_unavailable);
            return;
        }
        // Both values are trimmed, so input made only of whitespace counts as empty. For example,
        // " a b " becomes "a b", passes the empty checks and is then rejected for its inner space.
        final String name = mViewMail.getText().toString().trim();
        final String pwd = mViewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toaster.show(this, R.string.login_name_not_null);
        } else if (TextUtils.isEmpty(pwd)) {
            Toaster.show(this, R.string.login_pwd_not_null);
        } else if (name.contains(" ")) {
            Toaster.show(this, R.string.login_name_not_correct);
        } else {
            // Passed to LoginListener, which dismisses it on a login error or after the profile
            // request returns.
            final YDLoadingDialog loadingDialog = new YDLoadingDialog(this);
            loadingDialog.setLoadingText(R.string.waiting_hint);
            loadingDialog.show();
            // The anonymous Params captures the final name and pwd and returns them with the
            // NETEASE login type.
            YDLoginManager.getInstance(this).login(this, new Params() {

                @Override
                public YDLoginManager.LoginType getLoginType() {
                    return YDLoginManager.LoginType.NETEASE;
                }

                @Override
                public String getUserName() {
                    return name;
                }

                @Override
                public String getPwd() {
                    return pwd;
                }
            }, new LoginListener(this, loadingDialog));
        }

    }

    private TextWatcher mMailEditTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            if (charSequence != null && charSequence.length() > 0) {
                mBtnClearMail.setVisibility(View.VISIBLE);
            } else {
                mBtnClearMail.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String input = editable.toString();
            // Suggestions are rebuilt from scratch on every change, and the adapter is notified
            // once at the end, even when empty input leaves the list empty.
            mFilterAdapter.clear();
            if (input.length() > 0) {
                for (int i = 0; i < EMAIL_SUFFIX_ARRAY.length; i++) {
                    // Without an "@", every suffix is added after the whole input, so "tom" gets
                    // one suggestion per suffix. With an "@", the text from the last "@" onward is
                    // a prefix each suffix must start with. For example, "tom@12" keeps only
                    // suffixes starting with "@12" and puts each one after "tom".
                    int index = input.lastIndexOf("@");
                    if (index != -1) {
                        String keyWord = input.substring(index);
                        if (!StringUtils.isEmpty(EMAIL_SUFFIX_ARRAY[i]) && EMAIL_SUFFIX_ARRAY[i].startsWith(keyWord)) {
                            mFilterAdapter.add(input.substring(0, index) + EMAIL_SUFFIX_ARRAY[i]);
                        }
                    } else {
                        mFilterAdapter.add(input + EMAIL_SUFFIX_ARRAY[i]);
                    }

                }
            }
            mFilterAdapter.notifyDataSetChanged();
        }
    };

    private TextWatcher mPassEditTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // The button follows only the password field; the name is checked later in
            // checkAndLogin.
            if (charSequence != null && charSequence.length() > 0) {
                mBtnLogin.setEnabled(true);
            } else {
                mBtnLogin.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
