/*
 * Builds the app-wide services once per process in onCreate, in an order where each step finds
 * what it reads already set up: HttpConsts before the API host is read, Env before the log
 * parameters, the log tracker before the event log manager, and that manager before the chat room
 * takes it. A single CourseAccountInfo object is shared by the account manager, the React Native
 * module and the chat room. Each of its getters reads the login state at call time. The pen
 * service is bound at start, and its binder is kept until the service disconnects.
 */
package com.youdao.course;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.youdao.commoninfo.info.YDAccountInfoManager;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.ydchatroom.manager.YDChatRoomManager;
import com.youdao.commoninfo.info.base.YDBaseAccountInfo;
import com.youdao.course.common.config.ConfigTasks;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.CrashHandler;
import com.youdao.course.common.util.ThreadUtils;
import com.youdao.course.common.util.UILImageLoader;
import com.youdao.course.model.UserInfo;
import com.youdao.coursenaive.manager.NaiveRegister;
import com.youdao.logstats.manager.LogConfig;
import com.youdao.logstats.manager.YDLogTracker;
import com.youdao.logstats.model.Server;
import com.youdao.retrofitlib.RetrofitManager;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydinternet.YDVolleyConfiguration;
import com.youdao.tools.PreferenceUtil;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydplayerview.SimpleVideoActivity;
import com.youdao.ydtiku.interfaces.TikuRegisterInterface;
import com.youdao.ydtiku.ydk.TikuYDKManager;

import java.util.HashMap;
import java.util.Map;

import cn.robotpen.pen.IRemoteRobotService;
import cn.robotpen.pen.RobotPenService;

/**
 * The app. At start it reads the API host setting and sets up, in order, preferences, the client
 * info (Env), networking (Volley, Retrofit), event logging, the crash handler, the account seen by
 * the modules, the React Native (naive) module and the pen service connection.
 */
public class CourseApplication extends Application {

    private static final String QIYU_APP_KEY = "YOUR_QIYU_APP_KEY";

    /**
     * Set in onCreate, so getInstance returns null before the application object has been created.
     */
    private static CourseApplication instance;

    /**
     * Written by robotConnection; null before the first connection and again after a disconnect.
     */
    private IRemoteRobotService robotServiceBinder;

    public static CourseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Runs first so that HttpConsts.API_HOST is ready when NaiveRegister reads it below.
        HttpConsts.init();
        PreferenceUtil.init(this);
        // Must come before initLogTracker, whose common log parameters all come from Env.agent().
        Env.init(this);
        // the same setup as SplashActivity.initYDInternet: every request times out after 30 s
        VolleyManager.init(this, new YDVolleyConfiguration.Builder()
                .setRequestInterceptor(Consts.mInterceptor)
                .setTimeoutMs(30000)
                .build());
        RetrofitManager.getInstance().init(this, BuildConfig.DEBUG);
        // The tracker is set up before the manager exists, because every event the manager sends
        // goes through YDLogTracker, which needs init before its first event.
        initLogTracker();
        YDCommonLogManager.init();
        // The crash handler is told whether this process is the course process.
        CrashHandler.getInstance().init(this, ThreadUtils.isCourseProcess(this));

        YDBaseAccountInfo accountInfo = new CourseAccountInfo(this);
        YDAccountInfoManager.setYdAccountInfo(accountInfo);
        // The React Native module gets the same account object and the app's router, and its
        // requests go to HttpConsts.API_HOST.
        NaiveRegister.init("course", accountInfo, null, new CourseNaiveRouter(),
                new NaiveRegister.Builder().setBaseUrl(HttpConsts.API_HOST).setDebug(BuildConfig.DEBUG));
        TikuYDKManager.initRegister(new CourseTikuRegister());
        // Needs YDCommonLogManager.init above, because before it getInstance() is null and the
        // chat room would be handed null as its log sink.
        YDChatRoomManager.init(this, YDCommonLogManager.getInstance(), BuildConfig.DEBUG);
        YDChatRoomManager.setAccountInfo(accountInfo);

        // BIND_AUTO_CREATE starts the service if it is not running. The binder arrives later in
        // robotConnection, so getRobotServiceBinder can return null right after start.
        bindService(new Intent(this, RobotPenService.class), robotConnection, BIND_AUTO_CREATE);
    }

    private void initLogTracker() {
        Map<String, String> params = new HashMap<String, String>();
        // These client fields become the default parameters of the default log server, so every
        // event sent there carries them.
        params.put("keyfrom", Env.agent().keyFrom());
        params.put("model", Env.agent().model());
        params.put("mid", Env.agent().mid());
        params.put("imei", Env.agent().imei());
        params.put("vendor", Env.agent().vendor());
        params.put("screen", Env.agent().screen());
        // abtest is added only when present, so clients without a group send no abtest key at all.
        if (Env.agent().abtest() != null) {
            params.put("abtest", Env.agent().abtest());
        }
        // The client fields go in as the third argument; the second map is left empty.
        Server server = new Server(HttpConsts.LOG_SERVER_URL, new HashMap<String, String>(), params);
        LogConfig config = new LogConfig.Builder(this)
                .setDefaultServer(server)
                .setABTest(Env.agent().abtest())
                .setDebugMode(BuildConfig.DEBUG)
                .build();
        YDLogTracker.init(config);
    }

    /**
     * True the first time it is asked for a key (and records the key).
     */
    public static boolean isFirstTime(String key, Context context) {
        // The flags live in their own "first_time" preferences file. For example,
        // isFirstTime("guide", ctx) returns true and writes guide=false; every later call, also
        // after a restart, returns false. apply writes in the background but updates the in-memory
        // value at once, so a second call made right away already sees false.
        SharedPreferences preferences = context.getSharedPreferences("first_time", Context.MODE_PRIVATE);
        if (preferences.getBoolean(key, true)) {
            preferences.edit().putBoolean(key, false).apply();
            return true;
        }
        return false;
    }

    /**
     * Fetches the user's A/B test group; the result is spread by ConfigTasks.
     */
    public void initABtest() {
        ConfigTasks.getAbtest(this);
    }

    /**
     * Sets up the customer service (Qiyu) SDK.
     */
    public void initQiyu() {
        // The shared ImageLoader is configured before Unicorn.init, which is handed a
        // UILImageLoader for its images.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        Unicorn.init(this, QIYU_APP_KEY, options, new UILImageLoader());
    }

    /**
     * The pen service, or null until it is connected.
     */
    public IRemoteRobotService getRobotServiceBinder() {
        return robotServiceBinder;
    }

    private final ServiceConnection robotConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder in the pen service interface that callers of
            // getRobotServiceBinder use.
            robotServiceBinder = RobotPenService.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            robotServiceBinder = null;
        }
    };

    /**
     * The signed-in account as the modules (RN, live room, chat) see it.
     */
    private static class CourseAccountInfo extends YDBaseAccountInfo {

        /**
         * onCreate passes the application itself, so holding this for the life of the process
         * keeps no activity alive.
         */
        private final Context mContext;

        CourseAccountInfo(Context context) {
            mContext = context;
        }

        @Override
        public boolean isLogin() {
            // Every getter asks YDUserManager or UserInfo at call time and caches nothing. The
            // modules therefore see logins and logouts without this object being registered again.
            return YDUserManager.getInstance(mContext).isLogin();
        }

        @Override
        public String getUserId() {
            return YDUserManager.getInstance(mContext).getUserId();
        }

        @Override
        public String getNickName() {
            return UserInfo.getInstance(mContext).getNickname();
        }

        @Override
        public String getUserImageUrl() {
            return UserInfo.getInstance(mContext).getAvatar();
        }

        @Override
        public Map<String, String> getCookieHeader() {
            return YDUserManager.getInstance(mContext).getCookieHeader();
        }

        @Override
        public String getCookieString() {
            return YDUserManager.getInstance(mContext).getCookieString();
        }

        @Override
        public String getLoginCookie() {
            return YDUserManager.getInstance(mContext).getLoginCookie();
        }

        @Override
        public String getSessionCookie() {
            return YDUserManager.getInstance(mContext).getSessionCookie();
        }

        @Override
        public String getPersistCookie() {
            return YDUserManager.getInstance(mContext).getPersistCookie();
        }

        @Override
        public void loginForResult(Activity activity, int requestCode) {
            // by name, so that the application class does not pull in the screens
            Intent intent = new Intent().setClassName(activity, "com.youdao.course.activity.login.LoginActivity");
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The app's side of the question-bank pages: a video a page asks for plays in the simple
     * video player.
     */
    private static class CourseTikuRegister implements TikuRegisterInterface {

        @Override
        public void playVideo(Activity activity, String url, String title) {
            // The question-bank module calls this when a page asks for a video; only the address
            // and the title are passed on.
            SimpleVideoActivity.startSimplePlayerActivity(activity, url, title);
        }
    }
}
