/*
 * Hosts a web page in a WebView and connects it to native code through TikuYDKManager, with
 * BanXueExtraApi and CswHandlerCallback wired in. onCreateView runs in a fixed order: fragment
 * arguments set the URL and toolbar options, then the WebView and bridge are built and the URL is
 * loaded, then the toolbar and restart button are set up. Back handling is either handed to the
 * page, when it has claimed full control and reported itself loaded, or falls back to WebView
 * history and an exit dialog. Lifecycle callbacks forward pause, resume and destroy to the WebView
 * and stop the shared AudioPlayer.
 */
package com.youdao.ydtiku.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.ydmaterial.YDLoadingDialog;
import com.youdao.ydtiku.R;
import com.youdao.ydtiku.databinding.FragmentBanxueBinding;
import com.youdao.ydtiku.ydk.AudioPlayer;
import com.youdao.ydtiku.ydk.BanXueExtraApi;
import com.youdao.ydtiku.ydk.CswHandlerCallback;
import com.youdao.ydtiku.ydk.TikuYDKManager;

public class BanXueFragment extends Fragment {
    private FragmentBanxueBinding mBinding;
    private WebView mWebView;
    private TikuYDKManager mYdkManager;
    private String loadUrl;
    private YDLoadingDialog loadingDialog = null;
    private boolean showHomeAsUp = true;
    private boolean showTitle = true;
    /**
     * These flags are read together by onBackPressed. jsFullControl comes from the arguments, and
     * jsLoaded is set from outside through setJsLoaded.
     */
    private boolean jsFullControl;
    private boolean jsLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_banxue, container, false);
        View rootView = mBinding.getRoot();
        setHasOptionsMenu(true);
        // readIntent must run before initYDK, because initYDK loads loadUrl and loads nothing if
        // it is still empty.
        readIntent();
        initYDK();
        initView();
        return rootView;
    }

    private void readIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each key is applied only when present, so absent keys keep the field defaults (home
            // button shown, title shown, no JS full control).
            if (bundle.containsKey("intent_tiku_url")) {
                loadUrl = bundle.getString("intent_tiku_url");
            }
            if (bundle.containsKey("intent_tiku_show_home_btn")) {
                showHomeAsUp = bundle.getBoolean("intent_tiku_show_home_btn", true);
            }
            if (bundle.containsKey("intent_tiku_title")) {
                mBinding.toolbar.setTitle(bundle.getString("intent_tiku_title", getString(R.string.course_name)));
            }
            if (bundle.containsKey("intent_tiku_show_title")) {
                showTitle = bundle.getBoolean("intent_tiku_show_title", false);
            }
            if (bundle.containsKey("intent_tiku_js_full_control")) {
                jsFullControl = bundle.getBoolean("intent_tiku_js_full_control", false);
            }

        }
    }

    private void initYDK() {
        mWebView = mBinding.webview;
        initWebView();
        BanXueExtraApi banXueExtraApi = new BanXueExtraApi(this);
        mYdkManager = new TikuYDKManager(getActivity(), banXueExtraApi, mWebView);
        CswHandlerCallback handlerCallback = new CswHandlerCallback(getActivity(), mYdkManager);
        mYdkManager.setHandlerCallback(handlerCallback);
        // The client refuses pages with certificate errors. A plain WebChromeClient is set as well
        // so the page gets default chrome handling.
        mWebView.setWebViewClient(new LocalWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        if (!TextUtils.isEmpty(loadUrl)) {
            mWebView.loadUrl(loadUrl);
        }
    }

    private class LocalWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // refuse pages whose certificate fails validation
            handler.cancel();
        }
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // Appends a marker to the default user agent so pages can detect this host and its bridge.
        webSettings.setUserAgentString(
                mWebView.getSettings().getUserAgentString()
                        + " youdaoCourse/4.3 (jsbridge/1.0)");
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Fixed text zoom keeps page layout independent of the system font size setting.
        webSettings.setTextZoom(100);
        // Remote WebView debugging is switched on only on KitKat and later, and only when the app
        // is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (mWebView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    private void initView() {
        initToolbar();
        mBinding.tvRestartPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged only when the log manager exists. The record is then cleared
                // through the bridge, if it has been built.
                if (YDCommonLogManager.getInstance() != null) {
                    YDCommonLogManager.getInstance().logOnlyName(BanXueFragment.this.getActivity(), "logicEngRecClick");
                }
                if (mYdkManager != null) {
                    mYdkManager.removeLogicRecord();
                }
            }
        });
    }

    private void initToolbar() {
        // The fixed title is used only when the arguments carry no title key, so it never
        // overwrites a title set in readIntent.
        if (getArguments() == null || !getArguments().containsKey("intent_tiku_title")) {
            mBinding.toolbar.setTitle("句子结构练习");
        }
        mBinding.toolbar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // Without an AppCompatActivity host, the toolbar stays a plain view and the home-as-up
        // setting is not applied.
        if (getActivity() == null || !(getActivity() instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(mBinding.toolbar);
        if (activity.getSupportActionBar() == null) {
            return;
        }
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public boolean isJsFullControl() {
        return jsFullControl;
    }

    public boolean isJsLoaded() {
        return jsLoaded;
    }

    public void setJsLoaded(boolean jsLoaded) {
        this.jsLoaded = jsLoaded;
    }

    /**
     * A null title is ignored. The colour goes through Color.parseColor; text it can't parse
     * keeps the current background. The host must be an AppCompatActivity.
     */
    public void setTitle(String title, String titleColor) {
        if (title == null) {
            return;
        }
        mBinding.toolbar.setTitle(title);
        if (!TextUtils.isEmpty(titleColor)) {
            int color;
            try {
                color = Color.parseColor(titleColor);
            } catch (IllegalArgumentException e) {
                return;
            }
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(new ColorDrawable(color));
            }
        }
    }

    public void onBackPressed() {
        // When the page has full control and has loaded, back is only reported to it through the
        // bridge. Neither WebView history nor the activity is touched, and nothing happens at all
        // once the fragment is detached.
        if (jsLoaded && jsFullControl) {
            if (isAdded()) {
                mYdkManager.setOnBack();
            }
            return;
        }
        // With no page history left, exit needs confirmation. Confirming finishes the host
        // activity with RESULT_OK, and cancelling does nothing.
        if (mBinding.webview == null || !mBinding.webview.canGoBack()) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.tiku_exit)
                    .setMessage(R.string.tiku_confirm_exit)
                    .setNegativeButton(R.string.tiku_cancel, null)
                    .setPositiveButton(R.string.tiku_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    })
                    .show();
        } else {
            mBinding.webview.goBack();
        }
    }

    /**
     * Only stores the URL. It is loaded just once, in initYDK, so calling this after onCreateView
     * does not change the page, and a URL in the arguments overrides it.
     */
    public void setUrl(String url) {
        this.loadUrl = url;
    }

    /**
     * This needs the bridge built in onCreateView, and the same holds for onActivityResult below.
     */
    public void reloadData() {
        mYdkManager.onReload();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Each call dismisses the dialog shown before and makes a new one.
     */
    public void showLoadingDialog(String text) {
        hideLoadingDialog();
        loadingDialog = new YDLoadingDialog(getActivity());
        if (!TextUtils.isEmpty(text)) {
            loadingDialog.setLoadingText(text);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            // Clearing the reference makes repeated calls do nothing until a new dialog is shown.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mYdkManager.onReload();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the WebView suspend and restart its page work together
        // with the fragment.
        mBinding.webview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBinding.webview.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView cannot be used after destroy. A new one comes only from the next
        // onCreateView.
        mBinding.webview.destroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is a shared instance, so stopping it here ends any playback the page started
        // once the fragment is no longer visible.
        AudioPlayer.getInstance().stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button first notifies the page and then runs the activity's own back handling.
        // The result of super is returned either way.
        if (item.getItemId() == android.R.id.home && isAdded()) {
            mYdkManager.setOnBack();
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
