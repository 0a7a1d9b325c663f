/*
 * Runs a third-party web login in a WebView and reports the outcome to YDLoginManager. onCreate
 * loads the login URL for the type taken from the intent. Each navigation goes through handleUrl;
 * on the done URL it sets mDone and delivers an error if pc is missing. Otherwise it marks SSO
 * complete and exchanges pc for an access token, whose result is delivered later. Either way the
 * activity then finishes. onDestroy delivers a cancel when the activity ends without reaching the
 * done URL and not because of a configuration change.
 */
package com.youdao.ydaccount.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youdao.ydaccount.constant.LoginConsts;
import com.youdao.ydaccount.internet.LoginException;
import com.youdao.ydaccount.internet.LoginLoader;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydaccountshare.R;

/**
 * The account server's web login for a third party (type in the extra TYPE_KEY). The page ends on
 * THIRD_PARTY_DONE_URL?pc=...; that DICT-PC is exchanged for the session like an SSO login.
 */
public class ThirdPartyWebLoginActivity extends Activity {

    public static final String TYPE_KEY = "com.youdao.ydaccount.third.party.type.key";

    /**
     * Null when the intent has no TYPE_KEY extra, in which case String.format puts "null" into the
     * URL.
     */
    private String mType;
    /**
     * Set before finish() so that onDestroy does not also report a cancel.
     */
    private boolean mDone;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_web_login);
        mType = getIntent().getStringExtra(TYPE_KEY);
        WebView webView = (WebView) findViewById(R.id.third_party_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Returning true keeps the WebView from loading the done URL; any other URL returns false
        // and loads normally.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }
        });
        webView.loadUrl(String.format(LoginConsts.THIRD_PARTY_LOGIN_URL, mType));
    }

    /**
     * True when url is the end of the web login, which is then finished here.
     */
    boolean handleUrl(String url) {
        // This is a prefix match, so the done URL with any query string counts.
        if (!url.startsWith(LoginConsts.THIRD_PARTY_DONE_URL)) {
            return false;
        }
        mDone = true;
        final YDLoginManager manager = YDLoginManager.getInstance(this);
        String pc = Uri.parse(url).getQueryParameter("pc");
        if (pc == null || pc.length() == 0) {
            manager.deliverError(new LoginException(LoginException.ERROR_CODE.UNKNOWN, "no pc"));
        } else {
            // Reported before the token request starts; that request's success or error arrives
            // through the listener after this activity has finished.
            manager.deliverSSOComplete();
            // Uses the application context, which outlives this activity, because finish() follows
            // right away.
            LoginLoader.getAccessToken(getApplicationContext(), mType, pc, new YDLoginManager.NetworkListener<String>() {
                @Override
                public void onSuccess(String response) {
                    manager.deliverSuccess(response);
                }

                @Override
                public void onError(LoginException error) {
                    manager.deliverError(error);
                }
            });
        }
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isChangingConfigurations rules out recreation, for example on rotation, so a login still
        // in progress is not reported as cancelled.
        if (!mDone && !isChangingConfigurations()) {
            YDLoginManager.getInstance(this).deliverCancel();
        }
    }
}
