/*
 * Collects a feedback message with optional contact and email fields and posts it to the server's
 * feedback endpoint. Fields annotated with @ViewId map to views in the layout. The send menu item
 * calls submit, which checks the content, checks connectivity, shows a loading dialog and sends
 * the request through VolleyManager. Success dismisses the dialog, shows a toast and closes the
 * screen; failure only dismisses and toasts, so the user can send again.
 */
package com.youdao.course.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {

    @ViewId(R.id.feed_back_contact) private EditText mEditContact;
    @ViewId(R.id.feed_back_email) private EditText mEditEmail;
    @ViewId(R.id.feed_back_content) private EditText mEditContent;

    private MenuItem sendMenuItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void readIntent() {
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {

        // Pre-fills the email field with the user id only when a user is logged in with the login
        // type checked here; otherwise the field starts empty.
        if (YDLoginManager.getInstance(this).isLogin()
                && YDLoginManager.getInstance(this).getLoginType() == YDLoginManager.LoginType.NETEASE) {

            mEditEmail.setText(YDUserManager.getInstance(this).getUserId());
        }
    }

    @Override
    protected void setListeners() {
    }

    /**
     * Content is the only required field, so empty contact or email values are still sent as empty
     * strings. All three values are trimmed and captured as finals so the anonymous request can
     * read them when it builds its parameters.
     */
    private void submit() {
        final String content = mEditContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toaster.show(this, R.string.feedback_content_error);
            return;
        }
        final String email = mEditEmail.getText().toString().trim();
        final String contact = mEditContact.getText().toString().trim();

        // Without a network no dialog is shown and no request is sent, so the form stays as the
        // user entered it.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            Toaster.show(this, R.string.network_connect_unavailable);
        } else {
            onShowLoadingDialog();
            BaseRequest request = new BaseRequest() {
                @Override
                public String getURL() {
                    // The host comes from the system property named by HttpConsts.HOST_PROPERTY
                    // and falls back to the given default when that property is unset.
                    return System.getProperty(HttpConsts.HOST_PROPERTY, "http://m.course-app.example") + "/feedback";
                }

                @Override
                public int getMethod() {
                    // POST
                    return 1;
                }

                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("reporter", contact);
                    params.put("email", email);
                    params.put("comment", content);
                    // prodtype, imei and mid come from Env.agent(); refer repeats the product type
                    // and appends the common info string to it.
                    params.put("prodtype", Env.agent().keyFrom());
                    params.put("isSubmited", "true");
                    params.put("refer", "http://m.course-app.example/feedback?backurl=manual&prodtype=" + Env.agent().keyFrom() + Env.agent().getCommonInfo());
                    params.put("imei", Env.agent().imei());
                    params.put("mid", Env.agent().mid());
                    return params;
                }
            };
            // Both callbacks dismiss the loading dialog shown above, but only success finishes the
            // activity, so after an error the entered text is still there.
            VolleyManager.getInstance().doStringRequest(request, new VolleyManager.Listener<String>() {
                @Override
                public void onSuccess(String s) {
                    onDismissLoadingDialog();
                    Toaster.show(FeedBackActivity.this, R.string.feedback_submit_success);
                    finish();
                }

                @Override
                public void onError(VolleyError volleyError) {
                    onDismissLoadingDialog();
                    Toaster.show(FeedBackActivity.this, R.string.feedback_submit_error);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedback_nps, menu);
        sendMenuItem = menu.findItem(R.id.menu_send);
        return true;
    }

    /**
     * Sending consumes the event and logs a named click event after submit starts. The home button
     * triggers back navigation but reports the event as not handled, and any other item also
     * returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == R.id.menu_send) {
            submit();
            YDCommonLogManager.getInstance().logOnlyName(this, "AccountFBSmitBtn");
            handled = true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = false;
        }
        return handled;
    }
}
