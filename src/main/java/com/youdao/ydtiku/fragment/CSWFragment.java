/*
 * Hosts a web page in a WebView and adds native services around it: a bottom reply editor for
 * posting comments, photo and voice-recording input, and a floating word-lookup window. Arguments
 * are read first and drive the toolbar and the page URL, then a bridge manager is built around the
 * WebView so page scripts and native code can call each other. Page events come in through the
 * CswListener and the "dict" JavaScript object, and results go back through the manager. The reply
 * state fields (target user, floor, URL, task) are shared by the bridge callbacks, the editor and
 * the reply task, and are reset after each successful post.
 */
package com.youdao.ydtiku.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.youdao.commoninfo.Env;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.jssdk.jsbridge.entity.Message;
import com.youdao.tools.StringUtils;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydmaterial.YDLoadingDialog;
import com.youdao.ydpublish.common.PublishUtils;
import com.youdao.ydpublish.view.IAudioPlayerActionListener;
import com.youdao.ydpublish.view.IAudioRecorderActionListener;
import com.youdao.ydpublish.view.IImageSelectorActionListener;
import com.youdao.ydpublish.view.IReplyListener;
import com.youdao.ydtiku.R;
import com.youdao.ydtiku.common.CswConsts;
import com.youdao.ydtiku.databinding.FragmentCswBinding;
import com.youdao.ydtiku.interfaces.CswListener;
import com.youdao.ydtiku.interfaces.ReplyEditorAction;
import com.youdao.ydtiku.service.QuickQueryService;
import com.youdao.ydtiku.task.ReplyTask;
import com.youdao.ydtiku.util.IntentUtils;
import com.youdao.ydtiku.util.Utils;
import com.youdao.ydtiku.util.WebViewUtils;
import com.youdao.ydtiku.util.permission.FloatWindowManager;
import com.youdao.ydtiku.view.BaseWordView;
import com.youdao.ydtiku.ydk.AudioPlayer;
import com.youdao.ydtiku.ydk.CSWExtraApi;
import com.youdao.ydtiku.ydk.CswHandlerCallback;
import com.youdao.ydtiku.ydk.CswYDKManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity-result codes: a camera or gallery result leads to a crop request, and the crop result
 * supplies the image attached to the reply.
 */
public class CSWFragment extends Fragment implements IReplyListener,
        ReplyEditorAction,
        IImageSelectorActionListener,
        IAudioRecorderActionListener,
        IAudioPlayerActionListener,
        View.OnClickListener {
    protected static final int REQUEST_CROP = 203;
    protected static final int REQUEST_CAMERA = 20001;
    protected static final int REQUEST_GALLERY = 20002;
    protected static final int REQUEST_LOGIN = 20004;

    /**
     * Non-null only while a loading dialog is shown; hideLoadingDialog dismisses it and clears it.
     */
    private YDLoadingDialog loadingDialog = null;
    private String loadUrl;
    private WebView mWebView;
    private FragmentCswBinding mBinding;
    private String mReplyTo;                // 论坛回复用户
    private String mReplyUrl;               // 回复接口

    private boolean showHomeAsUp = true;    //显示home按钮
    private boolean showTitle = true;       //显示标题栏
    private boolean jsFullControl;          //显示web交互控制功能
    private boolean jsLoaded = false;       //标识js是否加载完毕

    /**
     * -1 means the reply targets the article itself; a positive floor means a reply to that floor,
     * which takes a different success path in doReply.
     */
    private int mReplyFloor = -1;
    private String mReplyItem;
    private String mReplyProduct;
    /**
     * Camera output is written to mImageTemp, and the cropped result is written to mImageSave;
     * both paths survive recreation through onSaveInstanceState.
     */
    private File mImageTemp;
    private File mImageSave;
    /**
     * Non-null while a post is in flight, which blocks a second doReply; each result callback sets
     * it back to null.
     */
    private ReplyTask mReplyTask;
    private MenuItem mAnswerCardMenu;

    private CswListener mCswListener;       // ydk回调接口
    private CswYDKManager mYdkManager; //ydk管理
    private CswHandlerCallback mHandlerCallback;
    private CSWExtraApi mCswExtraApi;

    private Message mReplyMessage;          //论坛的楼层主信息

    private RecordFragment mRecordFragment = null;
    private String mUploadRecordUrl = null;
    private int mType = 0;
    private int mId = 0;

    /**
     * Bound to the lookup service each time a word is queried; mQueryBinder stays null until the
     * first connection, and onDestroy checks it before unbinding.
     */
    private QuickQueryServiceConnection mServiceConnection = new QuickQueryServiceConnection();
    private QuickQueryService.QuickQueryBinder mQueryBinder = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before readIntent, because readIntent may set the toolbar title
        // on it.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_csw, container, false);
        View retView = mBinding.getRoot();
        mBinding.replyView.setReplyListener(this);
        mBinding.replyMask.setOnClickListener(this);
        setHasOptionsMenu(true);
        // readIntent must run before initYDK, since initYDK loads loadUrl and the flags it reads
        // decide toolbar visibility.
        readIntent();
        initYDK();
        if (!showTitle) {
            mBinding.toolbar.setVisibility(View.GONE);

        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(mBinding.toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
        initOtherViews(savedInstanceState);
        return retView;
    }

    /**
     * Each flag is only changed when its key is present, so a missing key keeps the field's
     * initial value (home button shown, title shown, no JS back control).
     */
    private void readIntent() {
        Bundle intent = getArguments();
        if (intent != null) {
            if (intent.containsKey("intent_tiku_url")) {
                loadUrl = intent.getString("intent_tiku_url");
            }

            if (intent.containsKey("intent_tiku_show_home_btn")) {
                showHomeAsUp = intent.getBoolean("intent_tiku_show_home_btn", true);
            }
            if (intent.containsKey("intent_tiku_title")) {
                mBinding.toolbar.setTitle(intent.getString("intent_tiku_title", getString(R.string.course_name)));
            }
            if (intent.containsKey("intent_tiku_show_title")) {
                showTitle = intent.getBoolean("intent_tiku_show_title", false);
            }
            if (intent.containsKey("intent_tiku_js_full_control")) {
                jsFullControl = intent.getBoolean("intent_tiku_js_full_control", false);
            }

        }
    }

    /**
     * 初始化jsbridge相关内容
     */
    private void initYDK() {
        mWebView = mBinding.webview;
        // Appends a marker to the default user agent so pages can tell they run inside this
        // bridge.
        mWebView.getSettings().setUserAgentString(
                mWebView.getSettings().getUserAgentString() + " youdaoCourse/4.3 (jsbridge/1.0)");
        initWebView();
        initCswListener();
        mCswExtraApi = new CSWExtraApi(this);
        // The extra API, the manager and the handler callback are wired in this order because each
        // needs the one before it.
        mYdkManager = new CswYDKManager(getActivity(), mCswExtraApi, mWebView);
        mHandlerCallback = new CswHandlerCallback(getActivity(), mYdkManager);
        mYdkManager.setHandlerCallback(mHandlerCallback);
        mWebView.setInitialScale(1);
        mWebView.setWebViewClient(new LocalWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        // Cookies are synced before the first load so the page request carries them; an empty or
        // null URL loads nothing.
        WebViewUtils.synCookies(mWebView, loadUrl, getContext());
        if (loadUrl != null && !TextUtils.isEmpty(loadUrl)) {
            mWebView.loadUrl(loadUrl);
        }
        // Exposes JsObject to page scripts under the name "dict" for word lookup.
        mWebView.addJavascriptInterface(new JsObject(), "dict");
    }

    private void initWebView() {
        WebSettings websettings = mWebView.getSettings();
        websettings.setBuiltInZoomControls(false);
        websettings.setSupportZoom(false);
        websettings.setJavaScriptEnabled(true);
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        websettings.setSaveFormData(false);
        websettings.setAppCacheEnabled(false);
        websettings.setGeolocationEnabled(true);
        websettings.setDomStorageEnabled(true);
        websettings.setDatabaseEnabled(false);
        websettings.setDefaultTextEncodingName("utf-8");
        // Remote debugging is turned on only on KitKat or later, and only when the app is built
        // debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Callbacks the bridge uses to set up and open the comment editor; getCswListener hands this
     * instance out.
     */
    private void initCswListener() {
        mCswListener = new CswListener() {
            @Override
            public void configComment(String replyItem, String replyProduct, String replyUrl) {
                mReplyItem = replyItem;
                mReplyProduct = replyProduct;
                mReplyUrl = replyUrl; //设置留言url
            }

            @Override
            public void editComment(String replyTo, int floor, Message message) {
                mReplyFloor = floor;
                mReplyMessage = message;
                boolean toChanged = !TextUtils.equals(mReplyTo, replyTo);
                mReplyTo = replyTo;
                if (toChanged) cleanReplyView();
                if (!TextUtils.isEmpty(replyTo)) {
                    String hint = String.format(getResources()
                            .getString(R.string.sw_comment_reply_user_hint), replyTo);
                    mBinding.replyView.getCommentView().setHint(hint);
                }
                mBinding.replyView.showComment();
                mBinding.replyMask.setVisibility(View.VISIBLE);
            }

        };
    }

    @Override
    public void onClick(View view) {
        // Tapping the dim mask behind the editor collapses the editor and hides the mask.
        if (view.getId() == R.id.reply_mask) {
            mBinding.replyView.minimize();
            mBinding.replyMask.setVisibility(View.GONE);
        }
    }

    private void cleanReplyView() {
        mBinding.replyView.clean();
        mBinding.replyView.getCommentView().setHint(R.string.sw_comment_reply_article_hint);
    }

    public CswListener getCswListener() {
        return mCswListener;
    }

    /**
     * On recreation the image paths come back from saved state, and a cropped image that still
     * exists is shown again. On a fresh start, two new random temp files are chosen.
     */
    private void initOtherViews(Bundle savedInstanceState) {
        mBinding.replyView.setImageSelectorActionListener(this);
        mBinding.replyView.setAudioPlayerActionListener(this);
        mBinding.replyView.setAudioRecorderActionListener(this);
        if (savedInstanceState != null) {
            mImageTemp = new File(savedInstanceState.getString("imageTemp"));
            mImageSave = new File(savedInstanceState.getString("imageSave"));
            if (mImageSave != null && mImageSave.exists()) {
                mBinding.replyView.setImage(mImageSave);
            }
        } else {
            mImageTemp = new File(PublishUtils.getExternalTempPath(getActivity()),
                    PublishUtils.getRandomFileName());
            mImageSave = new File(PublishUtils.getExternalTempPath(getActivity()),
                    PublishUtils.getRandomFileName());
        }
    }

    @Override
    public void doReply() {
        if (mReplyTask != null) return;//如果正在回复
        if (TextUtils.isEmpty(mReplyUrl)) return;// 无论坛url
        if (mBinding.replyView.getImage() == null
                && mBinding.replyView.getAudio() == null
                && StringUtils.isEmpty(mBinding.replyView.getComment())) {
            Toaster.showMsg(getActivity(), "未输入内容");
            return;
        }

        if (!YDLoginManager.getInstance(getActivity()).isLogin()) {
            Toaster.showMsg(getActivity(), "请先登录");
        } else {
            mReplyTask = new ReplyTask(this,
                    CswConsts.getCswId(loadUrl),
                    mBinding.replyView.getImage(),
                    mBinding.replyView.getAudio(),
                    mBinding.replyView.getAudioLength(),
                    mBinding.replyView.getComment(),
                    mReplyUrl,
                    mReplyItem,
                    mReplyProduct,
                    mReplyFloor,
                    new ReplyTask.ResultCallback() {
                        @Override
                        public void onSuccess(final String commentData) {
                            mReplyTask = null;
                            Activity activity = getActivity();
                            if (activity != null) {
                                Toaster.showMsg(activity, "回复成功");
                                // A floor reply reports the new id, user and floor back to the
                                // page, resets the editor and logs the event. An article reply
                                // only reports the comment data and resets.
                                if (mReplyFloor > 0) { //回复随身问内容
                                    if (mReplyMessage != null) {
                                        commentArticle(commentData, mReplyTo, mReplyFloor);
                                        onReplySucceed();
                                        Map<String, String> stats = new HashMap<>();
                                        stats.put("articleId", CswConsts.getCswId(loadUrl));
                                        YDCommonLogManager.getInstance().logWithActionName(activity, "ArticleCommentReply", stats);
                                    }
                                } else {
                                    commentArticle(commentData);
                                    onReplySucceed();
                                }
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            mReplyTask = null;

                            Activity activity = getActivity();
                            if (activity != null) {
                                if (!TextUtils.isEmpty(msg)) {
                                    Toaster.showMsg(activity, msg);
                                } else {
                                    Toaster.showMsg(activity, "回复失败");
                                }
                            }

                        }

                        @Override
                        public void onCancel() {
                            mReplyTask = null;
                        }
                    });
            mReplyTask.execute();
        }
    }

    @Override
    public void onDisplayStatusChanged(int status) {
        if (status == 1) {
            mBinding.replyMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resetting the floor to -1 and the target to null makes the next post go to the article
     * again.
     */
    private void onReplySucceed() {
        mReplyFloor = -1;
        mReplyTo = null;
        cleanReplyView();
        mBinding.replyView.minimize();
        mBinding.replyMask.setVisibility(View.GONE);
    }

    public void responseReplyMessage(Message message, JsonObject data) {
        mYdkManager.response(message, data);
    }

    //回复留言回调
    public void commentArticle(String commentData) {
        mYdkManager.commentArticle(commentData);
    }

    //回复随身问回复回调
    public void commentArticle(String id, String user, int floor) {
        mYdkManager.commentArticle(id, user, floor);
    }

    /**
     * The view changes are posted to the reply view's queue, while the URL is stored at once, so a
     * doReply right after already uses the new URL. Always returns true.
     */
    @Override
    public boolean showReplyEditor(final String url, String user) {
        mBinding.replyView.post(new Runnable() {
            @Override
            public void run() {
                mBinding.replyView.show();
                mBinding.replyView.showComment();
                mBinding.replyView.getCommentView().setHint(getString(R.string.sw_comment_reply_user_hint, user));
                mBinding.replyMask.setVisibility(View.VISIBLE);
            }
        });
        mReplyUrl = url;
        return true;
    }

    @Override
    public boolean hideReplyEditor() {
        return false;
    }

    @Override
    public boolean messageRead() {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_practice, menu);
        mAnswerCardMenu = menu.findItem(R.id.answer_card);
        mAnswerCardMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mAnswerCardMenu.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button first tells the bridge about the back action, then runs the
            // activity's normal back handling.
            case android.R.id.home:
                if (isAdded()) {
                    mYdkManager.setOnBack();
                    getActivity().onBackPressed();
                }
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * 处理回退
     */
    public void onBackPressed() {
        if (jsLoaded && jsFullControl) {
            if (isAdded()) mYdkManager.setOnBack();
        } else if (isCommentInputShowing()) {
            mBinding.replyView.minimize();
            mBinding.replyMask.setVisibility(View.GONE);
        } else if (mBinding.webview != null && mBinding.webview.canGoBack()) {
            mBinding.webview.goBack();
        } else {
            getActivity().finish();
        }
    }

    public void setUrl(String url) {
        loadUrl = url;
    }

    /**
     * Treats any display status other than 1 as the editor being open.
     */
    private boolean isCommentInputShowing() {
        return mBinding.replyView.getDisplayStatus() != 1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void reloadData() {
        mYdkManager.onReload();
    }

    /**
     * Each call makes a new dialog and drops the reference to any earlier one; an empty text keeps
     * the dialog's default label.
     */
    public void showLoadingDialog(String loadingStr) {
        loadingDialog = new YDLoadingDialog(getActivity());
        if (!TextUtils.isEmpty(loadingStr))
            loadingDialog.setLoadingText(loadingStr);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 给特定用户评论文章
     *
     * @param replyTo 用户名
     * @param floor   楼层号
     * @param message 文章message
     */
    public void showCommentInput(String replyTo, int floor, Message message) {
        mReplyFloor = floor;
        mReplyTo = replyTo;
        mReplyMessage = message;
        mBinding.replyView.getCommentView().setHint(getString(R.string.sw_comment_reply_user_hint, replyTo));
        mBinding.replyView.showComment();
        mBinding.replyMask.setVisibility(View.VISIBLE);
    }

    public void setmReplyTask(ReplyTask mReplyTask) {
        this.mReplyTask = mReplyTask;
    }

    public String getmReplyUrl() {
        return mReplyUrl;
    }

    public void setmReplyUrl(String mReplyUrl) {
        this.mReplyUrl = mReplyUrl;
    }

    //region ImageSelector
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageTemp", mImageTemp.getAbsolutePath());
        outState.putString("imageSave", mImageSave.getAbsolutePath());
    }

    @Override
    public void onPhotoTake() {
        Activity activity = getActivity();
        if (activity != null) {
            PublishUtils.takePhoto(activity, Uri.fromFile(mImageTemp), REQUEST_CAMERA);
        }
    }

    @Override
    public void onImageSelect() {
        Activity activity = getActivity();
        if (activity != null) {
            PublishUtils.selectImage(getActivity(), REQUEST_GALLERY);
        }
    }

    @Override
    public void onImageCancel() {
        Activity activity = getActivity();
        if (activity != null) {
            mImageSave = new File(PublishUtils.getExternalTempPath(activity),
                    PublishUtils.getRandomFileName());
            mBinding.replyView.setImage(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page is asked to reload on every activity result, including cancelled ones and ones
        // unrelated to images.
        mYdkManager.onReload();
        if (resultCode == Activity.RESULT_OK) {
            Activity activity = getActivity();
            if (activity != null) {
                switch (requestCode) {
                    // The camera photo is cropped from the temp file into the save file, which
                    // needs writable external storage.
                    case REQUEST_CAMERA:
                        if (PublishUtils.isExternalStorageWriteable()) {
                            PublishUtils.cropImage(
                                    activity, mImageTemp.getAbsolutePath(), mImageSave.getAbsolutePath(), REQUEST_CROP);
                        } else {
                            Toast.makeText(activity, R.string.external_storage_err, Toast.LENGTH_LONG).show();
                        }
                        break;

                    // A gallery pick is cropped straight from the returned Uri into the save file;
                    // a result without a Uri is ignored.
                    case REQUEST_GALLERY:
                        if (data.getData() != null) {
                            PublishUtils.cropImage(activity, data.getData(), mImageSave.getAbsolutePath(), REQUEST_CROP);
                        }
                        break;

                    // After cropping, the save file becomes the reply's image.
                    case REQUEST_CROP:
                        mBinding.replyView.setImage(mImageSave);
                        break;
                }
            }
        }
    }

    @Override
    public void onAudioPlay() {
    }

    @Override
    public void onAudioStop() {
    }

    @Override
    public void onAudioDelete() {
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordStop() {
    }
    //endregion

    //region 音频录制
    public void setConfig(String url, int type, int id) {
        mUploadRecordUrl = url;
        mType = type;
        mId = id;
        initRecordFragment();
        if (mRecordFragment != null) mRecordFragment.setConfig(mUploadRecordUrl, mType, mId);
    }

    /**
     * The record fragment is added into its container with slide animations, at most once while it
     * stays added.
     */
    public void showStudentRecordFragment() {
        if (mRecordFragment == null) {
            initRecordFragment();
        }
        if (!mRecordFragment.isAdded()) {
            FragmentManager cFM = getChildFragmentManager();
            cFM.beginTransaction().setCustomAnimations(R.anim.fragment_pull_up,
                    R.anim.fragment_pull_down).add(R.id.fl_fragment_student, mRecordFragment, "RecordFragment").commit();
        }

    }

    /**
     * The view change runs on the UI thread because callers may not be on it.
     */
    public void showSWReplyView() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBinding.replyView.show();
                }
            });
        }
    }

    /**
     * Creates the record fragment only once. When an answer completes, the data goes to the
     * bridge, then the fragment is told about the upload success; on failure only the fragment is
     * told.
     */
    private void initRecordFragment() {
        if (mRecordFragment == null) {
            mRecordFragment = RecordFragment.newInstance();
            mRecordFragment.setConfig(mUploadRecordUrl, mType, mId);
            mRecordFragment.setYDKManager(mYdkManager);
            mRecordFragment.setOnAnswerCompleteListener(new CorrectVoiceFragment.OnAnswerCompleteListener() {
                @Override
                public void answerCompleted(JsonObject data) {
                    if (mYdkManager != null) {
                        mYdkManager.answerComplete(data);
                    }
                    if (mRecordFragment != null && mRecordFragment.isAdded()) {
                        mRecordFragment.uploadRecordeFileSuccess();
                    }

                }

                @Override
                public void answerUploadFailed() {
                    if (mRecordFragment != null && mRecordFragment.isAdded()) {
                        mRecordFragment.uploadRecordeFileFail();
                    }
                }
            });
        }
    }
    //endregion

    //region 生命周期
    @Override
    public void onResume() {
        super.onResume();
        mBinding.webview.onResume();
    }

    @Override
    public void onPause() {
        // The bridge is told which audio URL was playing before the page pauses, so the page can
        // update its playback state.
        mYdkManager.onVoicePlayEnd(AudioPlayer.getInstance().getUrlPlaying());
        super.onPause();
        mBinding.webview.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Audio playback pauses and the floating lookup window closes whenever the fragment stops.
        AudioPlayer.getInstance().pause();
        if (isAdded())
            QuickQueryService.close(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AudioPlayer.getInstance().stop();
        // The WebView is destroyed together with the view, and the manager's network receiver is
        // unregistered here.
        mBinding.webview.destroy();
        if (mYdkManager != null) mYdkManager.unRegisterNetworkStatusReceiver();
    }

    @Override
    public void onDestroy() {
        // The service is unbound only if a binder was ever received, then stopped whenever it is
        // running.
        if (getActivity() != null && Utils.isServiceRunning(getContext(), "com.youdao.ydtiku.service.QuickQueryService")) {
            if (mQueryBinder != null) getActivity().unbindService(mServiceConnection);
            getActivity().stopService(new Intent(getContext(), QuickQueryService.class));
        }
        super.onDestroy();
    }
    //endregion

    //region 快捷查词
    private class JsObject {
        @JavascriptInterface
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public String queryWordNative(String word, float x, float y) {
            // Returns "" when the word is empty or the fragment is detached. Without overlay
            // permission it asks for it and shows nothing; every other path returns null.
            if (TextUtils.isEmpty(word) || !isAdded() || getActivity() == null) return "";
            if (YDCommonLogManager.getInstance() != null)
                YDCommonLogManager.getInstance().logOnlyName(getActivity(), "paraphraseShow");
            // 检测权限
            if (!FloatWindowManager.getInstance().checkPermission(getContext())) {
                FloatWindowManager.getInstance().applyPermission(getContext());
                return null;
            }
            float cY;
            // x and y are fractions of the screen. With width 1080 and x = 0.5, cX = 540 minus the
            // 10-unit dip2px offset.
            float cX = (x * Env.agent().screenWidth()) - Utils.dip2px(getContext(), 10);
            // true puts the popup below the word, false puts it above.
            boolean check = checkShowBelowOrUp(y);
            if (check) {
                int statusBarHeight = getStatusBarHeight();
                int toolBarHeight = mBinding.toolbar.getHeight();
                int totalHeight = statusBarHeight + toolBarHeight;
                // Maps y onto the area under the status bar and toolbar. Example: height 1920 and
                // bars 60 + 150 = 210, y = 0.2 gives 0.2 × 1710 + 210 = 552, then −9 +18 units to
                // sit below the word.
                cY = y * (Env.agent().screenHeight() - totalHeight) - Utils.dip2px(getContext(), 9) + totalHeight + Utils.dip2px(getContext(), 18);
            } else {
                int statusBarHeight = getStatusBarHeight();
                int toolBarHeight = mBinding.toolbar.getHeight();
                int totalHeight = statusBarHeight + toolBarHeight;
                // The same mapping, shifted 215 units up (less the −9 and +10 units) so the popup
                // sits above the word.
                cY = y * (Env.agent().screenHeight() - totalHeight) - Utils.dip2px(getContext(), 9) + totalHeight + Utils.dip2px(getContext(), 10) - Utils.dip2px(getContext(), 215);

            }
            QuickQueryService.show(getContext(), word, (int) cX, (int) cY, check,mWebView);
            Intent intent = new Intent(getContext(), QuickQueryService.class);
            // Binds on every query; the connection installs the voice listener once the service
            // connects.
            getActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            return null;
        }

        @JavascriptInterface
        public String closeNativeQueryWord() {
            if (!isAdded() || getActivity() == null) return null;
            QuickQueryService.close(getActivity());
            return null;
        }
    }

    /**
     * @return height of status bar
     */
    private int getStatusBarHeight() {
        // Returns -1 when the system dimension is not found, which lowers the computed offsets by
        // one pixel.
        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * True when the word lies in the upper half of the area below the bars. Example: height 1920,
     * bars 210, y = 0.4 gives 684, which is under 855, so true.
     */
    private boolean checkShowBelowOrUp(float y) {
        int statusBarHeight = getStatusBarHeight();
        int toolBarHeight = mBinding.toolbar.getHeight();
        int actualeY = (int) ((Env.agent().screenHeight() - statusBarHeight - toolBarHeight) * y);

        if (actualeY < (Env.agent().screenHeight() - statusBarHeight - toolBarHeight) / 2) {
            return true;
        } else {
            return false;
        }
    }

    private class QuickQueryServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mQueryBinder = (QuickQueryService.QuickQueryBinder) service;
            // Pauses page audio while a word is pronounced, then resumes it only if it is still
            // paused and under 2500 ms have passed. startTime is set only when audio was playing,
            // so with the initial 0 no resume happens.
            mQueryBinder.getService().setOnVoiceStateListener(new BaseWordView.OnVoiceStateListener() {
                long startTime = 0;

                @Override
                public void onStart() {
                    if (AudioPlayer.getInstance().isPlaying()) {
                        startTime = System.currentTimeMillis();
                        AudioPlayer.getInstance().pause();
                    }
                }

                @Override
                public void onEnd() {
                    if (AudioPlayer.getInstance().isPaused() && System.currentTimeMillis() - startTime < 2500) {
                        AudioPlayer.getInstance().resume();
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
    //endregion

    private void floatWindowPermission() {
        // Shows a dialog about the floating-window permission; the cancel button only dismisses
        // it.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.sw_float_window_title)
                .setMessage(R.string.sw_float_window_desc)
                .setNegativeButton(R.string.tiku_cancel, null)
                .setPositiveButton(R.string.tiku_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                }).show();
    }

    private class LocalWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // One specific page address opens its own activity. Other non-http(s) schemes start an
            // ACTION_VIEW intent only when some app can handle it, and are otherwise dropped.
            // http(s) addresses are loaded in this view and return false.
            boolean inModule = false;
            if (url.contains("http://shared.ydstatic.com/xue/banxue/index.html#/")) {
                IntentUtils.startBanXueActivity(getActivity(), url);
            } else {
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getActivity().getApplication().getPackageManager()) != null)
                        startActivity(intent);
                } else {
                    inModule = true;
                    view.loadUrl(url);
                }

            }
            return !inModule;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The helper script is injected after each page load, but only above API 18.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                WebViewUtils.loadBrowserJS(view);
            }
            super.onPageFinished(view, url);
        }
    }

}
