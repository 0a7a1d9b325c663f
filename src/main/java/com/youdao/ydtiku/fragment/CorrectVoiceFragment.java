/*
 * Shows a web page inside a WebView, connects the page's JavaScript calls through a
 * CorrectVoiceYDKManager and its handler callback, and places a child RecordFragment over the page
 * for recording answers. onCreateView inflates the layout, reads the page URL from the arguments,
 * sets up the toolbar and refresh colours, then builds the WebView and bridge and starts loading.
 * The swipe-refresh layout serves only as a loading spinner, switched on by page start and off by
 * page finish. setConfig gives the record fragment whatever manager exists when it runs, so it
 * gets the bridge only when called after onCreateView.
 */
package com.youdao.ydtiku.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.youdao.ydtiku.R;
import com.youdao.ydtiku.databinding.FragmentCorrectVoiceBinding;
import com.youdao.ydtiku.manager.CorrectVoiceManager;
import com.youdao.ydtiku.util.WebViewUtils;
import com.youdao.ydtiku.ydk.CorrectVoiceExtraApi;
import com.youdao.ydtiku.ydk.CorrectVoiceHandlerCallback;
import com.youdao.ydtiku.ydk.CorrectVoiceYDKManager;

/**
 * 批改语音主界面
 *
 */

public class CorrectVoiceFragment extends Fragment {
    /**
     * Layout binding that gives access to the toolbar, the swipe-refresh layout, the WebView and
     * the fl_fragment container.
     */
    private FragmentCorrectVoiceBinding mVoiceBinding = null;
    private CorrectVoiceYDKManager mYDKManager = null;
    private CorrectVoiceHandlerCallback mCallback = null;

    /**
     * Built lazily by setConfig and cleared in onDestroyView, so the next setConfig builds a new
     * one.
     */
    private RecordFragment mRecordFragment = null;
    private WebView mWebView = null;
    private String mWebViewUrl = null;

    /**
     * Upload URL, type and id are copied into the record fragment on every setConfig call.
     */
    private String mUploadRecordUrl = null;

    /**
     * A type of 1 makes setConfig show the record panel.
     */
    private int mType = 0;

    private int mId = 0;

    public CorrectVoiceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mVoiceBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_correct_voice, container, false);
        // Must run before initYDK, because loadUrl and the cookie sync use mWebViewUrl.
        readBundle();
        initView();
        initYDK();
        return mVoiceBinding.getRoot();
    }

    @Override
    public void onStop() {
        super.onStop();
        // mCallback stays null until initYDK runs; playback is paused and then stopped so that no
        // audio survives leaving the screen.
        if(mCallback != null){
            mCallback.pauseVoice(null, null);
            mCallback.stopVoice(null, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This relies on initYDK having set mWebView and mYDKManager. Dropping mRecordFragment
        // means the next setConfig builds a new one, so the old one is removed from the container.
        mWebView.destroy();
        mWebView = null;
        // commitAllowingStateLoss is used because this can run after the host has saved its state,
        // when a plain commit would throw.
        if(mRecordFragment != null) getChildFragmentManager().beginTransaction().remove(mRecordFragment).commitAllowingStateLoss();
        mRecordFragment = null;
        mYDKManager.unRegisterNetworkStatusReceiver();
    }


    /**
     * Returns false before the WebView exists or after it is destroyed, so the host can fall back
     * to its own back handling.
     */
    public boolean canWebViewBack(){
        if(mWebView != null) return mWebView.canGoBack();
        else return false;
    }

    /**
     * The bridge is told about the back press before the WebView steps back in its history.
     */
    public void onBackPressed(){
        if(mYDKManager != null) mYDKManager.performOnBack();
        if(mWebView != null) mWebView.goBack();
    }

    private void readBundle(){
        Bundle bundle = getArguments();
        // With no arguments or no "correct_voice_url" key, the URL stays null and that null is
        // what gets loaded.
        if(bundle != null && bundle.containsKey("correct_voice_url")){
            mWebViewUrl = bundle.getString("correct_voice_url");
        }
    }

    private void initView(){
        initToolbar();
        initRefreshingLayout();
    }


    private void initYDK(){
        mWebView = mVoiceBinding.webview;
        // The suffix is appended to the default user agent, so every request from the page carries
        // it.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString()
                + " youdaoCourse/4.3 (jsbridge/1.0)");
        initWebView();

        CorrectVoiceExtraApi extraApi = new CorrectVoiceExtraApi(this);
        // The manager is bound to this WebView, and the callback needs the manager, so the
        // callback is created second and then set back on the manager.
        mYDKManager = new CorrectVoiceYDKManager(getContext(), extraApi, mWebView);
        mCallback = new CorrectVoiceHandlerCallback(getActivity(), mYDKManager);
        mYDKManager.setHandlerCallback(mCallback);

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result;
                // While a global link listener is registered, every navigation goes to it and
                // returns true, so the WebView itself never follows the link.
                if (CorrectVoiceManager.getOnLinkClickListener() != null) {
                    CorrectVoiceManager.getOnLinkClickListener().onClick(url);
                    result=true;
                } else {
                   result=super.shouldOverrideUrlLoading(view,url);
                }
                return result;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The layout is enabled only so the spinner can show, then disabled in
                // onPageFinished so the user cannot pull to refresh.
                mVoiceBinding.srl.setEnabled(true);
                mVoiceBinding.srl.setRefreshing(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mVoiceBinding.srl.setRefreshing(false);
                mVoiceBinding.srl.setEnabled(false);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output is copied to logcat under this tag.
                Log.i("CorrectVoiceFragment", "onConsoleMessage " + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });

        // Cookies are synced before loadUrl so that the first request already carries them.
        WebViewUtils.synCookies(mWebView, mWebViewUrl, getContext());
        mWebView.loadUrl(mWebViewUrl);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Together with the disabled app cache, this makes each load fetch from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSaveFormData(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        // The API 19 check guards the static debugging switch, which is turned on only when the
        // app is built debuggable.
        if(Build.VERSION.SDK_INT >= 19){
            WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    //设置配置
    public void setConfig(String uploadUrl, int type, int id){
        mUploadRecordUrl = uploadUrl;
        mType = type;
        mId = id;
        // initRecordFragment creates the fragment only once, so the next line also passes the new
        // values to an existing fragment.
        initRecordFragment();
        if(mRecordFragment != null) mRecordFragment.setConfig(mUploadRecordUrl, mType, mId);
        // Other type values leave the fragment's current visibility unchanged.
        if(type == 1){
            showAssistantRecordFragment();
        }
    }


    //展示答题录音界面
    private void showAssistantRecordFragment() {
        if(mRecordFragment != null){
            FragmentManager fragmentManager = getChildFragmentManager();
            // On first use the fragment is added into fl_fragment; afterwards it is only shown
            // again, which keeps its state.
            if (!mRecordFragment.isAdded()) {
                fragmentManager.beginTransaction().add(R.id.fl_fragment, mRecordFragment, null).commitAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction().show(mRecordFragment).commitAllowingStateLoss();
            }
        }
    }

    public void hideAssistantRecordFragment(){
        if(mRecordFragment != null){
            // Hiding leaves the fragment added, so showAssistantRecordFragment later just shows it
            // again.
            getChildFragmentManager().beginTransaction().hide(mRecordFragment).commitAllowingStateLoss();
        }
    }

    private void initRecordFragment(){
        if(mRecordFragment == null){
            mRecordFragment = RecordFragment.newInstance();
            mRecordFragment.setConfig(mUploadRecordUrl, mType, mId);
            mRecordFragment.setYDKManager(mYDKManager);
            mRecordFragment.setOnAnswerCompleteListener(new OnAnswerCompleteListener() {
                @Override
                public void answerCompleted(JsonObject data) {
                    // The answer data goes to the page through the bridge, then the fragment is
                    // told the upload succeeded; the isAdded checks avoid calling a fragment that
                    // is detached.
                    if(mYDKManager != null) mYDKManager.answerComplete(data);

                    if(mRecordFragment != null && mRecordFragment.isAdded()) mRecordFragment.uploadRecordeFileSuccess();
                }

                @Override
                public void answerUploadFailed() {
                    if(mRecordFragment != null && mRecordFragment.isAdded()) mRecordFragment.uploadRecordeFileFail();
                }
            });
        }
    }

    private void initToolbar(){
        mVoiceBinding.toolbar.setTitle(R.string.voice_title);
        // Only an AppCompatActivity gets the toolbar as its action bar with an up arrow; any other
        // host keeps only the toolbar title.
        if(getActivity() != null && getActivity() instanceof AppCompatActivity){
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            appCompatActivity.setSupportActionBar(mVoiceBinding.toolbar);
            if(appCompatActivity.getSupportActionBar() != null){
                appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                appCompatActivity.getSupportActionBar().setTitle(R.string.voice_title);
            }
        }
    }

    private void initRefreshingLayout(){
        // The check ensures a context is available for resolving the four colours that the spinner
        // cycles through.
        if(isAdded()){
            int[] mColorRes = {ContextCompat.getColor(getContext(), R.color.voice_refresh_1),
                    ContextCompat.getColor(getContext(), R.color.voice_refresh_2),
                    ContextCompat.getColor(getContext(), R.color.voice_refresh_3),
                    ContextCompat.getColor(getContext(), R.color.voice_refresh_4)};
            mVoiceBinding.srl.setColorSchemeColors(mColorRes);
        }
    }


    /**
     * RecordFragment reports upload results through this interface: success carries the answer
     * data for the page, and failure carries none.
     */
    public interface OnAnswerCompleteListener{
        void answerCompleted(JsonObject data);
        void answerUploadFailed();
    }

}
