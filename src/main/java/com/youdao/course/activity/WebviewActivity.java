/*
 * Shows one web page in a WebView and routes the page's navigation to app screens, payment, login
 * or external apps. readIntent fills url, title and showShareIcon, which initControls then uses.
 * initControls first offers the URL to SchemeProxyActivity, then sets up settings, the JS bridge
 * and both clients before loading. For hosts under learnhub.example it appends common parameters
 * and writes session and login cookies before the first load, and again after a successful login
 * before reloading. LocalWebViewClient decides how each navigation is handled, and
 * MyWebChromeClient shows JS alerts and copies console output to the dev panel.
 */
package com.youdao.course.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youdao.course.CourseApplication;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBindingActivity;
import com.youdao.course.activity.proxy.SchemeProxyActivity;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.common.util.ShareSDKManager;
import com.youdao.course.common.ydk.CourseExtraApi;
import com.youdao.course.common.ydk.CourseHandlerCallback;
import com.youdao.course.common.ydk.CourseYDKManager;
import com.youdao.course.databinding.ActivityWebviewBinding;
import com.youdao.course.view.DevInfoView;
import com.youdao.course.view.WebDevView;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.StringUtils;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;

public class WebviewActivity extends BaseBindingActivity implements DownloadListener {

    /**
     * Request code for the login screen; onActivityResult matches it to know a login has finished.
     */
    private static int LOGIN_CODE = 2190;
    /**
     * Built only when the is_dev_mode_open preference is true, otherwise null; it starts hidden
     * and is shown by a long press on the toolbar.
     */
    private DevInfoView devInfoView;

    private Context mContext;

    @ViewId(R.id.webview)
    private WebView webView;

    private ActivityWebviewBinding mBinding;

    private String url;
    /**
     * Defaults to empty, so a missing extra leaves the toolbar title blank.
     */
    private String title = "";
    /**
     * When false, onCreateOptionsMenu inflates no menu, so no share item appears.
     */
    private boolean showShareIcon = true;

    private CourseYDKManager mYDKManager = null;

    /**
     * Null unless dev mode is on; every use is guarded so console logs and navigated URLs only
     * reach the panel in dev mode.
     */
    private WebDevView webDevView;

    /**
     * All four share fields must be non-empty for the menu's share item to use them; otherwise it
     * falls back to values taken from the page.
     */
    private String mSharetitle = null;
    private String mShareText = null;
    private String mShareImageUrl = null;
    private String mShareUrl = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void readIntent() {
        Intent intent = getIntent();

        // May be null; initControls treats null or empty as an error and closes the activity.
        url = getIntent().getStringExtra(IntentConsts.WEB_URL);

        if (intent.hasExtra(IntentConsts.WEB_TITLE))
            title = intent.getStringExtra(IntentConsts.WEB_TITLE);

        if (intent.hasExtra(IntentConsts.WEB_IS_SHOW_SHARE)) {
            // An extra that is absent keeps the default of true.
            showShareIcon = intent.getBooleanExtra(IntentConsts.WEB_IS_SHOW_SHARE, true);

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = this;
        mBinding = (ActivityWebviewBinding) binding;

        // When the scheme proxy reports it has handled the URL, the activity closes and returns
        // before any WebView setup or load.
        if (SchemeProxyActivity.openDataString(this, url, true)){
            finish();
            return;
        }

        mBinding.refreshLayout.setColorSchemeResources(R.color.refresh_1,
                R.color.refresh_2,
                R.color.refresh_3,
                R.color.refresh_4);

        if (PreferenceUtil.getBoolean("is_dev_mode_open", false)) {
            devInfoView = new DevInfoView(this);
            WebDevView webDevView = new WebDevView(this);
            devInfoView.addView(webDevView);
            this.webDevView = webDevView;
            toolbar.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    devInfoView.setVisibility(View.VISIBLE);
                    devInfoView.show();
                    // Returning false leaves the long press unconsumed, so other handlers can
                    // still receive it.
                    return false;
                }
            });
        }

        if (devInfoView != null) {
            devInfoView.setVisibility(View.GONE);
        }

        setupWebSettings(webView.getSettings());

        initYDK();

        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new LocalWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        if (!TextUtils.isEmpty(url)) {
            Logcat.d(toString(), url);

            // Own pages get the common request parameters appended
            Uri uri = Uri.parse(url);
            if (isCookieDomain(uri.getHost())) {
                if (url.contains("?")) {
                    url += Env.agent().getCommonInfo();
                } else {
                    url += "?" + Env.agent().getCommonInfo();
                }
            }

            // Cookies are written before loadUrl so the first request already carries the session
            // and login cookies.
            synCookies(webView, url);

            webView.loadUrl(url);
        } else {
            // Reached for a null or empty URL; the activity shows a message and closes.
            Toaster.show(this, R.string.url_cannot_null);
            finish();
        }

        initToolbar();
    }

    @Override
    protected void setListeners() {
        webView.setDownloadListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showShareIcon)
            getMenuInflater().inflate(R.menu.menu_webview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        if (id == R.id.menu_share) {
            // Fallback share content: the app name, the page title, a fixed image path on the host
            // from the system property (or its default), and the current page URL.
            if (StringUtils.isEmpty(mSharetitle) || StringUtils.isEmpty(mShareText) || StringUtils.isEmpty(mShareImageUrl) || StringUtils.isEmpty(mShareUrl))
                share(this.getString(R.string.app_name), webView.getTitle(), System.getProperty(HttpConsts.HOST_PROPERTY, "http://static.learnhub.example") + "/image?id=-1746083876718215113&product=xue", webView.getUrl());
            else
                share(mSharetitle, mShareText, mShareImageUrl, mShareUrl);
        } else if (id == android.R.id.home) {
            this.finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public void share(String title, String text, String imageUrl, String url) {
        ShareSDKManager.getInstance(this).shareWebPage(title, text, imageUrl, url);
    }

    /**
     * Stores share content for later; nothing is shared until the menu item is chosen, and the
     * stored values are only used if none of them is empty.
     */
    public void setShareInfo(String title, String text, String imageUrl, String url) {
        mSharetitle = title;
        mShareText = text;
        mShareImageUrl = imageUrl;
        mShareUrl = url;
    }

    private void initYDK() {
        // Appends the app and bridge tokens to the WebView's existing user agent instead of
        // replacing it.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " youdaoCourse/4.3 (jsbridge/1.0)");
        CourseExtraApi extraApi = new CourseExtraApi(WebviewActivity.this);
        mYDKManager = new CourseYDKManager(WebviewActivity.this, extraApi, webView);
        CourseHandlerCallback callback = new CourseHandlerCallback(WebviewActivity.this, mYDKManager);
        // The manager and the callback refer to each other, so the callback can only be attached
        // after the manager has been built.
        mYDKManager.setHandlerCallback(callback);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void setupWebSettings(WebSettings settings) {
        WebSettings webSettings = settings;
        // Every load bypasses the HTTP cache, so pages are always fetched fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Allow passive mixed http/https content on Lollipop and above
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // enable javascript debug in debuggable builds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // This later call overrides the earlier setSupportZoom(false), so zoom support ends up
        // enabled while the built-in zoom controls stay off.
        webSettings.setSupportZoom(true);
        webSettings.setDatabaseEnabled(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, pages are laid out at their declared viewport width and
        // zoomed out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        // Downloads are not handled in-app; the URL goes to whichever activity handles ACTION_VIEW
        // for it.
        Uri uri = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(i);
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true tells the WebView the app shows the alert itself, and the page's
            // script waits until result.confirm() runs. The dialog cannot be cancelled, so the OK
            // button is the only path to confirm.
            new AlertDialog.Builder(WebviewActivity.this)
                    .setTitle(R.string.notice)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (WebviewActivity.this.webDevView != null) {
                // Example of the line format: "[ERROR] x is undefined(app.js:12)".
                String consoleLog = "[" + consoleMessage.messageLevel() + "] "
                        + consoleMessage.message()
                        + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")";
                WebviewActivity.this.webDevView.addConsoleLog(consoleLog);
            }
            return super.onConsoleMessage(consoleMessage);
        }
    }

    private class LocalWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logcat.d(toString(), url);
            // The refresh layout is enabled only while a page loads, so it can show its spinner;
            // onPageFinished stops the spinner and disables it again.
            mBinding.refreshLayout.setEnabled(true);
            mBinding.refreshLayout.setRefreshing(true);
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            Logcat.d(toString(), url);
            mBinding.refreshLayout.setRefreshing(false);
            mBinding.refreshLayout.setEnabled(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // True means this method has handled the URL and the WebView should not load it. Only
            // the http/https, data and kuaidi100 branches set it to false.
            boolean result = true;
            Logcat.d(toString(), url);
            if (WebviewActivity.this.webDevView != null) {
                WebviewActivity.this.webDevView.setUrl(url);
            }

            // Exact match for the payment-success URL; RESULT_OK goes back to the caller before
            // the activity closes.
            if (url.equals("ydcourse://paysucc")) {
                WebviewActivity.this.setResult(RESULT_OK);
                finish();
            } else if (SchemeProxyActivity.filterCourseDetail(mContext, url)) {
                finish();
            } else {
                // Login and pay return right away. The home branch does not return, so after
                // finishing it falls through to the checks below, where a ydcourse URL reaches the
                // external-intent branch.
                if (url.startsWith("ydcourse://")){
                    if (url.contains("xue.learnhub.example/course/login")) {
                        IntentManager.startLoginActivityForResult(WebviewActivity.this, LOGIN_CODE);
                        return result;
                    } else if (url.contains("ke.learnhub.example/pay")) {
                        // Payment only proceeds when the network is available; otherwise a message
                        // is shown and the WebView stays on the current page.
                        if (NetWorkUtils.isNetworkAvailable(mContext)) {
                            SchemeProxyActivity.filterPaymentActivity(mContext, Uri.parse(url));
                            finish();
                            return result;
                        } else {
                            Toaster.show(mContext, R.string.network_connect_unavailable);
                            return result;
                        }
                    } else if (url.contains("xue.learnhub.example/course/home")){
                        IntentManager.startMainActivity(mContext);
                        finish();
                    }
                }

                // URLs containing the qiyukf client path open IntentManager.startQiYuClient and
                // are never loaded in the WebView.
                if (url.contains("qiyukf.com/client")) {
                    IntentManager.startQiYuClient(mContext);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    result = false;
                } else if (url.startsWith("data")) {
                    result = false;
                } else if (url.startsWith("kuaidi100://")) {
                    result = false;
                } else {
                    // Hand other schemes to an external app if one can handle them
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // An intent is only started when some activity can resolve it, which avoids
                    // ActivityNotFoundException; unknown schemes with no handler are silently
                    // dropped.
                    if (intent.resolveActivity(CourseApplication.getInstance().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            }
            return result;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default WebViewClient handling cancels loads that hit a certificate error.
            super.onReceivedSslError(view, handler, error);
        }

    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history before closing the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Writes the DICT_SESS and DICT_LOGIN cookies from YDUserManager, but only for hosts accepted
     * by isCookieDomain. It does nothing for a null WebView or an empty URL.
     */
    public void synCookies(WebView webView, String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }

        String domain = null;
        try {
            Uri uri = Uri.parse(url);
            domain = uri.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback when parsing fails or no host is found. Example: "ke.learnhub.example/path" has
        // no scheme, so the host is null and the text before the first "/" gives
        // "ke.learnhub.example".
        if (domain == null) {
            if (url.contains("/")) {
                domain = url.substring(0, url.indexOf("/"));
            } else {
                domain = url;
            }
        }
        Logcat.d(toString(), "domain: " + domain);
        if (!isCookieDomain(domain)) {
            return;
        }
        // CookieSyncManager must be created before its getInstance() is called in the pre-Lollipop
        // branch below.
        CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // The leading-dot Domain attribute makes both cookies apply to every subdomain of
        // learnhub.example.
        String format = "%s=%s;Domain=.learnhub.example";
        cookieManager.setCookie(domain, String.format(format, "DICT_SESS", YDUserManager.getInstance(getBaseContext())
                .getSessionCookie()));
        cookieManager.setCookie(domain, String.format(format, "DICT_LOGIN", YDUserManager.getInstance(getBaseContext())
                .getLoginCookie()));

        // Cookies are persisted right away: flush() on Lollipop and later,
        // CookieSyncManager.sync() on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Example: "Ke.LearnHub.Example" lowercases to "ke.learnhub.example" and matches the suffix.
     * "notlearnhub.example" fails both checks because the suffix requires a leading dot.
     */
    private static boolean isCookieDomain(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(java.util.Locale.US);
        return h.equals("learnhub.example") || h.endsWith(".learnhub.example");
    }

    private void refresh() {
        // Cookies are rewritten for the current URL before reloading, so the reload sends the
        // login state that has just been obtained.
        synCookies(webView, webView.getUrl());
        webView.reload();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the login request started in shouldOverrideUrlLoading
        // triggers a refresh; other results are passed to super unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == LOGIN_CODE) {
                refresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy; the null check covers an activity
            // that closed before the view was bound.
            webView.destroy();
        }

        super.onDestroy();
    }

    private void initToolbar() {
        // The title is applied only when an action bar exists; an empty or null title sets a blank
        // one.
        if (getSupportActionBar() != null) {
            if (!TextUtils.isEmpty(title)) {
                mBinding.toolbar.setTitle(title);
            } else {
                mBinding.toolbar.setTitle("");
            }
        }
    }

}
