/*
 * Splash screen that decides where the app goes at launch and shows either a cached launch ad or
 * the default image first. initControls starts the background setup in initAsync, and its last
 * step, loadAd, picks an ad or the default path. That choice reaches the main looper through
 * SplashHandler, which starts a countdown on mScheduled; when it runs out, toNextActivity leaves
 * the splash. mLeftTime is shared by both countdowns, mHandler being null after onDestroy stops
 * new timers, and daily counters in PreferenceUtil cap how often an ad is shown and how often the
 * login cookie is refreshed.
 */
package com.youdao.course.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.CourseApplication;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBindingActivity;
import com.youdao.course.ad.AdManager;
import com.youdao.course.common.LocalImageResizer;
import com.youdao.course.common.LocalImageWorker;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.common.util.CookieUtils;
import com.youdao.course.common.util.DateUtil;
import com.youdao.course.common.util.DeviceRoomUtils;
import com.youdao.course.common.util.FileEncryptUtil;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.common.util.MD5;
import com.youdao.course.common.util.NetInfoUtil;
import com.youdao.course.databinding.ActivitySplashBinding;
import com.youdao.course.model.UserInfo;
import com.youdao.course.model.ad.LaunchAdItem;
import com.youdao.course.push.PushManager;
import com.youdao.device.YDDevice;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.StringUtils;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydinternet.YDVolleyConfiguration;
import com.youdao.ydinternet.cookie.YDCookieManager;
import com.youdao.ydvolley.VolleyError;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseBindingActivity {
    /**
     * Message codes that SplashHandler maps to the ad countdown or the default countdown; any
     * other code goes straight to toNextActivity.
     */
    private static final int LOAD_AD_SUCCESS = 100;
    private static final int LOAD_AD_FAIL = 101;
    /**
     * Set by readIntent when the launch came from the customer-service notification; it then
     * suppresses processDebugModes.
     */
    private boolean hasIntent = false;
    /**
     * Countdown in seconds shared by both timers: the ad timer runs it down to 0, while the
     * default timer stops once it reaches 2.
     */
    private int mLeftTime = 3;
    private ActivitySplashBinding mBinding = null;
    private LocalImageWorker mLocalImageWorker = null;
    private ImageView mIVLaunchAd = null;
    private ScheduledExecutorService mScheduled;
    private SplashHandler mHandler = null;
    /**
     * Number of failed activation reports so far; postGDT stops sending once it reaches 2.
     */
    private int gdtRetryTime = 0;
    /**
     * Counts system UI visibility changes handled in adaptiveFullScreen, and its value selects the
     * re-hide delay.
     */
    private int mNavigationTimes = 0;
    private Handler mNavigationHandler = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void readIntent() {
        // A notification launch opens the service chat directly and finishes the splash, so none
        // of the ad flow is meant to apply.
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            hasIntent = true;
            String title = "在线客服";
            ConsultSource source = new ConsultSource("", "", "");
            Unicorn.openServiceActivity(this, title, source);
            // Replacing the intent drops the notification extra, so a later getIntent call on this
            // activity does not find it again and reopen the chat.
            setIntent(new Intent());
            finish();
        }
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        // When launched into a task that already has screens, the splash finishes at once, so
        // those screens stay in front and startup does not run a second time.
        if (!isTaskRoot()) {
            finish();
        } else {
            Logcat.i("START", "splash");
            mHandler = new SplashHandler(this);
            mBinding = (ActivitySplashBinding) binding;
            mBinding.setSplashActivity(this);
            mIVLaunchAd = mBinding.ivSplashAd;
            mLocalImageWorker = new LocalImageResizer(this);
            getWindow().getDecorView().setBackgroundDrawable(null);

            // Debug flags are copied into Consts before initAsync, so the background setup and the
            // ad request already see the chosen servers.
            if (!hasIntent) {
                processDebugModes();
            }

            initAsync();

            // first_enter defaults to true and is written false right after, so the activation
            // report is attempted only on the first launch with fresh preferences.
            boolean isFirstEnter = PreferenceUtil.getBoolean("first_enter", true);
            if (isFirstEnter && activateGDT()) {
                YDCommonLogManager.getInstance().logOnlyName(this, "GdtActivation");
                postGDT();
            }
            PreferenceUtil.putBoolean("first_enter", false);
            adaptiveFullScreen();
        }
    }

    private boolean activateGDT() {
        return "yingyongbao".equals("market12") || "yingyongbao".equals("market13") || "yingyongbao".equals("market14") || "yingyongbao".equals("market19") || "yingyongbao".equals("market26");
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending decode for the ad view and releases its bitmap before the references
        // are cleared.
        LocalImageResizer.cancelWork(mIVLaunchAd);
        LocalImageResizer.recycle(mIVLaunchAd);
        mLocalImageWorker = null;
        mIVLaunchAd = null;
        // Later ad callbacks see a null handler, so showDefaultAdImg starts no timer.
        mHandler = null;
        // shutdown lets no new ticks be scheduled, so a countdown cannot call toNextActivity on a
        // destroyed activity after the next tick.
        if (mScheduled != null) {
            mScheduled.shutdown();
            mScheduled = null;
        }
    }

    private void loadAd() {
        // The listener may be called off the main thread, so the whole response is handled inside
        // runOnUiThread, where views and mHandler are touched.
        AdManager.getInstance(this).loadAd(new AdManager.ResponseListener<Map<String, Object>>() {
            @Override
            public void onResponse(final Map<String, Object> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A response missing either key, a NONE mode or an unknown mode all lead
                        // to the default image, so some countdown always starts unless the
                        // activity is gone.
                        if (response.containsKey("adMode") && response.containsKey("ad")) {
                            AdManager.AdMode adMode = (AdManager.AdMode) response.get("adMode");
                            switch (adMode) {
                                case NONE:
                                    showDefaultAdImg();
                                    break;
                                case CACHE:
                                case REAL:
                                    LaunchAdItem ad = (LaunchAdItem) response.get("ad");
                                    showSpecificAdImg(ad);
                                    break;
                                default:
                                    showDefaultAdImg();
                                    break;
                            }
                        } else {
                            showDefaultAdImg();
                        }
                    }
                });
            }
        });
    }

    private void showSpecificAdImg(final LaunchAdItem ad) {
        // Falls back to the default image when there is no ad, the activity has been destroyed
        // (worker nulled in onDestroy), or the downloaded splash file is not on disk.
        if (ad == null || mLocalImageWorker == null || !ad.getSplashFile().exists()) {
            showDefaultAdImg();
        } else {
            // The display counter is per calendar day: a new date resets it to 0. With a limit of
            // 2, the first two launches that day show the ad and the third gets the default image.
            String date = PreferenceUtil.getString("ad_display_date", null);
            if (!DateUtil.getCurDate().equals(date)) {
                PreferenceUtil.putString("ad_display_date", DateUtil.getCurDate());
                PreferenceUtil.putInt("ad_display_times", 0);
            }
            int times = PreferenceUtil.getInt("ad_display_times", 0);
            if (times >= ad.getLimit()) {
                showDefaultAdImg();
            } else {
                int width = Env.agent().screenWidth();
                int height = Env.agent().screenHeight();
                // Decodes the local file scaled to the screen size into the ad view; the callback
                // decides between the ad countdown and the fallback.
                mLocalImageWorker.loadImage(ad.getSplashFile().getAbsolutePath(), 0, mIVLaunchAd, width, height, new LocalImageWorker.OnImageLoadedListener() {
                    @Override
                    public void onImageLoaded(boolean success) {
                        if (success) {
                            Map<String, String> map = new HashMap<>();
                            map.put("adid", ad.getAdvId());
                            map.put("inLoc", "startPic");
                            map.put("status", "show");
                            map.put("baseUrl", ad.getLink());
                            YDCommonLogManager.getInstance().logWithActionName(SplashActivity.this, "OpenAdShow", map);
                            // The counter is read again here rather than reusing the earlier
                            // value, and it is only raised when the image actually loaded.
                            int times = PreferenceUtil.getInt("ad_display_times", 0);
                            times++;
                            PreferenceUtil.putInt("ad_display_times", times);
                            // The ad is bound to the layout before the countdown starts, so the
                            // view shows this ad while the skip label is visible.
                            mBinding.setAd(ad);
                            mHandler.sendEmptyMessage(LOAD_AD_SUCCESS);
                        } else {
                            showDefaultAdImg();
                        }
                    }
                });
            }
        }
    }

    private void showDefaultAdImg() {
        // Goes through the handler so the timer starts from the main looper. After onDestroy
        // mHandler is null and no timer is started.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(LOAD_AD_FAIL);
        }
    }

    // Reports the app activation to GDT, retrying at most twice on error
    private void postGDT() {
        // With the counter starting at 0, a first failure sets it to 1 and sends again; a second
        // failure sets it to 2 and this guard stops further requests.
        if (gdtRetryTime < 2) {
            VolleyManager.getInstance().doStringRequest(new BaseRequest() {
                @Override
                public String getURL() {
                    return "https://t.gdt.qq.com/conv/app/" + "YOUR_GDT_APP_ID" + "/conv";
                }

                @Override
                public int getMethod() {
                    // 1 is POST in Volley's request method codes, so the parameters below go in
                    // the request body.
                    return 1;
                }

                @Override
                public Map<String, String> getHeaders() {
                    return YDUserManager.getInstance(getApplicationContext()).getCookieHeader();
                }

                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("click_id", "");
                    // muid is the lowercase MD5 of the lowercased IMEI, the same value getEncstr
                    // puts into the signed string.
                    params.put("muid", getMuid());
                    params.put("appid", "YOUR_GDT_APP_ID");
                    // Whole seconds since the epoch. getEncstr signs this same value.
                    long convTime = System.currentTimeMillis() / 1000;
                    params.put("conv_time", String.valueOf(convTime));
                    params.put("client_ip", NetInfoUtil.getIPAddress(getApplicationContext()));
                    params.put("encstr", getEncstr(convTime));
                    params.put("encver", "1.0");
                    params.put("advertiser_id", "YOUR_GDT_ADVERTISER_ID");
                    params.put("app_type", "ANDROID");
                    params.put("conv_type", "40");
                    params.put("v", "\"gdt\"");
                    return params;
                }
            }, new VolleyManager.Listener<String>() {
                @Override
                public void onSuccess(String result) {
                    YDCommonLogManager.getInstance().logOnlyName(SplashActivity.this, "GdtActivationSucc");
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // The counter is raised before the recursive call, so the retry sees the new
                    // count and the guard can end the chain.
                    gdtRetryTime++;
                    postGDT();
                    YDCommonLogManager.getInstance().logOnlyName(SplashActivity.this, "GdtActivationFail");
                }
            });
        }
    }

    /**
     * Lowercases the IMEI, hashes it with MD5 and lowercases the hash; an empty hash yields an
     * empty string instead.
     */
    public String getMuid() {
        String muid = YDDevice.getIMEI(this).toLowerCase();
        muid = MD5.stringToMD5(muid);
        if (!StringUtils.isEmpty(muid)) {
            return muid.toLowerCase();
        }
        return "";
    }

    /**
     * Signs with the current time in seconds; postGDT uses the overload that takes a time, so the
     * sent conv_time and the signed one match.
     */
    public String getEncstr() {
        return getEncstr(System.currentTimeMillis() / 1000);
    }

    /**
     * The fields appear in alphabetical order with an empty click_id, the same empty click_id that
     * postGDT sends; the IP, time and muid are filled in, and the whole string is hashed with MD5.
     */
    private String getEncstr(long convTime) {
        String resp = "app_type=ANDROID&click_id=&client_ip=%s&conv_time=%s&muid=%s&sign_key=YOUR_GDT_SIGN_KEY";
        String str = String.format(resp, NetInfoUtil.getIPAddress(this), convTime, getMuid());
        return MD5.stringToMD5(str);
    }

    public void initAsync() {
        // A single-thread pool with an unbounded queue runs the one AsyncTask, so the setup steps
        // run in order on one background thread.
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        ExecutorService exec = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, workQueue);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // Networking is set up first, before any step here that may send requests, such as
                // the cookie refresh and the ad load.
                initYDInternet(CourseApplication.getInstance().getApplicationContext());
                PushManager.registerPush(CourseApplication.getInstance().getApplicationContext());
                CookieUtils.addCookie();
                Logcat.i("START", "Cookie");

                CourseApplication.getInstance().initABtest();
                Logcat.i("START", "abtest");
                CourseApplication.getInstance().initQiyu();
                refreshCookie();
                //对已经下载好了的文件进行加密
                FileEncryptUtil.getInstance().encryptAllDownloadedFile(getApplication());
                // The ad load comes last, so the countdown only starts after the rest of the setup
                // has run on this thread.
                loadAd();
                return null;
            }

        }.executeOnExecutor(exec);
        // shutdown stops new tasks but lets the submitted task finish; the pool thread then ends
        // on its own.
        exec.shutdown();
    }

    /**
     * Static so other code can configure networking with an application context; requests get the
     * shared interceptor and a 30000 ms timeout.
     */
    public static void initYDInternet(Context context) {
        YDVolleyConfiguration configuration = new YDVolleyConfiguration.Builder()
                .setRequestInterceptor(Consts.mInterceptor)
                .setTimeoutMs(30000)
                .build();
        VolleyManager.init(context, configuration);
    }

    private void refreshCookie() {
        // Runs at most once per calendar day: the stored date is compared with today and written
        // after the attempt, whatever its outcome.
        String refreshDate = PreferenceUtil.getString("refresh_cookie_date", "");
        String currentDate = DateUtil.getCurDate();
        if (!currentDate.equals(refreshDate)) {
            if (YDLoginManager.getInstance(this).isLogin()) {
                // Three outcomes: success re-applies cookies, failure while still logged in only
                // clears the stored login info, and a plain failure logs the user out and wipes
                // user data with a toast.
                YDLoginManager.getInstance(this).refreshCookie(null, new YDLoginManager.CookieListener() {

                    @Override
                    public void onSuccess() {
                        CookieUtils.addCookie();
                    }

                    @Override
                    public void onFailureAndLoggedIn() {
                        YDCookieManager.getInstance().clearLoginInfo("");
                    }

                    @Override
                    public void onFailure() {
                        Toaster.show(SplashActivity.this, R.string.login_expire);
                        YDLoginManager.getInstance(SplashActivity.this).logout();
                        YDCookieManager.getInstance().clearLoginInfo("");
                        UserInfo.getInstance(SplashActivity.this).clear();
                        YDCommonLogManager.getInstance().logOnlyName(SplashActivity.this, "CookieExpire");
                    }
                });
            } else {
                // Without a login, leftover login info is cleared on the first launch of each day.
                YDCookieManager.getInstance().clearLoginInfo("");
            }
            // Stored even when the refresh fails, so a failed refresh is not tried again until the
            // next day.
            PreferenceUtil.putString("refresh_cookie_date", currentDate);
        }
    }

    private void startSpecificAdImg() {
        mBinding.tvSkip.setVisibility(View.VISIBLE);
        // Ticks every second starting at once. With mLeftTime 3 the label reads 3s, 2s, 1s, and
        // the tick at about three seconds finds 0 and navigates.
        mScheduled = new ScheduledThreadPoolExecutor(1);
        mScheduled.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs on the main thread through runOnUiThread, because it
                        // touches views and starts activities.
                        if (mLeftTime <= 0) {
                            toNextActivity();
                            if (mScheduled != null) {
                                mScheduled.shutdownNow();
                            }
                        } else {
                            mBinding.tvSkip.setText("跳过" + mLeftTime + "s");
                        }
                        mLeftTime--;
                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    private void startDefaultAdImg() {
        mBinding.tvSkip.setVisibility(View.INVISIBLE);
        // Same ticking but with the skip label hidden. With mLeftTime 3 the first tick only lowers
        // it to 2, and the tick one second later navigates.
        mScheduled = new ScheduledThreadPoolExecutor(1);
        mScheduled.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mLeftTime <= 2) {
                            toNextActivity();
                            if (mScheduled != null) {
                                mScheduled.shutdownNow();
                            }
                        }
                        mLeftTime--;
                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Goes to the info collection screen with request code 200 when that screen says it is needed,
     * otherwise to the main screen; the splash is finished either way.
     */
    public void toNextActivity() {
        if (InfoCollectActivity.needShowInfoCollectActivity()) {
            IntentManager.startInfoCollectActivity(this, 200);
        } else {
            IntentManager.startMainActivity(this);
        }
        finish();
    }

    public void toAdWebViewActivity(LaunchAdItem ad) {
        // Taps on an ad without a link do nothing, and the countdown keeps running.
        if (ad != null && !StringUtils.isEmpty(ad.getLink())) {
            if (mScheduled != null) {
                // Stopping the timer here keeps a later tick from calling toNextActivity and
                // opening a second screen over the web page.
                mScheduled.shutdown();
            }

            Map<String, String> map = new HashMap<>();
            map.put("adid", ad.getAdvId());
            map.put("inLoc", "startPic");
            map.put("status", "click");
            map.put("baseUrl", ad.getLink());
            YDCommonLogManager.getInstance().logWithActionName(this, "OpenAdClick", map);
            // The main screen is started before the web page, so the web page is on top and the
            // main screen lies under it.
            IntentManager.startMainActivity(this);
            IntentManager.startWebviewActivity(this, ad.getLink() + "&startPic");
            finish();
        }
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished splash alive; a
     * message that arrives after it is collected is dropped.
     */
    private static class SplashHandler extends Handler {
        private WeakReference<SplashActivity> mActivityWR = null;

        SplashHandler(SplashActivity activity) {
            mActivityWR = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = mActivityWR == null ? null : mActivityWR.get();
            if (activity != null) {
                switch (msg.what) {
                    case LOAD_AD_SUCCESS:
                        activity.startSpecificAdImg();
                        break;
                    case LOAD_AD_FAIL:
                        activity.startDefaultAdImg();
                        break;
                    default:
                        activity.toNextActivity();
                        break;
                }
            }
        }
    }

    private void processDebugModes() {
        // Copies the developer switches from preferences into static flags in Consts; all default
        // to false.
        Consts.ON_TEST_MODEl = PreferenceUtil.getBoolean("connect_test_server", false);
        Consts.ON_DEVELOP_TEST_MODE = PreferenceUtil.getBoolean("connect_develop_test_server", false);
        Consts.IS_AD_URL_TEST = PreferenceUtil.getBoolean("dev_is_ad_url_test", false);
    }

    private void adaptiveFullScreen() {
        // The listener below only exists on devices with a navigation bar; the aspect-ratio and
        // translucency adjustments further down apply either way.
        if (checkDeviceHasNavigationBar()) {
            hideStatusBarAndNavigationBar();
            mNavigationHandler = new Handler();
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if (mNavigationHandler == null) {
                        mNavigationHandler = new Handler();
                    }
                    // Bars showing again (fullscreen bit cleared): the first time, with
                    // mNavigationTimes at 1, they are hidden after 600 ms, and every later time
                    // after 3500 ms.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        if (mNavigationTimes == 1) {
                            mNavigationHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideStatusBarAndNavigationBar();
                                }
                            }, 600);
                        } else {
                            mNavigationHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideStatusBarAndNavigationBar();
                                }
                            }, 3500);
                        }

                        mNavigationTimes++;
                    } else {
                        // The first callback after the initial hide has mNavigationTimes 0 and an
                        // exact value of 6; it briefly shows the bars after 100 ms, which triggers
                        // the 600 ms re-hide above.
                        if (mNavigationTimes == 0 && visibility == 6) {
                            mNavigationTimes++;
                            mNavigationHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showStatusBarAndNavigationBar();
                                }
                            }, 100);
                        }
                    }
                }
            });
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Height divided by width: a 1080×2160 screen gives 2.0 and gets the fixed 300 px logo
        // area and skip margins, while 1080×1920 gives about 1.78 and keeps the layout values.
        float radio = (float) dm.heightPixels / (float) dm.widthPixels;
        if (radio > 1.8) {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mBinding.flSplashLogo.getLayoutParams();
            params1.height = 300;
            params1.width = dm.widthPixels;
            mBinding.flSplashLogo.setLayoutParams(params1);
            LinearLayout.LayoutParams logoParams = (LinearLayout.LayoutParams) mBinding.ivSplashLogo.getLayoutParams();
            logoParams.height = 300;
            mBinding.ivSplashLogo.setLayoutParams(logoParams);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mBinding.tvSkip.getLayoutParams();
            params2.bottomMargin = 334;
            params2.rightMargin = 34;
            mBinding.tvSkip.setLayoutParams(params2);
        }

        // On devices matched by DeviceRoomUtils.isSmartisan, running API 21 or later, the status
        // and navigation bars are made translucent as well.
        if (DeviceRoomUtils.isSmartisan() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Hides both bars and also sets the layout flags, so the content is laid out full screen and
     * does not move when the bars come and go.
     */
    private void hideStatusBarAndNavigationBar() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    private void showStatusBarAndNavigationBar() {
        // Brings the bars back but keeps the stable full-screen layout flags, so the content stays
        // where it was under the bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    // The "qemu.hw.mainkeys" system property overrides the framework's navigation bar config
    private boolean checkDeviceHasNavigationBar() {
        boolean hasNavigationBar = false;
        Resources rs = getResources();
        // getIdentifier returns 0 when the framework has no such resource; the flag then stays
        // false unless the property below says otherwise.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored; "1"
            // means hardware keys (no bar), "0" forces a bar, and any other value keeps the
            // resource result.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (ClassNotFoundException e) {
            // A reflection failure only prints the stack trace; the result from the resource check
            // is returned unchanged.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }
}
