/*
 * Shows the user agreement and privacy policy from an HTML file bundled in assets, in a WebView;
 * the screen reads no intent extras and sets no listeners.
 */
package com.youdao.course.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.annotation.ViewId;

/**
 * 用户协议与隐私政策，内容随应用打包在 assets 里
 */
public class LicenseActivity extends BaseActivity {

    @ViewId(R.id.license_webview)
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_license;
    }

    @Override
    protected void readIntent() {
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        // BaseActivity sets toolbar only when the layout has a YDToolBar under the id toolbar, so
        // it can be null here.
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.license_title));
        }
        webView.loadUrl("file:///android_asset/license.html");
    }

    @Override
    protected void setListeners() {
    }
}
