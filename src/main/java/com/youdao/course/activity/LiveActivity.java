/*
 * Plays one course lesson, either as a live stream or as a recording, once the server has
 * validated entry, and tracks the session around playback. Intent extras supply the ids, a sign is
 * derived and sent with validation, and the validation result decides the mode and picks a stream
 * address, a local file or a downloaded copy. A successful validation also starts a heartbeat
 * chain that reports buffering and retry counts and can spot a login elsewhere. Lifecycle
 * callbacks share the running flag, the network receiver and the saved position. Every exit goes
 * through finish(), which posts progress, records the lesson for the NPS prompt and, for live
 * lessons, leaves the room.
 */
package com.youdao.course.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.base.BasePlayerActivity;
import com.youdao.course.activity.course.CourseDetailActivity2;
import com.youdao.course.adapter.CoursePagerAdapter;
import com.youdao.course.adapter.LessonCollectionAdapter;
import com.youdao.course.adapter.download.DownloadDBUtils;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.common.util.DownloadUtils;
import com.youdao.course.common.util.FileUtils;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.common.util.MemoryUtils;
import com.youdao.course.common.util.NetInfoUtil;
import com.youdao.course.common.util.PlayerUtils;
import com.youdao.course.common.util.Utils;
import com.youdao.course.databinding.ActivityLiveBinding;
import com.youdao.course.dialog.ConfirmDialog;
import com.youdao.course.fragment.live.NetPromoteFragment;
import com.youdao.course.listener.OnTabClickListener;
import com.youdao.course.model.NetInfo;
import com.youdao.course.model.UserInfo;
import com.youdao.course.model.course.ScheduleInfo2;
import com.youdao.course.model.download.CourseDownload;
import com.youdao.course.model.live.CourseKeyModel;
import com.youdao.course.model.live.HeartBeatModel;
import com.youdao.course.model.live.LiveExceptionModel;
import com.youdao.course.model.live.LiveHeartBeatData;
import com.youdao.course.model.live.ValidateInfo;
import com.youdao.course.receiver.ConnectionChangeReceiver;
import com.youdao.course.view.DevInfoView;
import com.youdao.course.view.LiveTabView;
import com.youdao.course.view.NpsPopupView;
import com.youdao.course.view.ResizeLayout;
import com.youdao.downloadprovider.DownloadManager;
import com.youdao.tools.DateUtils;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.StringUtils;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydchatroom.manager.YDChatRoomManager;
import com.youdao.ydchatroom.model.YDChatRoomUserInfo;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydliveplayer.consts.VideoConsts;
import com.youdao.ydplayerview.YDPlayerView;
import com.youdao.ydplayerview.widget.PlayerInterface;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.digest.Md5Crypt;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Screen for one lesson's playback. It implements the tab and page listeners so the two stay in
 * step: a tab click moves the pager, and a selected page highlights its tab.
 */
public class LiveActivity extends BasePlayerActivity implements View.OnClickListener, OnTabClickListener,
        ViewPager.OnPageChangeListener {

    private static final String TAG = LiveActivity.class.getSimpleName();

    private static int DELAY_TIME = 5000;
    /**
     * Milliseconds that delayHideActionbar waits before it hides the toolbar and the player
     * controller.
     */
    private static int HIDE_SEC = 5000;
    /**
     * Cap on reloadCount as checked by reload(). Retries pressed in the reload dialog also raise
     * reloadCount, so they count toward the same cap.
     */
    private static int RELOAD_MAX = 3;

    /**
     * Message code handled by HeartBeatHandler; no other code sends a heartbeat.
     */
    private static final int HEART_BEAT_MSG = 428;

    private static final int COMMENT_FRAGMENT_INDEX = 0;
    private static final int ANNOUNCEMENT_FRAGMENT_INDEX = 1;

    /**
     * UIHandler code that hides the video detail block.
     */
    private static final int HIDE_INFO = 1;

    /**
     * UIHandler code that hides the go-to-last-position prompt. It is sent with a delay of
     * LAST_POS_TV_FLOATING_TIME once the prompt appears.
     */
    private static final int HIDE_LAST_GO_TV = 573;

    /**
     * Milliseconds the last-position prompt stays visible before it is hidden.
     */
    public static final long LAST_POS_TV_FLOATING_TIME = 5000L;

    /**
     * Host parts of the live and recorded addresses, taken from the validation result with
     * extractHostFromUrl. They are static, so they can be read without a reference to the
     * activity, and onDestroy sets them back to null.
     */
    public static String livePingHost;
    public static String recordPingHost;

    /**
     * Cast from the base class binding in initControls, so it is null until initControls runs.
     */
    private ActivityLiveBinding mBinding;

    @ViewId(R.id.fragment_container)
    private View container;

    @ViewId(R.id.ll_collection)
    private LinearLayout llCollection;

    @ViewId(R.id.switch_collection)
    private AppCompatCheckBox switchCollection;

    @ViewId(R.id.tv_no_collection)
    private TextView tvNoCollection;

    @ViewId(R.id.rv_collection)
    private RecyclerView rvCollection;

    /**
     * Created only for recordings, in initLessonCollection. updateLessonCollectionView checks it
     * for null before it pushes data.
     */
    private LessonCollectionAdapter lessonCollectionAdapter;

    /**
     * Full list of key points as last fetched. filterMyCollections builds the collected subset
     * from it, so switching the filter needs no new request.
     */
    private ArrayList<CourseKeyModel> lessonCollections;

    @ViewId(R.id.view_pager)
    private ViewPager contentPager;

    @ViewId(R.id.view_tab)
    private LiveTabView tabView;

    /**
     * Stays null until a validation request succeeds. onBackPressed, leave and the network dialog
     * all branch on whether it is set.
     */
    private ValidateInfo validateInfo = null;

    /**
     * Both defaults are replaced in readIntent. A missing extra becomes null there, because
     * getStringExtra returns null for an absent key.
     */
    private String courseId = Consts.ON_TEST_MODEl ? "12" : "792";

    private String lessonId = "1";

    private String liveId = "";

    private CoursePagerAdapter pagerAdapter;

    private List<Fragment> fragmentList;
    @ViewId(R.id.player_view)
    private YDPlayerView playerView;
    /**
     * Set in onPause and not cleared in this class. Once it is true, each later onResume asks the
     * player to seek back.
     */
    private boolean isOnPaused = false;
    /**
     * Playback position in ms, captured in onPause and stored by onStop under the key
     * courseId-lessonId.
     */
    private long stopPosition = 0;
    /**
     * Hashed sign sent with validation. In live mode a heartbeat whose sign differs from this
     * value opens the kick dialog.
     */
    private String sign = "";
    /**
     * Address the player was last given. reload(), setCDN and the network dialog replay or replace
     * it.
     */
    private String url = "";
    /**
     * First address chosen after validation; urlSuffix is cut from it.
     */
    private String originUrl;
    /**
     * Count of play retries, from both reload() and the reload dialog. Heartbeats report the
     * growth since lastRetry as unload events.
     */
    private int reloadCount = 0;
    /**
     * Seconds between heartbeats. A positive T in a heartbeat reply replaces it, and the next
     * message is scheduled after heartbeatTime * 1000 ms.
     */
    private int heartbeatTime = 120;
    /**
     * Provisional value from the schedule extra. The validation result replaces it with the
     * server's teaching-now flag.
     */
    private boolean isLive = true;
    private NetPromoteFragment netPromoteFragment;
    /**
     * Local play address of a downloaded copy, if the download database has one. Once it is
     * non-empty, the no-WiFi dialog is skipped.
     */
    private String localUrl;
    private DownloadManager mDownloadManager;
    private Context mContext;
    private ScheduleInfo2 scheduleInfo;
    private String courseTitle;
    /**
     * Net count of buffer starts since the last heartbeat. onBufferStart adds one, and each new
     * player address takes one away. A heartbeat reports it only when it is positive and then sets
     * it to 0.
     */
    private int bufferCount = 0;
    /**
     * reloadCount as of the last heartbeat, so each heartbeat reports only the new retries.
     */
    private int lastRetry = 0;
    /**
     * Cleared in onStop and set again in onResume. While it is false, sendHeartbeat sends nothing
     * and ends the chain.
     */
    private boolean running = true;
    // Set when a heartbeat came due while stopped, which ends the chain; onResume starts it again.
    private boolean heartbeatStopped = false;
    /**
     * HTTP headers passed with every setVideoAddress call. They are built in initPlayer, which
     * runs before any address is set.
     */
    private HashMap<String, String> header = null;
    /**
     * Tail of the address after the pull or stream host prefix. setCDN appends it to whichever
     * node was chosen.
     */
    private String urlSuffix;
    /**
     * Time stamp taken when a pull starts. logVideoPullTime(false) subtracts it to get the load
     * time.
     */
    private long startTimestamp;
    /**
     * Start offset in seconds from the intent. It is multiplied by 1000 before the seek after
     * validation.
     */
    private long seekTime = 0;
    /**
     * Saved position in ms for this course-lesson key. It feeds the last-position prompt and its
     * seek.
     */
    private long lastTimeWatched;
    /**
     * Cleared once the prompt has been shown, or at start when the saved position is 10 s or less,
     * so the prompt appears at most once.
     */
    private boolean needShowLastPosition = true;
    /**
     * Built when the instance is created, from the current user's nickname and avatar.
     */
    private YDChatRoomUserInfo userInfo = new YDChatRoomUserInfo(UserInfo.getInstance(this).getNickname(),
            UserInfo.getInstance(this).getAvatar());

    /**
     * Chat-room layout whose resize callback brings back the video detail block.
     */
    private ResizeLayout resizeLayout;
    @ViewId(R.id.tv_go_last_position)
    private TextView goLastPositionTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void readIntent() {
        Intent intent = getIntent();
        courseId = intent.getStringExtra(IntentConsts.LIVE_COURSE_ID);
        lessonId = intent.getStringExtra(IntentConsts.LIVE_LESSON_ID);
        liveId = intent.getStringExtra(IntentConsts.LIVE_LIVE_ID);

        // Null when the caller passed no schedule. parseValidateResult then builds a minimal one
        // from the validation title.
        scheduleInfo = (ScheduleInfo2) intent.getSerializableExtra(IntentConsts.LIVE_DOWNLOAD_INFO);
        seekTime = intent.getLongExtra(IntentConsts.LIVE_SEEK_TIME, 0);
        courseTitle = intent.getStringExtra(IntentConsts.LIVE_COURSE_TITLE);

        if (scheduleInfo != null) {
            isLive = scheduleInfo.isLive();
        }

        // Dev panel: the map keeps insertion order, so the text lists courseId, lessonId, liveId
        // and then the network fields.
        if (PreferenceUtil.getBoolean("is_dev_mode_open", false)) {
            final Map<String, String> devInfoMap = new LinkedHashMap<>();
            final DevInfoView devInfoView = new DevInfoView(this);
            final TextView tv_dev_info = new TextView(this);
            tv_dev_info.setTextColor(ContextCompat.getColor(this, R.color.white));
            devInfoView.addView(tv_dev_info);
            devInfoMap.put("courseId", courseId);
            devInfoMap.put("lessonId", lessonId);
            if (scheduleInfo != null) {
                devInfoMap.put("liveId", scheduleInfo.getLiveId());
            } else {
                devInfoMap.put("liveId", liveId);
            }
            // Map.toString gives "{k1=v1, k2=v2}", and the replace puts each pair on its own line:
            // "{k1=v1", newline, "k2=v2}".
            tv_dev_info.setText(devInfoMap.toString().replace(", ", "\n"));

            View view = findViewById(R.id.video_bottom_view);
            if (view != null) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        NetInfo netInfo = NetInfoUtil.getNetInfo();
                        devInfoMap.put("dns", netInfo.getDns().toString());
                        devInfoMap.put("node", netInfo.getNode());
                        devInfoMap.put("pingAvg", "" + netInfo.getPingAvg());
                        devInfoMap.put("isOptimize", "" + netInfo.isOptimize());
                        tv_dev_info.setText(devInfoMap.toString().replace(", ", "\n"));
                        devInfoView.show();
                        return false;
                    }
                });

            }
        }

    }

    /**
     * Clears the title, makes the toolbar see-through and shows the lesson in the bottom view when
     * a schedule is known. It runs from initControls and again from setReceiver.
     */
    private void setTitleBar() {
        setTitle("");
        toolbar.setBackgroundColor(getResources().getColor(R.color.trans_title));
        if (scheduleInfo != null) {
            mBinding.videoBottomView.setLessoninfo(scheduleInfo);
        }
    }

    /**
     * The key-point strip exists only for recordings and is hidden for live lessons. For
     * recordings it sets a horizontal list whose items seek the player, then fetches the list from
     * the server.
     */
    private void initLessonCollection() {
        if (isLive) {
            llCollection.setVisibility(View.GONE);
        } else {

            llCollection.setVisibility(View.VISIBLE);
            LinearLayoutManager mgr = new LinearLayoutManager(mContext);
            mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvCollection.setLayoutManager(mgr);
            lessonCollectionAdapter = new LessonCollectionAdapter(mContext, courseId, lessonId);
            lessonCollectionAdapter.setOnClickPreviewListener(new LessonCollectionAdapter.OnClickPreviewListener() {
                @Override
                public void onClick(long seekTime) {
                    if (playerView != null) {
                        // Preview times arrive in seconds; the player seeks in ms, so 90 becomes
                        // 90000.
                        playerView.seekTo(seekTime * 1000);
                    }
                }
            });
            rvCollection.setAdapter(lessonCollectionAdapter);

            getLessonCollectionData(new OnGetLessonCollectionListener() {
                @Override
                public void onSuccess(String data) {
                    Log.d("data", data);
                    // Replaces the whole cached list. The unfiltered view is then shown, so an
                    // empty result hides the strip.
                    lessonCollections = new ArrayList<>(YJson.getList(data, CourseKeyModel[].class));
                    updateLessonCollectionView(lessonCollections, false);
                }

                @Override
                public void onError() {
                    rvCollection.setVisibility(View.GONE);
                    tvNoCollection.setVisibility(View.VISIBLE);
                    // The empty text depends on the switch: the collection-empty text when it is
                    // checked, otherwise the no-key-point text.
                    tvNoCollection.setText(switchCollection.isChecked() ? R.string.no_collection_title
                            : R.string.no_key_course_preview);
                }
            });
        }
    }

    /**
     * Callback for the key-point fetch. Transport failures and server-reported errors both end in
     * onError.
     */
    public interface OnGetLessonCollectionListener {
        void onSuccess(String data);

        void onError();
    }

    /**
     * GET request for the course and lesson key points, sent with the user's cookie header. The
     * reply goes through parseLessonCollectionInfo.
     */
    private void getLessonCollectionData(final OnGetLessonCollectionListener listener) {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {

            @Override
            public String getURL() {
                String url = String.format(HttpConsts.LESSON_COLLECTION, courseId, lessonId);
                return url;
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String s) {
                parseLessonCollectionInfo(s, listener);
            }

            @Override
            public void onError(VolleyError volleyError) {
                listener.onError();
            }
        });
    }

    /**
     * HttpResultFilter splits the reply into error status or data payload. Only the data payload
     * reaches onSuccess.
     */
    private void parseLessonCollectionInfo(String result, final OnGetLessonCollectionListener listener) {
        HttpResultFilter.checkHttpResult(mContext, result, new HttpResultFilter.OnHttpResultListener() {
            @Override
            public void onHttpError(int status, String error) {
                listener.onError();
            }

            @Override
            public void onHttpSuccess(String data) {
                Logcat.d("data: ", data);
                listener.onSuccess(data);
            }
        });
    }

    /**
     * Shows a list, or an empty state that depends on isSelf. With isSelf true (the collected-only
     * filter), an empty list shows the empty text inside the strip. With isSelf false (the full
     * list), an empty list hides the whole strip.
     */
    private void updateLessonCollectionView(List<CourseKeyModel> lessons, boolean isSelf) {
        if (lessons == null || lessons.size() == 0) {
            if (isSelf) {
                rvCollection.setVisibility(View.GONE);
                tvNoCollection.setVisibility(View.VISIBLE);
                tvNoCollection.setText(switchCollection.isChecked() ? R.string.no_collection_title
                        : R.string.no_key_course_preview);
            } else {
                llCollection.setVisibility(View.GONE);
            }
        } else {
            rvCollection.setVisibility(View.VISIBLE);
            tvNoCollection.setVisibility(View.GONE);
            if (lessonCollectionAdapter != null) {
                lessonCollectionAdapter.setData(lessons);
                lessonCollectionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * When the switch is checked, keeps only collected items and shows them as the self view. When
     * it is unchecked, shows the full cached list. If nothing has been fetched yet, checking the
     * switch changes only the empty text.
     */
    private void filterMyCollections() {
        if (switchCollection.isChecked()) {
            tvNoCollection.setText(R.string.no_collection_title);
            if (lessonCollections != null) {
                List<CourseKeyModel> tmp = new ArrayList<>();
                for (CourseKeyModel lesson : lessonCollections) {
                    if (lesson.isCollected()) {
                        tmp.add(lesson);
                    }
                }
                updateLessonCollectionView(tmp, true);
            }
        } else {
            tvNoCollection.setText(R.string.no_key_course_preview);
            updateLessonCollectionView(lessonCollections, false);
        }
    }

    @Override
    protected void onStop() {
        running = false;
        // The key courseId-lessonId matches the one read in initControls. stopPosition was
        // captured in onPause, which the platform runs before onStop.
        PlayerUtils.logCurrentVideoPosition(mContext, courseId + "-" + lessonId, stopPosition);
        dismissPopupWindow();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        livePingHost = null;
        recordPingHost = null;
        YDChatRoomManager.getInstance().leaveChatRoom();
        try {
            if (mNetworkStateReceiver != null) {
                mNetworkStateReceiver.clearHandler();
                unregisterReceiver(mNetworkStateReceiver);
                mNetworkStateReceiver = null;
                heartBeatHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private ConnectionChangeReceiver mNetworkStateReceiver;

    private NpsPopupView mNpsPopupView;

    private HeartBeatHandler heartBeatHandler;

    private UIHandler mUIHandler;

    /**
     * With true, stores the current time stamp. With false, logs the ms since then as LoadTime;
     * for example a start at 1000 and an end at 3500 logs 2500.
     */
    private void logVideoPullTime(boolean isStartPoint) {
        if (isStartPoint) {
            startTimestamp = DateUtils.getNowTimestamp();
        } else {
            long timeSpent = DateUtils.getNowTimestamp() - startTimestamp;
            Map<String, String> map = new HashMap<>();
            map.put("timeSpent", String.valueOf(timeSpent));
            YDCommonLogManager.getInstance().logWithActionName(this, "LoadTime", map);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logcat.d(toString(), "TITLE_CHANGED");
        // 检查屏幕的方向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            playerView.setLandscape();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // 竖屏
            playerView.setPortrait();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        Logcat.d(toString(), "set layout");
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = this;
        mBinding = (ActivityLiveBinding) binding;
        getWindow().getDecorView().setBackgroundDrawable(null);
        // Both handlers hold the activity weakly, so queued messages do not keep a finished
        // activity reachable.
        heartBeatHandler = new HeartBeatHandler(new WeakReference<LiveActivity>(this));
        mUIHandler = new UIHandler(new WeakReference<LiveActivity>(this));
        // A schedule with a video is matched by its download URL; otherwise the lookup uses the
        // course and lesson ids.
        if (scheduleInfo != null && scheduleInfo.getVideo() != null) {
            localUrl = DownloadDBUtils.getLocalPlayUrl(mContext, scheduleInfo.getVideo().getDownloadUrl());
        } else {
            localUrl = DownloadDBUtils.getLocalPlayUrl(mContext, courseId, lessonId);
        }
        getSupportActionBar().setHomeAsUpIndicator(mContext.getResources().getDrawable(R.drawable.btn_back_home));
        mDownloadManager = DownloadManager.getInstance(mContext.getApplicationContext());
        resizeLayout = mBinding.llChatRoom;
        resizeLayout.setmListener(new ResizeLayout.OnResizeListener() {
            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {
                // The detail block comes back only when the layout grows from below 500 px. For
                // example 400 to 900 shows it, and 600 to 900 does not.
                if (h > oldh) {
                    if (oldh < 500) {
                        mBinding.flVideoDetail.setVisibility(View.VISIBLE);
                        mBinding.rlContainer.requestFocus();
                    }
                }
            }
        });
        // The sign must exist before setReceiver starts validation, because it goes into the
        // validation URL.
        generateSign();
        lastTimeWatched = PlayerUtils.getCurrentVideoPosition(mContext, courseId + "-" + lessonId);
        // Saved positions up to 10000 ms get no prompt. For example 8000 gives none and 15000
        // gives one.
        if (lastTimeWatched <= 10 * 1000) needShowLastPosition = false;
        // initPlayer sets the header and listeners before setReceiver, which leads to the first
        // setVideoAddress.
        initPlayer();
        setTitleBar();
        setReceiver();
    }

    private void setPagerAdapter() {
    }

    /**
     * Joins the user id, the current time stamp, the course id and the lesson id, then hashes the
     * result with apr1Crypt. With no salt given, that call picks a random salt, so the sign
     * differs on each run.
     */
    private void generateSign() {
        sign = YDUserManager.getInstance(mContext).getUserId() + String.valueOf(DateUtils.getNowTimestamp()) + courseId
                + lessonId;
        sign = Md5Crypt.apr1Crypt(sign);
    }

    /**
     * Registers for connectivity changes, refreshes the title bar, shows the loading dialog and
     * starts validation. initControls calls it once; onResume re-registers only the receiver.
     */
    private void setReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mNetworkStateReceiver = new ConnectionChangeReceiver();
        mNetworkStateReceiver.setHandler(mUIHandler);
        registerReceiver(mNetworkStateReceiver, filter);
        setTitleBar();
        onShowLoadingDialog();
        courseValidate();
    }

    @Override
    public void onBackPressed() {
        if (netPromoteFragment != null && netPromoteFragment.isAdded()) {
            detachNetPromoteFragment();
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            playerView.switchOrientation();
        } else {
            if (validateInfo == null) {
                finish();
            } else {
                if (isLive) {
                    YDCommonLogManager.getInstance().logOnlyName(this, "LiveQuitBtn");
                } else {
                    YDCommonLogManager.getInstance().logOnlyName(this, "RecordQuitBtn");
                }
                leave();
            }
        }
    }

    @Override
    protected void setListeners() {
        tabView.setTabListener(this);
        contentPager.setOnPageChangeListener(this);
        goLastPositionTv.setOnClickListener(this);
        switchCollection.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logcat.d(toString(), "live onResume");
        delayHideActionbar();
        running = true;
        if (isOnPaused) {
            playerView.trySeekBack();
        }
        if (mNetworkStateReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            mNetworkStateReceiver = new ConnectionChangeReceiver();
            mNetworkStateReceiver.setHandler(mUIHandler);
            registerReceiver(mNetworkStateReceiver, filter);
        }
        // A heartbeat that came due while stopped set this flag. Sending one here restarts the
        // rescheduling chain.
        if (heartbeatStopped) {
            heartbeatStopped = false;
            sendHeartbeat();
        }
    }

    @Override
    protected void onPause() {
        Logcat.d(toString(), "live onPause");

        isOnPaused = true;

        // The position is read before the player logs its pause state and before the base class
        // pauses.
        logCurrentPosition();

        try {
            playerView.logPauseState();
            if (mNetworkStateReceiver != null) {
                mNetworkStateReceiver.clearHandler();
                unregisterReceiver(mNetworkStateReceiver);
                mNetworkStateReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Dismisses and drops the NPS popup, so onStop leaves no window attached.
     */
    private void dismissPopupWindow() {
        if (mNpsPopupView != null) {
            mNpsPopupView.dismiss();
            mNpsPopupView = null;
        }
    }

    /**
     * Each call posts to a new Handler on the calling thread's looper. Earlier posts are not
     * cancelled, so every resume adds its own hide after HIDE_SEC.
     */
    private void delayHideActionbar() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toolbar != null) {
                    toolbar.setVisibility(View.INVISIBLE);
                }
                if (playerView != null) {
                    playerView.hideController();
                }
            }
        }, HIDE_SEC);
    }

    /**
     * Validation request. It runs at start and again from the reload dialog or the network dialog
     * when nothing has been validated. A transport error opens the reload dialog.
     */
    private void courseValidate() {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {

            @Override
            public String getURL() {
                String url;
                // A schedule with a live id uses the URL form that carries the schedule id and
                // live id. Otherwise the course and lesson ids are used. Both forms carry the
                // sign, the live flag, the test flag and a time stamp.
                if (scheduleInfo != null && !StringUtils.isEmpty(scheduleInfo.getLiveId())) {
                    url = String.format(HttpConsts.COURSE_VALIDATE_AND_ENTRY_URL_WITH_LIVEID, courseId,
                            scheduleInfo.getId(), scheduleInfo.getLiveId(), sign, String.valueOf(isLive),
                            String.valueOf(Consts.ON_TEST_MODEl), "2.8.1",
                            DateUtils.getNowTimestamp()) + Env.agent().getCommonInfo();
                } else {
                    url = String.format(HttpConsts.COURSE_VALIDATE_AND_ENTRY_URL, courseId, lessonId, sign,
                            String.valueOf(isLive), String.valueOf(Consts.ON_TEST_MODEl),
                            "2.8.1", DateUtils.getNowTimestamp())
                            + Env.agent().getCommonInfo();
                }
                Logcat.d("HTTP", url);
                return url;
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(LiveActivity.this).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                Logcat.d(TAG, "Course validate : " + result);
                parseValidateResult(result);
            }

            @Override
            public void onError(VolleyError volleyError) {
                showReloadDialog(getString(R.string.player_info_load_error));
            }
        });
    }

    /**
     * Handles the validation reply. Errors open the login or reload dialog. Success decides live
     * or record mode, picks the address, starts the player and heartbeats, applies seekTime and
     * sets up key points.
     */
    private void parseValidateResult(String result) {
        HttpResultFilter.checkHttpResult(this, result, new HttpResultFilter.OnHttpResultListener() {
            @Override
            public void onHttpError(int status, String error) {
                onDismissLoadingDialog();
                // The exact text "not login" leads to the login dialog. An empty error shows the
                // generic network text, and any other text is shown as it is.
                if (error != null && error.equals("not login")) {
                    showNotLoginDialog();
                } else if (TextUtils.isEmpty(error)) {
                    showReloadDialog(getString(R.string.network_request_err));
                } else {
                    showReloadDialog(error);
                }
            }

            @Override
            public void onHttpSuccess(String data) {
                validateInfo = YJson.getObj(data, ValidateInfo.class);
                Logcat.d("LiveActivity LiveActivity", data);
                if (validateInfo != null) {
                    // Host parts are stored before the mode is known; then only the host for the
                    // chosen mode goes to NetInfoUtil.
                    livePingHost = extractHostFromUrl(validateInfo.getPullAddressScreenRtmp());
                    recordPingHost = extractHostFromUrl(validateInfo.getRecordScreenRtmpUrl());
                    // The server's teaching-now flag decides the mode from here on, even if the
                    // schedule extra said otherwise.
                    isLive = validateInfo.isTeachingNow();
                    if (isLive) {
                        NetInfoUtil.update(livePingHost, false);
                    } else {
                        NetInfoUtil.update(recordPingHost, false);
                    }
                    // Without a schedule, a title-only one is made so the bottom view has
                    // something to show.
                    if (scheduleInfo == null) {
                        scheduleInfo = new ScheduleInfo2();
                        scheduleInfo.setTitle(validateInfo.getTitle());
                        mBinding.videoBottomView.setLessoninfo(scheduleInfo);
                    }

                    // get lesson onfo
                    if (scheduleInfo == null || (!isLive && scheduleInfo.getVideo() == null)) {
                        // scheduleInfo was just filled in if it was null, so this runs only for a
                        // recording whose schedule has no video. The reply replaces scheduleInfo.
                        getLessonInfo();
                    }
                    // Starts the heartbeat chain only after a successful validation, so it reports
                    // with the server's live flag.
                    sendHeartbeat();
                    if (isLive) {
                        Map<String, String> map = new HashMap<>();
                        map.put("userId", YDUserManager.getInstance(mContext).getUserId());
                        YDCommonLogManager.getInstance().logWithActionName(LiveActivity.this, "LivePage", map);
                        onDismissLoadingDialog();
                        url = validateInfo.getPullAddressScreenRtmp();
                        // An empty live address shows a reload dialog and returns. The seek and
                        // key-point steps below are then skipped.
                        if (StringUtils.isEmpty(url)) {
                            showReloadDialog("无效的课程连接");
                            return;
                        }
                        // For an address of the form prefix + "/app/stream", urlSuffix becomes
                        // "/app/stream". setCDN later joins it to another host.
                        originUrl = url;
                        urlSuffix = originUrl.substring(originUrl.indexOf("rtmp://rtmp-pull.example")
                                + "rtmp://rtmp-pull.example".length());
                        Logcat.d("url: ", url);
                        playerView.setVideoAddress(url, isLive, header);
                        // Offsets the onBufferStart that the new address may raise, so the
                        // heartbeat's lag count stays net. For example, one address and three
                        // buffer starts report 2.
                        bufferCount--;
                        // Live playback hides the right-side controls; recorded playback shows
                        // them.
                        playerView.setShowRightController(false);
                        logVideoPullTime(true);
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("userId", YDUserManager.getInstance(mContext).getUserId());
                        YDCommonLogManager.getInstance().logWithActionName(LiveActivity.this, "RecordPage", map);
                        onDismissLoadingDialog();
                        // A recording plays from the local file when one exists on disk. Otherwise
                        // it plays the server URL, which must be http or https or the
                        // wait-for-record dialog appears.
                        if (StringUtils.isEmpty(localUrl) || !FileUtils.existFileFromUri(localUrl)) {
                            url = validateInfo.getSshVideoUrl();
                            if (StringUtils.isEmpty(url)
                                    || (!url.startsWith("http://") && !url.startsWith("https://"))) {
                                showReloadDialog(getString(R.string.wait_for_record));
                                return;
                            }
                            // The server URL is checked against the download database. If a
                            // downloaded copy exists, that copy plays and the bottom controller
                            // group is hidden.
                            localUrl = DownloadDBUtils.getLocalPlayUrl(mContext, url);
                            if (!StringUtils.isEmpty(localUrl)) {
                                mBinding.videoBottomView.controllerGroup.setVisibility(View.GONE);
                                url = localUrl;
                            }
                        } else {
                            url = localUrl;
                            mBinding.videoBottomView.controllerGroup.setVisibility(View.GONE);
                            if (StringUtils.isEmpty(url)) {
                                showReloadDialog(getString(R.string.local_file_err));
                                return;
                            }
                        }

                        originUrl = url;
                        // urlSuffix is set only when the address contains the stream host, so
                        // local files keep the previous value.
                        if (originUrl.contains("http://stream.example")) {
                            urlSuffix = originUrl.substring(originUrl.indexOf("http://stream.example")
                                    + "http://stream.example".length());
                        }

                        Logcat.d("url: ", url);
                        logVideoPullTime(true);
                        playerView.setVideoAddress(url, isLive, header);
                        bufferCount--;
                        playerView.setShowRightController(true);

                    }

                }
                setPagerAdapter();
                // seekTime is in seconds, so an intent value of 120 seeks to 120000 ms.
                if (seekTime != 0) {
                    playerView.seekTo(seekTime * 1000);
                }
                // Runs for both modes; initLessonCollection hides the strip when live.
                initLessonCollection();
            }
        });
    }

    /**
     * Time in ms taken in initPlayer. commitProgress measures the session from it.
     */
    long start_time = 0;
    /**
     * Set to the current time when playback starts, then overwritten in commitProgress with the
     * elapsed ms since start_time.
     */
    long interval = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nps_commit:
                commitNps();
                break;
            case R.id.switch_collection:
                filterMyCollections();
                break;
            case R.id.tv_go_last_position:
                playerView.seekTo(lastTimeWatched);
                goLastPositionTv.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the portrait player and its listeners. Controller visibility drives the toolbar,
     * buffering feeds the heartbeat counts, and errors go to reload(). It also builds the request
     * header used by every later setVideoAddress.
     */
    private void initPlayer() {
        playerView.setBgImage(R.drawable.player_bg);
        playerView.setEnableSwipeOnPotrait(true);
        playerView.setPortrait();
        playerView.setOnControllerShowAndHideInterface(new PlayerInterface.OnControllerShowAndHideInterface() {
            @Override
            public void onMediaControllerShow() {
                toolbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMediaControllerHide() {
                toolbar.setVisibility(View.INVISIBLE);
            }
        });
        playerView.setOnPlayerStateChangeListener(new PlayerInterface.onPlayerStateChangeListener() {
            @Override
            public void onStart() {
                interval = System.currentTimeMillis();
            }

            @Override
            public void onResume() {
                // Shown at most once, and only for recordings with a saved position. The prompt
                // formats the saved ms as a time, and a delayed UIHandler message hides it after
                // 5000 ms.
                if (!isLive && lastTimeWatched > 0 && needShowLastPosition) {
                    goLastPositionTv.setText(Html.fromHtml(String.format(getString(R.string.last_position_question),
                            com.youdao.ydplayerview.utils.StringUtils.generateTime(lastTimeWatched))));
                    goLastPositionTv.setVisibility(View.VISIBLE);
                    if (mUIHandler != null) {
                        mUIHandler.sendEmptyMessageDelayed(HIDE_LAST_GO_TV, LAST_POS_TV_FLOATING_TIME);
                    }
                    needShowLastPosition = false;
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onBufferStart() {
                // Each buffer start both raises the heartbeat's lag count and logs a lag event
                // with the current time stamp.
                bufferCount++;
                Map<String, String> exceptionMap = new HashMap<String, String>();
                exceptionMap.put("exception", "lagload");
                exceptionMap.put("eTime", String.valueOf(DateUtils.getNowTimestamp()));
                YDCommonLogManager.getInstance().logWithActionName(LiveActivity.this, "LiveException", exceptionMap);

            }

            @Override
            public void onBufferEnd() {

            }
        });
        playerView.setPlayControlGroupFunctionListener(new PlayerInterface.playControlGroupFunctionListener() {

            @Override
            public void onBack10Called() {

            }

            @Override
            public void onSpeedChanged(float speed) {

            }
        });
        playerView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                                          @Override
                                          public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                                              // reload() retries while reloadCount is under
                                              // RELOAD_MAX. After that the failure dialog appears.
                                              // Returning true tells the player the error was
                                              // handled.
                                              if (!reload()) {
                                                  showLoadingFailDialog();
                                              }
                                              return true;
                                          }
                                      }
        );

        // Created here, before any address is set, so every setVideoAddress call gets the same
        // header map.
        header = new HashMap<>();
        header.put("Referer", "http://live.example\r\n");
        start_time = System.currentTimeMillis();
    }

    /**
     * While fewer than RELOAD_MAX (3) retries have been made, from the reload dialog or here, this
     * counts one more and plays the last address again, and returns true. After that it returns
     * false, so a player error shows the load-failure dialog.
     */
    private boolean reload() {
        if (reloadCount < RELOAD_MAX) {
            reloadCount++;
            playerView.setVideoAddress(url, isLive, header);
            bufferCount--;
            return true;
        }
        return false;
    }

    @Override
    public void setCDN(String url) {
        if (isLive) {
            if (!url.equals("rtmp://rtmp-pull.example")) {
                url = "rtmp://" + url;
            }
            this.url = url + urlSuffix + "?wsHost=rtmp-pull.example";
        } else {
            if (!url.equals("http://stream.example")) {
                url = "http://" + url;
            }
            this.url = url + "/stream.example" + urlSuffix + "?wsiphost=local";
        }
        playerView.setVideoAddress(this.url, isLive, header);
        bufferCount--;
        // The restart may reset the player layout, so landscape is applied again when the screen
        // is held in landscape.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            playerView.setLandscape();
        }
        detachNetPromoteFragment();
    }

    /**
     * Shows the toolbar again, refreshes both menu paths and removes the network fragment with a
     * fade.
     */
    private void detachNetPromoteFragment() {
        toolbar.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
        supportInvalidateOptionsMenu();
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .remove(netPromoteFragment).commit();
    }

    public boolean isLive() {
        return isLive;
    }

    @Override
    public void netPromoteFragmentDetatched() {
        playerView.setShowMediaController(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_live_video, menu);
        return true;
    }

    @Override
    public void onAccClick(View view) {
        YDCommonLogManager.getInstance().logOnlyName(mContext, "LiveNetworkOptBtn");
        container.setVisibility(View.VISIBLE);
        playerView.hideController();
        playerView.setShowMediaController(false);
        netPromoteFragment = new NetPromoteFragment();
        netPromoteFragment.setIslive(isLive);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.add(R.id.fragment_container, netPromoteFragment).commit();
    }

    @Override
    public void onDownloadClick(View view) {
        YDCommonLogManager.getInstance().logOnlyName(mContext, "LiveDownloadBtn");
        if (YDLoginManager.getInstance(LiveActivity.this).isLogin()) {
            showDownloadDialog();
        } else {
            IntentManager.startLoginActivity(this);
            Toaster.show(this, R.string.download_need_login);
        }
    }

    /**
     * Does nothing unless the schedule has a video. The message depends on WiFi state and on
     * whether the size is known. Confirming starts the download and opens the download center.
     */
    private void showDownloadDialog() {
        if (scheduleInfo.getVideo() != null) {
            String hintString = getString(R.string.hint_wifi);
            if (!NetWorkUtils.isConnectWifi(mContext)) {
                hintString = getString(R.string.hint_no_wifi);
            }
            long sizeRemainning = MemoryUtils.getAvailableExternalMemorySize();
            // -1 means the free space could not be read, so the check is skipped. Otherwise a
            // video larger than the free space gets an out-of-space alert instead.
            if (sizeRemainning != -1 && sizeRemainning < scheduleInfo.getVideo().getSize()) {
                AlertDialog alertDialog = new AlertDialog.Builder(mContext).setMessage("您的存储空间不足，请清理空间后重试。")
                        .setPositiveButton(R.string.confirm, null).create();
                alertDialog.show();
            } else {
                String message;
                if (scheduleInfo.getVideo().getSize() > 0) {
                    // Formats the hint with a count of 1 and the readable size. A size of 0 or
                    // less uses the no-size hints with only the count.
                    message = String.format(hintString, 1, Utils.readableFileSize(scheduleInfo.getVideo().getSize()));
                } else {
                    hintString = getString(R.string.hint_wifi_nosize);

                    if (!NetWorkUtils.isConnectWifi(mContext)) {
                        hintString = getString(R.string.hint_no_wifi_nosize);
                    }
                    message = String.format(hintString, 1);
                }
                AlertDialog downloadDialog = new AlertDialog.Builder(mContext)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadUtils.startDownload(mContext, mDownloadManager, scheduleInfo, courseId,
                                        courseTitle);
                                IntentManager.startDownloadCenterActivity(mContext);
                            }
                        }).setMessage(message)
                        .create();
                downloadDialog.show();
            }
        }
    }

    @Override
    public void onTabClick(int position) {
        contentPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tabView.onTabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void enterChatRoom() {
    }

    public String extractHostFromUrl(String url) {
        return TextUtils.isEmpty(url) ? "" : url.split("/")[2];
    }

    /**
     * Main-thread handler for UI work posted by the network receiver and by this activity.
     * Messages that arrive after the activity is collected are dropped.
     */
    private static class UIHandler extends Handler {
        WeakReference<LiveActivity> activity;

        UIHandler(WeakReference<LiveActivity> activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity.get() != null) {
                switch (msg.what) {
                    // network change from ConnectionChangeReceiver
                    case VideoConsts.DISCONNECTED_FROM_WIFI:
                        activity.get().showNetWorkChangeDialog();
                        break;
                    case HIDE_INFO:
                        activity.get().mBinding.flVideoDetail.setVisibility(View.GONE);
                        break;
                    // player paused
                    case 15:
                        if (!activity.get().isLive) {
                            YDCommonLogManager.getInstance().logOnlyName(activity.get(), "RecordPauseBtn");
                        }
                        break;
                    case HIDE_LAST_GO_TV:
                        activity.get().goLastPositionTv.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * Turns a delayed HEART_BEAT_MSG into the next sendHeartbeat call. The weak reference lets a
     * pending heartbeat lapse once the activity is gone.
     */
    private static class HeartBeatHandler extends Handler {
        WeakReference<LiveActivity> activity;

        HeartBeatHandler(WeakReference<LiveActivity> activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity.get() != null) {
                switch (msg.what) {
                    case HEART_BEAT_MSG:
                        activity.get().sendHeartbeat();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Not shown while finishing. Exit finishes the activity. Retry adds one to reloadCount, shows
     * loading and validates again. The dialog cannot be cancelled, so one of the two must be
     * chosen.
     */
    private void showReloadDialog(String msg) {
        if (!isFinishing()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(mContext, R.style.MyDialog);
            confirmDialog.setMsg(msg);
            confirmDialog.setNegativeButton(getString(R.string.exit), new ConfirmDialog.CustomOnClick() {
                @Override
                public void onClick() {
                    finish();
                }
            });
            confirmDialog.setPositiveButton(getString(R.string.retry), new ConfirmDialog.CustomOnClick() {
                @Override
                public void onClick() {
                    reloadCount++;
                    Map<String, String> exceptionMap = new HashMap<String, String>();
                    exceptionMap.put("exception", "unload");
                    exceptionMap.put("eTime", String.valueOf(DateUtils.getNowTimestamp()));
                    onShowLoadingDialog();
                    courseValidate();
                }
            });
            confirmDialog.setPositiveColorRes(R.color.btn_text_green_color_selector);
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        }
    }

    /**
     * Offers only an exit button and cannot be cancelled, so a failed login ends the screen.
     */
    private void showNotLoginDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, R.style.MyDialog);
        confirmDialog.setMsg("登陆信息有问题请重新登陆一下试试！");
        confirmDialog.setNegativeButton(getString(R.string.exit), new ConfirmDialog.CustomOnClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
        confirmDialog.setNegativeColorRes(R.color.btn_text_green_color_selector);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * Tells the server the user left the live lesson and closes the loading dialog whether the
     * request succeeds or fails.
     */
    private void leaveLiveRoom() {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {

            @Override
            public String getURL() {
                String url = String.format(HttpConsts.COURSE_LIVE_LEAVE_URL, courseId, lessonId)
                        + Env.agent().getCommonInfo();
                return url;
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(LiveActivity.this).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                Logcat.d(TAG, "Live Entry : " + result);
                onDismissLoadingDialog();
            }

            @Override
            public void onError(VolleyError volleyError) {
                onDismissLoadingDialog();
            }
        });
    }

    /**
     * Sends the player position and the ms since initPlayer. For example, a session of 30 minutes
     * sends 1800000.
     */
    private void commitProgress() {
        long now = System.currentTimeMillis();
        interval = now - start_time;
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {

            @Override
            public String getURL() {
                String url = String.format(HttpConsts.POST_PLAY_PROGRESS, courseId, lessonId,
                        playerView.getCurrentPos(), interval) + Env.agent().getCommonInfo();
                return url;
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(LiveActivity.this).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(VolleyError volleyError) {
                onDismissLoadingDialog();
            }
        });
    }

    /**
     * A score of -1 is logged as None and any other score as Confirm. The score is then logged
     * with the ids, and finish() records the lesson.
     */
    private void commitNps() {
        if (mNpsPopupView.getScore() == -1) {
            YDCommonLogManager.getInstance().logStrings(this, "NPSAction", "None");
        } else {
            YDCommonLogManager.getInstance().logStrings(this, "NPSAction", "Confirm");
        }
        Map<String, String> logMap = new HashMap<>();
        logMap.put("courseId", courseId);
        logMap.put("lessonId", lessonId);
        logMap.put("score", "" + mNpsPopupView.getScore());
        YDCommonLogManager.getInstance().logWithActionName(this, "NPSScore", logMap);
        finish();
    }

    /**
     * Picks between the NPS popup and the leave dialog. Unvalidated sessions and local-file
     * playback always get the dialog. Otherwise a lesson already recorded for this course gets the
     * dialog. A new lesson gets the popup when the stored count is a multiple of 3, or when the
     * course is free.
     */
    private void leave() {
        if (scheduleInfo == null || validateInfo == null) {
            showLeaveDialog();
        } else if (!StringUtils.isEmpty(localUrl) && FileUtils.existFileFromUri(localUrl)) {
            showLeaveDialog();
        } else {
            SharedPreferences sp = getSharedPreferences("course_nps", MODE_PRIVATE);
            Set<String> set = sp.getStringSet(courseId, new HashSet<String>());

            if (set.size() == 0 || !set.contains(lessonId)) {
                // Counts 0, 3, 6 … show the popup. For example, 3 recorded lessons plus a new one
                // shows it, while 4 shows it only for a free course.
                if (set.size() % 3 == 0) {
                    showNpsPopup();
                } else {
                    if (validateInfo.isFreeCourse()) {
                        showNpsPopup();
                    } else {
                        showLeaveDialog();
                    }
                }
            } else {
                showLeaveDialog();
            }
        }
    }

    /**
     * Adds this lesson to the course's set in the course_nps preferences. The stored set is copied
     * first, since the platform says the set returned by getStringSet must not be changed.
     */
    private void writeSp() {
        if (scheduleInfo != null) {
            SharedPreferences sp = getSharedPreferences("course_nps", MODE_PRIVATE);
            Set<String> set = new HashSet<String>(sp.getStringSet(courseId, new HashSet<String>()));
            set.add(lessonId);
            sp.edit().putStringSet(courseId, set).apply();
        }
    }

    /**
     * Confirm finishes the activity and logs a live or record quit. Cancel only closes the dialog.
     */
    private void showLeaveDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, R.style.MyDialog);
        confirmDialog.setMsg(getString(R.string.confirm_leave_live_activity));
        confirmDialog.setPositiveButton(getResources().getString(R.string.confirm), new ConfirmDialog.CustomOnClick() {
            @Override
            public void onClick() {
                finish();
                if (isLive) {
                    YDCommonLogManager.getInstance().logOnlyName(LiveActivity.this, "LiveQuitConfirmBtn");
                } else {
                    YDCommonLogManager.getInstance().logOnlyName(LiveActivity.this, "RecordQuitConfirmBtn");
                }
            }
        });
        confirmDialog.setNegativeButton(getResources().getString(R.string.cancel), null);
        confirmDialog.setNegativeColorRes(R.color.btn_text_green_color_selector);
        confirmDialog.show();
    }

    /**
     * Passes the activity as the listener, and its onClick handles the nps_commit button.
     */
    private void showNpsPopup() {

        YDCommonLogManager.getInstance().logOnlyName(this, "NPSShow");
        mNpsPopupView = new NpsPopupView(this, this);
        mNpsPopupView.showAtLocation(mBinding.rlContainer, Gravity.CENTER, 0, 0);
    }

    @Override
    public void finish() {
        commitProgress();
        writeSp();
        setResult(CourseDetailActivity2.REQUEST_CODE_LIVE_ACTIVITY);
        super.finish();
        try {
            if (isLive) {
                leaveLiveRoom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept so that only one network dialog is shown at a time.
     */
    ConfirmDialog networkChangeDialog = null;

    /**
     * Skipped while a dialog is showing or when a local copy exists. With a network but no WiFi,
     * the player stops and Continue replays. With no network, the button reloads. Either button
     * replays the current address if validated, and otherwise validates again.
     */
    private void showNetWorkChangeDialog() {
        if (networkChangeDialog != null && networkChangeDialog.isShowing()) {

        } else {
            if (StringUtils.isEmpty(localUrl)) {
                final boolean networkAvailable = NetWorkUtils.isNetworkAvailable(mContext);
                if (!networkAvailable) {
                    YDCommonLogManager.getInstance().logOnlyName(this, "NoNetworkBox");
                } else {
                    if (isLive) {
                        YDCommonLogManager.getInstance().logOnlyName(this, "LiveNowifiBox");
                    } else {
                        YDCommonLogManager.getInstance().logOnlyName(this, "RecordNowifiBox");
                    }
                }
                networkChangeDialog = new ConfirmDialog(mContext, R.style.MyDialog);
                if (networkAvailable) {
                    networkChangeDialog.setMsg(getString(R.string.no_wifi_environment));
                    playerView.stop();
                } else {
                    networkChangeDialog.setMsg(getString(R.string.network_connect_unavailable));
                }
                networkChangeDialog.setNegativeButton(getString(R.string.exit), new ConfirmDialog.CustomOnClick() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });

                ConfirmDialog.CustomOnClick customOnClick = new ConfirmDialog.CustomOnClick() {
                    @Override
                    public void onClick() {
                        if (!networkAvailable) {
                            YDCommonLogManager.getInstance().logOnlyName(LiveActivity.this, "NoNetworkConfirmBtn");
                        } else {
                            if (isLive) {
                                YDCommonLogManager.getInstance().logOnlyName(LiveActivity.this, "LiveNowifiConfirmBtn");
                            } else {
                                YDCommonLogManager.getInstance().logOnlyName(LiveActivity.this, "RecordNowifiConfirmBtn");
                            }
                        }
                        if (validateInfo != null) {
                            playerView.setVideoAddress(url, isLive, header);
                            bufferCount--;
                        } else {
                            courseValidate();
                        }

                    }
                };
                if (networkAvailable) {
                    networkChangeDialog.setPositiveButton(getString(R.string.continue_watching), customOnClick);
                } else {
                    networkChangeDialog.setPositiveButton(getString(R.string.reload_page), customOnClick);
                }

                networkChangeDialog.setPositiveColorRes(R.color.btn_text_green_color_selector);
                networkChangeDialog.show();
            }
        }
    }

    /**
     * Reload restarts the player and the load timer. It does not reset reloadCount, so another
     * error opens this dialog straight away. Cancel finishes the activity.
     */
    private void showLoadingFailDialog() {
        ConfirmDialog videoLoadFailedDialog = new ConfirmDialog(mContext, R.style.MyDialog);
        videoLoadFailedDialog.setMsg("视频加载失败");
        videoLoadFailedDialog.setPositiveButton(getString(R.string.click_to_reload),
                new ConfirmDialog.CustomOnClick() {
                    @Override
                    public void onClick() {
                        logVideoPullTime(true);
                        playerView.start();
                    }
                });
        videoLoadFailedDialog.setPositiveColorRes(R.color.btn_text_green_color_selector);
        videoLoadFailedDialog.setNegativeButton(getString(R.string.cancel), new ConfirmDialog.CustomOnClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
        videoLoadFailedDialog.setCancelable(false);
        videoLoadFailedDialog.show();
    }

    private ConfirmDialog kickDialog;

    /**
     * Skips if a kick dialog is already showing. The only button finishes the activity, and the
     * dialog cannot be cancelled.
     */
    private void showKickDialog() {
        if (kickDialog != null && kickDialog.isShowing()) return;
        kickDialog = new ConfirmDialog(mContext, R.style.MyDialog);
        kickDialog.setMsg(getString(R.string.kick_login_somewhere));
        kickDialog.setPositiveButton("好的", new ConfirmDialog.CustomOnClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
        kickDialog.setPositiveColorRes(R.color.btn_text_green_color_selector);
        kickDialog.setCancelable(false);
        if (!kickDialog.isShowing()) kickDialog.show();
    }

    /**
     * post的数据更新以及心跳
     **/
    private void sendHeartbeat() {
        // When running, sends counts for lag and new retries, then sets the counters back. Each
        // reply or error schedules the next run after heartbeatTime seconds. A success whose
        // payload does not parse schedules nothing. When not running, it marks the chain stopped
        // for onResume.
        if (running) {
            LiveHeartBeatData data = new LiveHeartBeatData();
            if (bufferCount > 0) {
                LiveExceptionModel bufferEx = new LiveExceptionModel("lagload", bufferCount);
                data.getExLogs().add(bufferEx);
            }
            // Example: reloadCount 3 with lastRetry 1 adds an unload event with count 2, and
            // lastRetry becomes 3.
            if (reloadCount - lastRetry > 0) {
                LiveExceptionModel retryEx = new LiveExceptionModel("unload", reloadCount - lastRetry);
                data.getExLogs().add(retryEx);
            }
            lastRetry = reloadCount;
            bufferCount = 0;
            Gson gson = new Gson();
            final String dataString = gson.toJson(data);
            VolleyManager.getInstance().doStringRequest(new BaseRequest() {
                @Override
                public String getURL() {
                    String url = String.format(HttpConsts.HEART_BEAT_URL, courseId, lessonId,
                            String.valueOf(isLive), String.valueOf(Consts.ON_TEST_MODEl),
                            "2.8.1", DateUtils.getNowTimestamp(),
                            Uri.encode(dataString))
                            + Env.agent().getCommonInfo() + NetInfoUtil.getParamStr();
                    return url;
                }

                @Override
                public int getNumRetries() {
                    // Zero retries keep one slot from sending twice; the handler schedules the
                    // next try.
                    return 0;
                }

                @Override
                public Map<String, String> getHeaders() {
                    return YDUserManager.getInstance(LiveActivity.this).getCookieHeader();
                }
            }, new VolleyManager.Listener<String>() {
                @Override
                public void onSuccess(String result) {
                    HttpResultFilter.checkHttpResult(mContext, result, new HttpResultFilter.OnHttpResultListener() {
                        @Override
                        public void onHttpError(int status, String error) {
                            if (heartbeatTime > 0 && heartBeatHandler != null) {
                                heartBeatHandler.sendEmptyMessageDelayed(HEART_BEAT_MSG, heartbeatTime * 1000);
                            }
                        }

                        @Override
                        public void onHttpSuccess(String data) {
                            HeartBeatModel heartBeatModel = YJson.getObj(data, HeartBeatModel.class);
                            if (heartBeatModel != null) {
                                // Only a positive T replaces the interval, so a reply of 0 keeps
                                // the previous seconds.
                                if (heartBeatModel.getT() > 0)
                                    heartbeatTime = heartBeatModel.getT();
                                // Only in live mode, and only when the reply has a sign that
                                // differs from this session's. The dialog opens only while
                                // running.
                                if (isLive && !StringUtils.isEmpty(heartBeatModel.getSign())
                                        && !sign.equals(heartBeatModel.getSign())) {
                                    try {
                                        if (running) showKickDialog();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (heartbeatTime > 0 && heartBeatHandler != null) {
                                    heartBeatHandler.sendEmptyMessageDelayed(HEART_BEAT_MSG, heartbeatTime * 1000);
                                }
                            }
                        }
                    });


                }

                @Override
                public void onError(VolleyError volleyError) {
                    Logcat.d(toString(), volleyError.toString());
                    if (heartbeatTime > 0 && heartBeatHandler != null) {
                        heartBeatHandler.sendEmptyMessageDelayed(HEART_BEAT_MSG, heartbeatTime * 1000);
                    }
                }
            });
        } else {
            heartbeatStopped = true;
        }
    }

    /**
     * 获取课程信息,主要是title,讲师等
     */
    private void getLessonInfo() {
        // Replaces scheduleInfo with the server's lesson info and shows it in the bottom view. A
        // failed status shows a toast, and a transport error is only logged.
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return String.format(HttpConsts.GET_LESSON_INFO, courseId, lessonId) + Env.agent().getCommonInfo();
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(LiveActivity.this).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {

                HttpResultFilter.checkHttpResult(mContext, result, new HttpResultFilter.OnHttpResultListener() {
                    @Override
                    public void onHttpError(int status, String error) {
                        Toaster.show(mContext, R.string.lesson_info_fetch_fail);
                    }

                    @Override
                    public void onHttpSuccess(String data) {
                        Logcat.d(toString(), data);
                        scheduleInfo = YJson.getObj(data, ScheduleInfo2.class);
                        // Without a video or a local copy, a download entry pointing at the
                        // current play address is added, so showDownloadDialog has a video to work
                        // with.
                        if (scheduleInfo.getVideo() == null && TextUtils.isEmpty(localUrl)) {
                            CourseDownload video = new CourseDownload();
                            video.setDownloadUrl(url);
                            scheduleInfo.setVideo(video);
                        }

                        mBinding.videoBottomView.setLessoninfo(scheduleInfo);

                    }
                });
            }

            @Override
            public void onError(VolleyError volleyError) {
                Logcat.d(toString(), volleyError.toString());
            }
        });
    }

    private void logCurrentPosition() {
        // Reads the player's current position in ms. onStop later saves it under the course-lesson
        // key.
        stopPosition = playerView.getCurrentPos();
    }

}
