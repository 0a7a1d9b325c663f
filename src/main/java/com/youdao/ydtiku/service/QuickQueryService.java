/*
 * Android service that shows a floating quick-lookup view for a word picked in a WebView. show()
 * and close() start the service with intent extras. onStartCommand inflates the view once, then
 * either closes it or positions it and posts the word to a background HandlerThread. That thread
 * runs the WebDictServer query and forwards loading, success and failure messages to a main-thread
 * handler that updates the view. A receiver for the system-dialog close broadcast with reason
 * "homekey" closes the view, and a static weak WebView reference lets removeWebViewHighLight run
 * JavaScript on the WebView last passed to show.
 */
package com.youdao.ydtiku.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.webkit.WebView;

import com.youdao.ydtiku.R;
import com.youdao.ydtiku.model.Word;
import com.youdao.ydtiku.quickquery.WebDictServer;
import com.youdao.ydtiku.view.BaseWordView;
import com.youdao.ydtiku.view.QuickQueryView;

import java.lang.ref.WeakReference;

public class QuickQueryService extends Service {

    /**
     * Intent extra keys shared by show(), close() and onStartCommand.
     */
    private static final String WORD = "word";
    private static final String X_POSIT = "x";
    private static final String Y_POSIT = "y";
    private static final String CLOSE = "close";
    private static final String BELOW_WORD = "belowWord";

    /**
     * Message codes understood only by mainHandler; the background handler ignores msg.what.
     */
    private final static int MSG_LOADING = 109;
    private final static int MSG_LOAD_SECCEED = 110;
    private final static int MSG_LOAD_FAILED = 111;
    /**
     * Bound to the "QuickQuery" HandlerThread's looper, so each query is started off the main
     * thread.
     */
    private Handler handler;
    private Looper mServiceLooper = null;


    private QuickQueryView mQuickQueryView;
    // 记录 使用快速查询的webView (用于取消单词高亮)
    private static WeakReference<WebView> mWRWebView;


    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("QuickQuery");
        thread.start();
        mServiceLooper = thread.getLooper();
        handler = new Handler(mServiceLooper) {
            @Override
            public void handleMessage(Message msg) {
                // mainHandler is assigned later in onCreate, which is fine because messages arrive
                // only from onStartCommand, and that runs after onCreate returns.
                mainHandler.obtainMessage(MSG_LOADING).sendToTarget();
                final String queryWord = (String) msg.obj;
                WebDictServer.getInstance().queryWord(queryWord, new WebDictServer.OnQueryResultListener() {
                    @Override
                    public void onSuccess(Word word) {
                        mainHandler.obtainMessage(MSG_LOAD_SECCEED,word).sendToTarget();
                    }

                    @Override
                    public void onFail() {
                        mainHandler.obtainMessage(MSG_LOAD_FAILED).sendToTarget();
                    }
                });
            }
        };

        // Built without a Looper argument, so it binds to the looper of onCreate's thread, the
        // main thread.
        mainHandler = new QucikQueryHandler(this);

        // register broadCast
        mHomeKeyReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeKeyReceiver, homeFilter);
    }


    private Handler mainHandler;
    /**
     * Holds the service through a WeakReference, so queued messages do not keep a destroyed
     * service reachable.
     */
    private static class QucikQueryHandler extends Handler{
        private WeakReference<QuickQueryService> mWRService = null;

        QucikQueryHandler(QuickQueryService service){
            this.mWRService = new WeakReference<QuickQueryService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message once the service has been collected or before the view has been
            // inflated.
            if(!isServiceValid()) return;
            switch (msg.what){
                case MSG_LOADING:
                    mWRService.get().getQuickQueryView().loading();
                    break;
                case MSG_LOAD_SECCEED:
                    Word word = (Word)msg.obj;
                    mWRService.get().getQuickQueryView().setContent(word);
                    break;
                case MSG_LOAD_FAILED:
                    mWRService.get().getQuickQueryView().loadFailed();
                    break;
                default:
                    break;
            }
        }

        private boolean isServiceValid(){
            QuickQueryService service = mWRService == null ? null : mWRService.get();
            if(service == null || service.getQuickQueryView() == null){
                return false;
            }else{
                return true;
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The view is inflated once per service instance; later start commands reuse it.
        if(mQuickQueryView == null) {
            mQuickQueryView = (QuickQueryView)LayoutInflater.from(this).inflate(R.layout.view_quick_query,null);
            mQuickQueryView.setHandler(handler);
        }
        // A close command only closes the view if it is currently shown and starts no query.
        if(intent.getBooleanExtra(CLOSE,false)){
            if(mQuickQueryView != null && mQuickQueryView.isShown()){
                mQuickQueryView.close();
            }
        }else {
            String item = intent.getStringExtra(WORD);
            // Missing coordinates default to 0, and a missing belowWord flag defaults to true.
            int mTouchX = intent.getIntExtra(X_POSIT, 0);
            int mTouchY = intent.getIntExtra(Y_POSIT, 0);
            boolean belowWord = intent.getBooleanExtra(BELOW_WORD,true);
            mQuickQueryView.setTouchPostion(mTouchX, mTouchY, belowWord, item);
            // What 0 is ignored by the background handler. If the word extra is missing, loading
            // is still posted, but WebDictServer then sends no callback.
            handler.obtainMessage(0, item).sendToTarget();
        }
        // The system will not recreate the service after killing it unless new start intents are
        // pending.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder whose getService() hands back this service instance.
        return new QuickQueryBinder();
    }


    public class QuickQueryBinder extends Binder {
        public QuickQueryService getService(){
            return QuickQueryService.this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mServiceLooper != null){
            // Quitting the looper ends the QuickQuery thread, and queries not yet handled are
            // discarded.
            mServiceLooper.quit();
        }
        // unReg the broadcast
        unregisterReceiver(mHomeKeyReceiver);
    }

    /**
     * Has no effect before the first onStartCommand has inflated the view.
     */
    public void setOnVoiceStateListener(BaseWordView.OnVoiceStateListener listener){
        if(mQuickQueryView != null){
            mQuickQueryView.setOnVoiceStateListener(listener);
        }
    }


    public QuickQueryView getQuickQueryView() {
        return mQuickQueryView;
    }


    public static void removeWebViewHighLight(){
        // Runs only while the last WebView passed to show() has not been collected.
        if(mWRWebView != null && mWRWebView.get() != null){
            mWRWebView.get().loadUrl("javascript:window.catchWord.hideResult()");
        }
    }


    public static void show(Context context, String word, int x, int y, boolean isBelow, WebView webView) {
        // Replaces the remembered WebView on every call, so only the most recent one is
        // highlighted or cleared.
        mWRWebView = new WeakReference<WebView>(webView);
        Intent intent = new Intent(context,QuickQueryService.class);
        intent.putExtra(BELOW_WORD,isBelow);
        intent.putExtra(WORD, word);
        intent.putExtra(X_POSIT, x);
        intent.putExtra(Y_POSIT, y);
        context.startService(intent);
    }

    /**
     * Starting the service to close also creates it if it is not running; onStartCommand then
     * inflates the view before checking isShown().
     */
    public static void close(Context context){
        Intent intent = new Intent(context,QuickQueryService.class);
        intent.putExtra(CLOSE,true);
        context.startService(intent);
    }

    class HomeWatcherReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                final String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // Comparing from the constant side handles a null reason; other reasons leave the
                // view open.
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    // 按home键
                    close(context);
                }
            }
        }
    }

    private HomeWatcherReceiver mHomeKeyReceiver;
    /**
     * Extra key and value read from the system-dialog close broadcast to recognize a Home key
     * press.
     */
    public static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    public static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

}
