/*
 * Hosts a WebView-based page inside a fragment with a toolbar, an answer-card menu entry and an
 * image-upload panel, and bridges them to page script through TikuYDKManager. onCreateView reads
 * the arguments, builds the WebView and its manager, then wires the toolbar and buttons; most user
 * actions (answer card, back, upload start and finish) are forwarded to the manager rather than
 * handled here. In the other direction, the page drives this fragment through the TikuInterface
 * methods and the public helpers that change the title, show or hide the answer-card entry and
 * upload panel, and show loading dialogs. The upload ids stored by showUploadView are echoed back
 * when the upload is finished, and jsLoaded together with jsFullControl decides who handles the
 * back key.
 */
package com.youdao.ydtiku.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.jssdk.common.util.YDDevice;
import com.youdao.tools.PreferenceUtil;
import com.youdao.ydmaterial.YDLoadingDialog;
import com.youdao.ydtiku.R;
import com.youdao.ydtiku.databinding.FragmentTikuBinding;
import com.youdao.ydtiku.interfaces.TikuInterface;
import com.youdao.ydtiku.model.ImageModel;
import com.youdao.ydtiku.ydk.TikuExtraApi;
import com.youdao.ydtiku.ydk.TikuHandlerCallback;
import com.youdao.ydtiku.ydk.TikuYDKManager;

import java.util.ArrayList;
import java.util.HashMap;

public class TikuFragment extends Fragment implements TikuInterface{


    private TikuYDKManager mYdkManager;
    private TikuExtraApi mTikuExtraApi;
    private TikuHandlerCallback mHandlerCallback;
    private WebView mWebView;
    private Context mContext;
    private MenuItem mAnswerCardMenu;
    private YDLoadingDialog loadingDialog = null;
    private String loadUrl;
    private boolean showHomeAsUp = true;
    private boolean showTitle = true;
    private boolean jsFullControl;
    /**
     * Changed only through setJsLoaded; back presses go to the page script only when this and
     * jsFullControl are both true.
     */
    private boolean jsLoaded = false;
    // 当前图片上传id
    private int currentId = 0;
    /**
     * Stored by showUploadView with currentId and passed back unchanged by setFinishUpload.
     */
    private int currentStoreId = 0;

    // tool bar elevation
    private int toolbarElevation = 5;


    /**
     * Inflated in onCreateView; every view accessed here, including the WebView, comes through
     * this binding, so no other method may run before onCreateView.
     */
    private FragmentTikuBinding mBinding;
    // lessonId, quizId用来统计
    private String lessonId = "000";
    private String quizId = "000";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before readIntent, because readIntent may already write the
        // toolbar title.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tiku,container, false);
        View rootView = mBinding.getRoot();
        mContext = getContext();
        setHasOptionsMenu(true);

        // 读取Intent中的数据
        readIntent();

        // 初始化YDK
        initYDK();

        // showTitle is true unless the arguments turn it off, so the toolbar is hidden only on
        // explicit request.
        if(!showTitle) {
            mBinding.toolbar.setVisibility(View.GONE);
        }

        mBinding.uploadImageView.setTikufragment(this);
        mBinding.uploadImageView.setLessonId(lessonId);
        mBinding.uploadImageView.setQuizId(quizId);

        ((AppCompatActivity) getActivity()).setSupportActionBar(mBinding.toolbar);
        // View elevation exists only from API 21; on older devices the toolbar is left flat.
        if(Build.VERSION.SDK_INT >= 21){
            mBinding.toolbar.setElevation(toolbarElevation);
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);

        setListeners();

        // The height is reported again on every layout pass, so the page always learns the current
        // upload panel height in dip rather than raw pixels.
        mBinding.uploadImageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mYdkManager.notifyImageViewHeight(YDDevice.px2dip(mContext, v.getHeight()));
            }
        });

        return rootView;
    }

    // 设置button的listener
    private void setListeners(){
        mBinding.startUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mYdkManager.startUploadImage();
            }
        });

        mBinding.finishUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button sends zero ids and no images, unlike setFinishUpload, which sends the
                // ids stored by showUploadView and the chosen list.
                mYdkManager.finishUploadImage(0, 0, null);
            }
        });

        mBinding.btnMyth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mYdkManager.setOnAnswerCardClicked();
            }
        });

        mBinding.ivHint.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mBinding.ivHint.setVisibility(View.GONE);
            }
        });
    }

    // 读取Intent中的数据
    private void readIntent(){
        // A field changes only when its key is present, so missing keys keep the field defaults:
        // no URL, home button and toolbar shown, no full JS control, and both ids "000".
        Bundle bundle = getArguments();
        if(bundle!=null){
            if(bundle.containsKey("intent_tiku_url")){
                loadUrl = bundle.getString("intent_tiku_url");
            }
            if(bundle.containsKey("intent_tiku_show_home_btn")){
                showHomeAsUp = bundle.getBoolean("intent_tiku_show_home_btn", true);
            }
            if(bundle.containsKey("intent_tiku_title")){
                mBinding.toolbar.setTitle(bundle.getString("intent_tiku_title", getString(R.string.course_name)));
            }
            if(bundle.containsKey("intent_tiku_show_title")){
                showTitle = bundle.getBoolean("intent_tiku_show_title", false);
            }
            if(bundle.containsKey("intent_tiku_js_full_control")){
                jsFullControl = bundle.getBoolean("intent_tiku_js_full_control", false);
            }
            if(bundle.containsKey("intent_tiku_lesson_id")){
                lessonId = bundle.getString("intent_tiku_lesson_id");
            }
            if(bundle.containsKey("intent_tiku_quiz_id")){
                quizId = bundle.getString("intent_tiku_quiz_id");
            }
        }
    }

    public boolean isJsFullControl() {
        return jsFullControl;
    }

    public boolean isJsLoaded(){
        return jsLoaded;
    }

    public void setJsLoaded(boolean loaded){
        this.jsLoaded = loaded;
    }

    public void startUploading(){
        mYdkManager.startUploadImage();
    }

    /**
     * The ids come from the last showUploadView call, or stay 0 if none has run.
     */
    public void setFinishUpload(ArrayList<ImageModel> imgList){
        mYdkManager.finishUploadImage(currentId, currentStoreId, imgList);
    }


    private void initYDK(){
        mWebView = mBinding.webview;

        // The suffix is appended to the WebView's default user agent before any page is loaded, so
        // the first request already carries it.
        String userAgent = mWebView.getSettings().getUserAgentString() + " youdaoCourse/4.3" + " (jsbridge/1.0)";
        mWebView.getSettings().setUserAgentString(userAgent);
        initWebView();
        mTikuExtraApi = new TikuExtraApi(this);
        // The manager is built on the same WebView that loads the page, and the handler callback
        // needs the manager, so these three objects must be created in this order before
        // setHandlerCallback links them back.
        mYdkManager = new TikuYDKManager(getActivity(), mTikuExtraApi, mWebView);
        mHandlerCallback = new TikuHandlerCallback(getActivity(), mYdkManager);
        mYdkManager.setHandlerCallback(mHandlerCallback);

        mWebView.setWebViewClient(new LocalWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());

        // The URL is loaded only here, during onCreateView, so setUrl must be called before the
        // view is created to affect what loads; a null or empty URL leaves the WebView blank.
        if(loadUrl!=null && !TextUtils.isEmpty(loadUrl)){
            mWebView.loadUrl(loadUrl);
        }
    }

    private class LocalWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel(); // Refuse pages with invalid SSL certificates
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_practice, menu);
        // The answer-card entry starts hidden and appears only when the page calls
        // showAnswerCardEntry.
        mAnswerCardMenu = menu.findItem(R.id.answer_card);
        mAnswerCardMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        mAnswerCardMenu.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both branches forward to the manager, and the super result is returned, so the selection
        // is not marked as consumed here.
        if (id == R.id.answer_card) {
            mBinding.ivHint.setVisibility(View.GONE);
            mYdkManager.setOnAnswerCardClicked();
        } else if(id == android.R.id.home &&isAdded()){
            mYdkManager.setOnBack();
        }

        return super.onOptionsItemSelected(item);
    }


    private void initWebView(){
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Remote WebView debugging is switched on only when the app is built debuggable and the
        // device runs API 19 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (mWebView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public void setTitle(String title, String titleColor, boolean showLine) {
        // A null title skips the whole update, so color and elevation cannot be changed without
        // also giving a title.
        if(title != null) {
            mBinding.toolbar.setTitle(title);

            ActionBar actionBar =  ((AppCompatActivity) getActivity()).getSupportActionBar();
            if(actionBar != null){
                // An empty color keeps the current background; a string Color.parseColor accepts,
                // such as "#FF0000", becomes a solid background.
                if (!TextUtils.isEmpty(titleColor)) {
                    try {
                        int color = Color.parseColor(titleColor);
                        actionBar.setBackgroundDrawable(new ColorDrawable(color));
                    } catch (IllegalArgumentException e) {
                        // Keep the current background when the colour cannot be parsed.
                    }
                }

                // When showLine is true the same elevation value as the toolbar is used, which
                // draws the shadow line under the bar; false removes it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (showLine) {
                        actionBar.setElevation(toolbarElevation);
                    } else {
                        actionBar.setElevation(0);
                    }
                }
            }
        }
    }




    // 显示上传图片功能
    public void showUploadView(int id, int storeId, ArrayList<ImageModel> imgs){
        // Both ids are kept for the later setFinishUpload call before the panel is shown with the
        // given images.
        currentId = id;
        currentStoreId = storeId;
        mBinding.imgUploadGroup.setVisibility(View.VISIBLE);
        mBinding.uploadImageView.setImages(imgs);
    }

    // 隐藏上传图片view
    public void dismissUploadView(){
        mBinding.imgUploadGroup.setVisibility(View.GONE);
    }

    public void onBackPressed() {
        // Branch order matters: full script control wins first, then WebView history, and only
        // when neither applies does the user get an exit dialog.
        if(jsLoaded && jsFullControl){
            if(isAdded()){
                mYdkManager.setOnBack();
            }
        } else if(mBinding.webview != null && mBinding.webview.canGoBack()){
            mBinding.webview.goBack();
        } else {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.tiku_exit)
                    .setMessage(R.string.tiku_confirm_exit)
                    .setNegativeButton(R.string.tiku_cancel, null)
                    .setPositiveButton(R.string.tiku_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // RESULT_OK is set before finishing so the calling activity receives
                            // it when the user confirms the exit.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    })
                    .show();
        }
    }


    public void setUrl(String loadUrl){
        this.loadUrl = loadUrl;
    }

    @Override
    public void showAnswerCardEntry() {
        // The flag defaults to true when unset, so the hint image shows only the first time the
        // entry appears; writing false stops it on later calls and later launches.
        if(PreferenceUtil.getBoolean("answer_sheet_not_shown", true)) {
            mBinding.ivHint.setVisibility(View.VISIBLE);
            PreferenceUtil.putBoolean("answer_sheet_not_shown", false);
        }
        // Requires onCreateOptionsMenu to have run, since mAnswerCardMenu is only assigned there.
        mAnswerCardMenu.setVisible(true);
    }

    @Override
    public void hideAnswerCardEntry() {
        mAnswerCardMenu.setVisible(false);
    }

    @Override
    public void confirm() {

    }

    public void reloadData(){

        mYdkManager.onReload();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    public void showLoadingDialog(String loadingMessage) {
        // Any dialog already shown is dismissed first, so at most one loading dialog is referenced
        // at a time.
        hideLoadingDialog();

        loadingDialog = new YDLoadingDialog(getActivity());
        // An empty message keeps the dialog's own default text.
        if(!TextUtils.isEmpty(loadingMessage)) {
            loadingDialog.setLoadingText(loadingMessage);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 233 with data adds photos.
        if (resultCode == Activity.RESULT_OK && requestCode == 233) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

                addPhotos(photos);
            }
        }

        // The reload runs after every activity result, including cancelled or unrelated requests.
        mYdkManager.onReload();
    }


    public void addPhotos(ArrayList<String> photos) {
        mBinding.uploadImageView.addImages(photos);
    }


    /**
     * The ids default to "000" when the arguments did not supply them, so such events are still
     * logged with those placeholder values.
     */
    public void logPreview() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("lessonId", lessonId);
        hashMap.put("quizId", quizId);
        YDCommonLogManager.getInstance().logWithActionName(mContext, "AnswerSheetPhotoClick", hashMap);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding pause and resume keeps the WebView's own processing in step with the
        // fragment's lifecycle.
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
        // The WebView is destroyed with the view, so no manager call that touches it may run after
        // this point.
        mBinding.webview.destroy();
    }
}
