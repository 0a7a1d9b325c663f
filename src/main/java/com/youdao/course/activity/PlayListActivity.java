/*
 * Plays a course's recorded lessons in a video player above a lesson list, driven by the
 * ScheduleInfo2 list passed in the Intent. readIntent fills the course fields, then initControls
 * builds the list and the player. setCurrentPlaying is the hub that taps, completions and
 * auto-advance all go through: it skips items that cannot play, reports progress for the previous
 * item, resolves a local or remote address and schedules a lookup of alternate lines.
 * currentPlaying, start_time and mLastPlayUri are shared by those paths. Leaving the page reports
 * progress and may first show a rating popup, whose per-course lesson record lives in
 * SharedPreferences.
 */
package com.youdao.course.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.base.BasePlayerActivity;
import com.youdao.course.adapter.PlayerActivityLessonAdapter;
import com.youdao.course.adapter.download.DownloadDBUtils;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.common.util.DownloadUtils;
import com.youdao.course.common.util.FileEncryptUtil;
import com.youdao.course.common.util.FileUtils;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.common.util.MemoryUtils;
import com.youdao.course.common.util.PlayerUtils;
import com.youdao.course.common.util.ScheduleUtils;
import com.youdao.course.common.util.Toaster;
import com.youdao.course.common.util.Utils;
import com.youdao.course.databinding.ActivityPlayListBinding;
import com.youdao.course.fragment.live.NetPromoteFragment;
import com.youdao.course.listener.RecyclerVewOnclickListener;
import com.youdao.course.model.course.ScheduleInfo2;
import com.youdao.course.model.course.TeacherInfo;
import com.youdao.course.model.live.PlaylistRatioModel;
import com.youdao.course.receiver.ConnectionChangeReceiver;
import com.youdao.course.view.NpsPopupView;
import com.youdao.downloadprovider.DownloadManager;
import com.youdao.tools.DateUtils;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.StringUtils;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydliveplayer.consts.VideoConsts;
import com.youdao.ydliveplayer.fragment.RatioSelectionFragment;
import com.youdao.ydliveplayer.interfaces.OnRatioLinesSelectListener;
import com.youdao.ydliveplayer.model.VideoLineModel;
import com.youdao.ydliveplayer.model.VideoRatesModel;
import com.youdao.ydplayerview.YDPlayerView;
import com.youdao.ydplayerview.interfaces.ControllerClickListener;
import com.youdao.ydplayerview.widget.PlayerInterface;
import com.youdao.ydtiku.common.TikuConsts;
import com.youdao.ydtiku.util.IntentUtils;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 课程回放页
 */
public class PlayListActivity extends BasePlayerActivity implements View.OnClickListener {
    /**
     * Handler message code that triggers requestCurrentLines; setCurrentPlaying removes any
     * pending one before posting a new one, so quick lesson switches send one request.
     */
    private static final int REQUEST_CURRENT_LINES = 0x37c;
    /**
     * Path part of originUrl after the stream host prefix, set only when originUrl contains that
     * prefix; setCDN rebuilds the play URL from it.
     */
    private String urlSuffix;
    private String courseId;
    private String originUrl;
    private ArrayList<ScheduleInfo2> scheduleList;
    private ArrayList<TeacherInfo> teacherInfo = new ArrayList<>();
    /**
     * Index into scheduleList that the page opens on; it is both the first list scroll position
     * and the first video loaded.
     */
    private int lesson_start_index = 0;
    private NetPromoteFragment netPromoteFragment;
    private HashMap<String, String> header = null;
    private boolean jumped = false;
    private ActivityPlayListBinding mBinding;
    /**
     * Index of the selected item in scheduleList; the progress report, download, rating and
     * lesson-id lookups all read the item at this index.
     */
    private int currentPlaying = 0;
    private ConnectionChangeReceiver mNetworkStateReceiver;
    @ViewId(R.id.video_player_view)
    private YDPlayerView playerView;
    private boolean isOnPaused = false;
    /**
     * Player position captured in onPause and written out in onStop under currentFullLessonId.
     */
    private long stopPosition = 0L;
    /**
     * Path of the file most recently decrypted for playback; it is re-encrypted when another
     * lesson is chosen or the page is destroyed, then reset to empty.
     */
    private String mLastPlayUri = "";
    private String url = "";
    //记录这节课被进入的时间
    private long interval = 0;
    /**
     * Moment the current item began; commitProgress subtracts it from the current time to get the
     * watched interval.
     */
    private long start_time = 0;
    @ViewId(R.id.recycler_view)
    private RecyclerView recyclerView;
    @ViewId(R.id.tv_go_last_position)
    private TextView goLastPositionTv;
    private String courseTitle;

    private PlayerActivityLessonAdapter listAdapter;
    private static final int HIDE_LAST_GO_TV = 0x23D;
    private NpsPopupView mNpsPopupView;
    private DownloadManager mDownloadManager;
    private String lastVideoLessonID = "";

    /**
     * Main-thread handler shared with ConnectionChangeReceiver (see setReceiver), which is how
     * network changes reach showNetworkStatusError.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_LAST_GO_TV:
                    goLastPositionTv.setVisibility(View.GONE);
                    break;
                case VideoConsts.DISCONNECTED_FROM_WIFI:
                    showNetworkStatusError();
                    break;
                // Returns rather than breaks, so the base handleMessage is skipped for this
                // message.
                case REQUEST_CURRENT_LINES:
                    requestCurrentLines();
                    return;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Selected index in the chosen line's ratio list, kept while the line changes so a line switch
     * keeps the same quality position.
     */
    private int currentRate;
    @ViewId(R.id.container)
    private View container;
    private Context mContext;
    /**
     * Key for the saved playback position, formed as courseId, a dash, then the lesson id; it is
     * set in the player's onResume callback.
     */
    private String currentFullLessonId;
    private long lastTimeWatched;
    /**
     * Delay before delayHideActionbar hides the toolbar after the page opens.
     */
    private static int HIDE_SEC = 5000;
    private RatioSelectionFragment ratioSelectionFragment;
    /**
     * Selected index into currentLines, passed to RatioSelectionFragment as the initial line.
     */
    private int currentLine;
    /**
     * Alternate playback lines from requestCurrentLines; the ratio button does nothing while this
     * is null or empty.
     */
    private List<VideoLineModel> currentLines;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_list;
    }

    @Override
    protected void readIntent() {
        // The start index extra is unboxed straight to int, so it must be present, or a
        // NullPointerException is thrown.
        Intent intent = getIntent();
        courseId = intent.getStringExtra("play_list_course_id");
        scheduleList = (ArrayList<ScheduleInfo2>) intent.getSerializableExtra("playlist_schedule_list");
        lesson_start_index = (Integer) intent.getSerializableExtra(IntentConsts.COURSE_START_INDEX);
        // Teachers arrive as an Object array; each entry is cast to TeacherInfo and copied into
        // teacherInfo in order, and a missing extra leaves the list empty.
        Object[] teachers = (Object[]) intent.getSerializableExtra(IntentConsts.TEACHER_INFO);
        courseTitle = intent.getStringExtra("play_list_course_title");
        if (teachers != null) {
            for (int i = 0; i < teachers.length; i++) {
                TeacherInfo teacher = (TeacherInfo) teachers[i];
                teacherInfo.add(teacher);
            }
        }
    }

    /**
     * Returns the local download path when one is recorded and the file exists, otherwise the
     * given remote URL, and null for an empty input. It also toggles the bottom controller group:
     * hidden for local files, shown for remote playback.
     */
    private String getAddress(String url) {
        String localUrl = null;
        if (TextUtils.isEmpty(url)) {
            return localUrl;
        }

        localUrl = DownloadDBUtils.getLocalPlayUrl(mContext, url);
        if (!TextUtils.isEmpty(localUrl) && FileUtils.existFileFromUri(localUrl)) {
            mBinding.videoBottomView.controllerGroup.setVisibility(View.GONE);
        } else {
            mBinding.videoBottomView.controllerGroup.setVisibility(View.VISIBLE);
            localUrl = url;
        }
        return localUrl;
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = this;
        // binding comes from the base class, so this cast relies on getLayoutId returning the
        // play-list layout.
        mBinding = (ActivityPlayListBinding) binding;
        mBinding.toolbar.setTitle(courseTitle);
        mDownloadManager = DownloadManager.getInstance(mContext);
        // Looks the TextView up again even though it is annotated with @ViewId, so the field holds
        // the view in this layout either way.
        goLastPositionTv = (TextView) findViewById(R.id.tv_go_last_position);
        delayHideActionbar();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new PlayerActivityLessonAdapter(onclickListener);
        recyclerView.setAdapter(listAdapter);
        // The adapter gets the same list object, so setCurrentPlaying flags written on
        // scheduleList items show up on the next notify.
        listAdapter.setmData(this, scheduleList);

        listAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(lesson_start_index);
        showNetworkStatusError();
        // scheduleList and lesson_start_index come from the Intent; an index outside the list
        // throws here.
        mBinding.videoBottomView.setLessoninfo((ScheduleInfo2) scheduleList
                .get(lesson_start_index));
        initPlayerView();
        // Runs the full selection logic on the start item after the player already has its
        // address, so a start item that is not playable video is redirected or rejected here with
        // isAutoPlay false.
        setCurrentPlaying(lesson_start_index,false);
        // Registers for connectivity broadcasts; onPause unregisters and onResume registers again
        // when the receiver field is null.
        setReceiver();
    }


    /**
     * Wires the player: an error dialog, the first video address, portrait mode, toolbar
     * visibility tied to the controller, state callbacks that save and restore positions and
     * auto-advance, and the line/quality picker.
     */
    public void initPlayerView() {
        playerView.setActivity(this);
        playerView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                // Skips the dialog once the activity is finishing; returning true tells the player
                // the error is handled.
                if (!isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            PlayListActivity.this);
                    builder.setMessage("PlayUrl:"
                            + getAddress(originUrl));
                    builder.setPositiveButton(R.string.confirm, null);
                    builder.show();
                }
                return true;
            }
        });
        // Loads the start lesson without auto-start; the second argument is false on every
        // setVideoAddress call in this class.
        playerView.setVideoAddress(
                getAddress(scheduleList.get(lesson_start_index).getVideo()
                        .getDownloadUrl()), false);
        playerView.setBgImage(R.drawable.player_bg);
        playerView.setPortrait();
        playerView.setShowKeyFrames(false);
        playerView.setShowLines(false);
        setDataStatus(lesson_start_index, 1, false);
        currentPlaying = lesson_start_index;
        // Starts the watch-time clock for the first lesson, which the first commitProgress
        // measures against.
        start_time = DateUtils.getNowTimestamp();

        //设置控制器显示时toolbar的变化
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

        playerView.setIsLive(false);

        //监听视频状态
        playerView.setOnPlayerStateChangeListener(new PlayerInterface.onPlayerStateChangeListener() {
            @Override
            public void onStart() {
                setDataStatus(currentPlaying, 1, false);
            }

            @Override
            public void onResume() {
                //读取上次播放到的位置
                try {
                    // Builds the saved-position key from the item now playing, so positions are
                    // stored per course and lesson.
                    currentFullLessonId = courseId + "-"
                            + scheduleList.get(currentPlaying).getId();
                    lastTimeWatched = PlayerUtils.getCurrentVideoPosition(mContext, currentFullLessonId);
                    // A saved position is offered only when it is positive and the key differs
                    // from lastVideoLessonID.
                    if (lastTimeWatched > 0 && currentFullLessonId != null && !lastVideoLessonID.equals(currentFullLessonId)) {
                        playerView.setLastPlayedTime(lastTimeWatched);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPause() {
                setDataStatus(currentPlaying, 2, false);
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onComplete() {
                // Reports progress before deciding what comes next. A lesson with a quiz id
                // prompts for the quiz, and cancelling that prompt advances. Without a quiz the
                // next index plays with isAutoPlay true, and nothing happens after the last item.
                commitProgress(scheduleList.get(currentPlaying));
                if (!TextUtils.isEmpty(scheduleList.get(currentPlaying).getQuizId())) {
                    startQuizInVideo(scheduleList.get(currentPlaying),true);
                } else if (currentPlaying < scheduleList.size() - 1) {
                    int position = currentPlaying + 1;
                    setCurrentPlaying(position, true);
                }
            }

            @Override
            public void onBufferStart() {
            }

            @Override
            public void onBufferEnd() {
            }
        });

        playerView.setControllerListener(new ControllerClickListener() {
            @Override
            public void onRatioClick() {
                // The picker opens only after requestCurrentLines has stored at least one line.
                if (currentLines != null && currentLines.size() > 0) {
                    Map<String, String> logMap = new HashMap<>();
                    logMap.put("courseId", getCurrentCourseId());
                    logMap.put("lessonId", getCurrentLessonId());
                    logMap.put("isLive", "false");
                    YDCommonLogManager.getInstance().logWithActionName(PlayListActivity.this.mContext,
                            "LiveNetworkOptBtn", logMap);
                    // Two listeners are passed: the first switches line and keeps currentRate, the
                    // second switches quality and keeps currentLine. Both reload the player, seek
                    // back to the position read before the reload when it was above zero, toast
                    // the new choice and dismiss the picker.
                    ratioSelectionFragment = RatioSelectionFragment.newInstance(mContext, currentLine, currentRate, new OnRatioLinesSelectListener() {
                        @Override
                        public void onSelect(int position) {
                            currentLine = position;
                            ratioSelectionFragment.setCurrentLine(currentLine);
                            long seekTime = playerView.getCurrentPos();
                            // currentRate indexes the newly chosen line's ratios, so each line
                            // needs at least currentRate + 1 ratios or get throws.
                            playerView.setVideoAddress(currentLines.get(position).getRatios().get(currentRate).getUrl(),
                                    currentLines.get(position).getRatios().get(currentRate).getRatioName(), false);
                            if (seekTime > 0)
                                playerView.seekTo(seekTime);

                            com.youdao.tools.Toaster.showMsg(mContext, getString(R.string.ratio_switched_to, currentLines.get(position).getLineName()));

                            ratioSelectionFragment.dismiss();
                        }
                    }, new OnRatioLinesSelectListener() {
                        @Override
                        public void onSelect(int position) {
                            currentRate = position;
                            ratioSelectionFragment.setCurrentRate(currentRate);
                            long seekTime = playerView.getCurrentPos();
                            playerView.setVideoAddress(currentLines.get(currentLine).getRatios().get(position).getUrl(),
                                    currentLines.get(currentLine).getRatios().get(currentRate).getRatioName(), false);
                            if (seekTime > 0)
                                playerView.seekTo(seekTime);

                            com.youdao.tools.Toaster.showMsg(mContext, getString(R.string.ratio_switched_to, currentLines.get(currentLine).getRatios().get(currentRate).getRatioName()));

                            ratioSelectionFragment.dismiss();
                        }
                    }, currentLines);

                    // Adds the fragment over the player only if it is not already attached.
                    if (!ratioSelectionFragment.isAdded()) {
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out).
                                add(R.id.player_container, ratioSelectionFragment).commit();
                    }
                }
            }

            @Override
            public void onCollectionClick() {

            }
        });
        // Enables swipe gestures in portrait as well.
        playerView.setEnableSwipeOnPotrait(true);
    }

    @Override
    public void setCDN(String prefix) {
        if (TextUtils.isEmpty(urlSuffix)) {
            detachNetPromoteFragment();
        } else {
            url = urlSuffix;
            String cdn = prefix;
            if (!cdn.equals("http://stream.youdao.com")) {
                cdn = "http://" + cdn;
            }
            url = cdn + "/stream.youdao.com" + url + "?wsiphost=local";
            playerView.setVideoAddress(getAddress(url), false);
            // Reloading the address resets the player view, so landscape mode is applied again
            // when the screen is already landscape.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                playerView.setLandscape();
            }
            detachNetPromoteFragment();
        }
    }

    private RecyclerVewOnclickListener onclickListener = new RecyclerVewOnclickListener() {
        @Override
        public void onClick(Context ctx, int position) {
            // Ignores a tap only when it is on the selected item and that item is a video (type
            // 1); tapping any other item, or the selected non-video item again, re-runs selection
            // with isAutoPlay false.
            if (position != currentPlaying || scheduleList.get(currentPlaying).getType() != 1) {
                // 如果都在播放同一项  则不作操作
                setCurrentPlaying(position, false);
            }
        }
    };

    /**
     * Redraws every lesson row; none of the arguments is read.
     */
    private void setDataStatus(int position, int status, boolean isAutoPlay) {
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Used when the user picks a non-video item: with no message from ScheduleUtils it opens the
     * item straight away, otherwise it asks first and opens it only on confirm.
     */
    private void jumpOrShowAlertByType(int position) {
        ScheduleInfo2 scheduleInfo = scheduleList.get(position);
        String msg = ScheduleUtils.getMsg(scheduleInfo, false);
        if (TextUtils.isEmpty(msg)) {
            jumpByType(scheduleInfo);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setPositiveButton(ScheduleUtils.getConfirmMsg(scheduleInfo), getDialogListener(scheduleInfo, false))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    @Override
    protected void setListeners() {
        goLastPositionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeks to the position that the player's onResume callback last read from
                // storage.
                playerView.seekTo(lastTimeWatched);
                goLastPositionTv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shown when auto-advance reaches a live item (type 0). Confirm opens that item, while the
     * negative button sets jumped and tries the next index. Once jumped is true, later live items
     * are skipped without asking.
     */
    private void showAlertAuto(int position) {
        final ScheduleInfo2 scheduleInfo = scheduleList.get(position);
        String msg = ScheduleUtils.getMsg(scheduleInfo, true);
        YDCommonLogManager.getInstance().logOnlyName(mContext, "VideoPageAutoSwitch");
        new AlertDialog.Builder(this)
                .setTitle("即将开始下一课")
                .setMessage(msg)
                .setPositiveButton(ScheduleUtils.getConfirmMsg(scheduleInfo), getDialogListener(scheduleInfo, true))
                .setNegativeButton(R.string.jump, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        YDCommonLogManager.getInstance().logOnlyName(mContext, "VideoPageAutoSwitchNext");
                        jumped = true;
                        setCurrentPlaying(position + 1, true);
                    }
                })
                .show();
    }

    /**
     * Builds a confirm listener that opens the item; only the auto-advance path logs an extra
     * event first.
     */
    private DialogInterface.OnClickListener getDialogListener(final ScheduleInfo2 scheduleInfo, final boolean isAuto) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (isAuto) {
                    YDCommonLogManager.getInstance().logOnlyName(mContext,
                            "VideoPageAutoSwitchOpen");
                }
                jumpByType(scheduleInfo);
            }
        };
        return listener;
    }

    /**
     * Opens the screen matching the item type: 0 a live page, 2 a quiz page built from the quiz
     * id, 3 a web page for the material (only if non-empty), 5 copies the group verify text and
     * calls ScheduleUtils.startQQ with the item URL, and 6 routes a URL by its content. Other
     * types, video included, do nothing here.
     */
    private void jumpByType(ScheduleInfo2 scheduleInfo) {
        switch (scheduleInfo.getType()) {
            case 0:
                IntentManager.startLiveActivity(mContext, courseId, scheduleInfo);
                break;
            case 2:
                if (mContext != null) {
                    IntentUtils.startTikuActivity(mContext, String.format(TikuConsts.TIKU_INDEX, scheduleInfo.getQuizId()), scheduleInfo.getId(), scheduleInfo.getQuizId(), true);
                }
                break;
            case 3:
                if (!StringUtils.isEmpty(scheduleInfo.getMaterial())) {
                    IntentManager.startWebviewActivity(mContext, scheduleInfo.getMaterial());
                }
                break;
            case 5:
                //复制QQ群验证信息并打开QQ
                ScheduleUtils.copyString(this, scheduleInfo.getQqGroupVerify());
                ScheduleUtils.startQQ(this, scheduleInfo.getUrl());
                break;
            case 6:
                if (!StringUtils.isEmpty(scheduleInfo.getUrl())) {
                    // URL checks run in order, so a URL that matches the first pattern never
                    // reaches the article check, and anything else goes to the generic web view.
                    if(scheduleInfo.getUrl().contains("http://shared.ydstatic.com/xue/banxue/index.html#/")){
                        IntentUtils.startBanXueActivity(mContext,scheduleInfo.getUrl());
                    } else if (scheduleInfo.getUrl().contains("youdao.com/article")) {
                        IntentUtils.startCSWActivity(mContext, scheduleInfo.getUrl());
                    }
                    else {
                        IntentManager.startWebviewActivity(mContext, scheduleInfo.getUrl());
                    }
                } else {
                    Toaster.toast(mContext, R.string.link_cannot_null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Selects the item at position and either plays it or routes it. Out-of-range positions return
     * silently, which ends every recursive auto-advance at the list end. Each skip case calls
     * itself with position + 1, so a run of unplayable items is passed over one by one.
     */
    private void setCurrentPlaying(int position, boolean isAutoPlay) {
        if (position >= scheduleList.size() || position < 0) {
            return;
        }
        //记录上次播放的 position
        int currentTemp = currentPlaying;
        ScheduleInfo2 scheduleInfo = scheduleList.get(position);

        //重置position为新的位置
        if (currentPlaying != position) {
            scheduleList.get(currentPlaying).setCurrentPlaying(false);
        }
        scheduleList.get(position).setCurrentPlaying(true);
        // Refreshes from the lower of the old and new index to the end. Example with size 10: from
        // 2 to 5 updates rows 2 to 9 (count 8), and from 5 to 2 also updates rows 2 to 9.
        if (currentPlaying < position) {
            listAdapter.notifyItemRangeChanged(currentPlaying, scheduleList.size() - currentPlaying);
        } else {
            listAdapter.notifyItemRangeChanged(position, scheduleList.size() - position);
        }
        // currentPlaying moves before the playability checks, so it ends on a skipped item
        // whenever the method returns early.
        currentPlaying = position;

        // 目录
        if (!scheduleInfo.isChildLesson()) {
            setCurrentPlaying(position + 1, isAutoPlay);
            return;

        }

        // 回放 已经看完的 自动跳下一节
        if (isAutoPlay && scheduleInfo.getProgressStatus() == 2) {
            setCurrentPlaying(position + 1, isAutoPlay);
            return;
        }

        // Statuses 1 and 3 raise the not-online toast on a manual pick, and status 2 and a passed
        // non-zero expire time raise the expired toast; auto-advance moves on instead.
        if (scheduleList.get(position).getStatus() == 1
                || scheduleList.get(position).getStatus() == 3) {
            if (isAutoPlay) {
                setCurrentPlaying(position + 1, true);
            } else {
                Toaster.toast(mContext, R.string.content_not_online);
            }
            return;
        }
        //已过期  自动播放时跳下一节
        if (scheduleList.get(position).getStatus() == 2) {
            if (isAutoPlay) {
                setCurrentPlaying(position + 1, true);
            } else {
                Toaster.toast(mContext, R.string.content_expired);
            }
            return;
        }
        if (scheduleList.get(position).getExpireTime() != 0
                && System.currentTimeMillis() > scheduleList.get(position)
                .getExpireTime()) {
            if (isAutoPlay) {
                setCurrentPlaying(position + 1, true);
            } else {
                Toaster.toast(mContext, R.string.content_expired);
            }
            return;
        }
        //上报上节课的学习状态

        commitProgress(scheduleList.get(currentTemp));

        if (scheduleList.get(position).getType() == 1) {
            ScheduleInfo2 schedule = scheduleList.get(position);
            // The download URL is trimmed because it feeds both the contains check below and the
            // encoded line request.
            originUrl = scheduleList.get(position).getVideo()
                    .getDownloadUrl().trim();

            if (TextUtils.isEmpty(schedule.getCourseTitle())) {
                schedule.setCourseTitle(this.courseTitle);
            }
            mBinding.videoBottomView.setLessoninfo(scheduleList.get(position));

            // When the stream host prefix appears, everything after its first occurrence becomes
            // urlSuffix. For example, an origin of the host followed by /a/b.m3u8 gives /a/b.m3u8.
            // Otherwise urlSuffix keeps its old value.
            if (originUrl.contains("http://stream.youdao.com")) {
                urlSuffix = originUrl.substring(originUrl.indexOf("http://stream.youdao.com")
                        + "http://stream.youdao.com".length());
            }
            String localUri = getAddress(originUrl);

            // 地址不为空时请求线路列表
            if (!TextUtils.isEmpty(localUri)) {
                // Removing then re-posting with a 500 delay means only the last lesson chosen
                // within half a second triggers a line request.
                handler.removeMessages(REQUEST_CURRENT_LINES);
                handler.sendEmptyMessageDelayed(REQUEST_CURRENT_LINES, 500);
            }


            Logcat.d("PlayListActivity localUri", localUri);

            // Re-encrypts the file decrypted for the previous lesson before another file is
            // decrypted.
            if (mLastPlayUri != null && mLastPlayUri.endsWith("."
                    + Consts.FILE_DECRYPTED_SUFFIX)) {
                FileEncryptUtil.getInstance().encrypt(mLastPlayUri);
                mLastPlayUri = "";
            }

            // An encrypted local file is decrypted and played under the same name with its last
            // extension replaced: dir/a.<encrypted suffix> becomes dir/a.<decrypted suffix>.
            if (localUri != null && localUri.endsWith("." + Consts.FILE_ENCRYPTED_SUFFIX)) {
                FileEncryptUtil.getInstance().decrypt(localUri);
                localUri = localUri.substring(0, localUri
                        .lastIndexOf(".")) + "." + Consts.FILE_DECRYPTED_SUFFIX;
                mLastPlayUri = localUri;
            }

            playerView.setVideoAddress(localUri, false);
            setDataStatus(position, 1, false);

            ScheduleUtils.logLastClick(schedule, courseId);
        }
        else if (isAutoPlay) {
            ScheduleInfo2 currentSchedule = scheduleList.get(position);
            //直播课时且未跳过时先弹窗提示
            if (currentSchedule.getType() == 0
                    && !jumped) {
                showAlertAuto(position);
            } else {
                setCurrentPlaying(position + 1, true);
            }
        } else {
            jumpOrShowAlertByType(position);
        }
        // Reached by every path that did not return early, so the watch clock restarts for the
        // newly selected item, including non-video ones.
        start_time = DateUtils.getNowTimestamp();
    }


    /**
     * Uses its own Handler rather than the field so the hide runnable is not mixed with the
     * network and line messages.
     */
    private void delayHideActionbar() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toolbar != null)
                    toolbar.setVisibility(View.INVISIBLE);
            }
        }, HIDE_SEC);
    }


    @Override
    protected void onPause() {
        Log.d(this.toString(), "on pause");
        // The position is read before the player logs its pause state, and onStop persists it.
        logCurrentPosition();
        isOnPaused = true;
        try {
            playerView.logPauseState();

            // The receiver is detached while paused so network broadcasts are not handled in the
            // background; the field is nulled so onResume registers a fresh one.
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

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(this.toString(), "on resume");
        // trySeekBack runs only on returns after a real pause, not on the first resume.
        if (isOnPaused) {
            playerView.trySeekBack();
        }
        if (mNetworkStateReceiver == null) {
            setReceiver();
        }
        YDCommonLogManager.getInstance().logOnlyName(mContext, "VideoPage");


    }

    @Override
    protected void onStop() {
        // Saves the position captured in the most recent onPause.
        PlayerUtils.logCurrentVideoPosition(mContext, currentFullLessonId, stopPosition);
        dismissPopupWindow();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        try {
            if (mNetworkStateReceiver != null) {
                mNetworkStateReceiver.clearHandler();
                unregisterReceiver(mNetworkStateReceiver);
                mNetworkStateReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Re-encrypts the last decrypted file so it does not stay decrypted after the page closes.
        if (mLastPlayUri != null && mLastPlayUri.endsWith("."
                + Consts.FILE_DECRYPTED_SUFFIX)) {
            FileEncryptUtil.getInstance().encrypt(mLastPlayUri);
            mLastPlayUri = "";
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (netPromoteFragment != null && netPromoteFragment.isAdded()) {
            detachNetPromoteFragment();
        } else {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                playerView.switchOrientation();
            } else {
                if (leave()) {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Map<String, String> logMap = new HashMap<>();
        logMap.put("courseId", getCurrentCourseId());
        logMap.put("lessonId", getCurrentLessonId());
        logMap.put("isLive", "false");
        // Landscape sets the window fullscreen flag and portrait clears it; both log an event with
        // the course and lesson ids.
        if (newConfig.orientation == this.getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
            playerView.setLandscape();
            YDCommonLogManager.getInstance().logWithActionName(PlayListActivity.this.mContext,
                    "LiveFullScrBtn", logMap);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else {
            playerView.setPortrait();
            YDCommonLogManager.getInstance().logWithActionName(PlayListActivity.this.mContext,
                    "LiveQuitFullScrBtn", logMap);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Shows one long toast: no network at all, or a warning when the connection is not Wi-Fi; on
     * Wi-Fi it stays silent.
     */
    private void showNetworkStatusError() {
        if (!NetWorkUtils.isNetworkAvailable(mContext)) {
            Toaster.toastLong(mContext, R.string.network_unavailable);
        } else if (!NetWorkUtils.isConnectWifi(mContext)) {
            Toaster.toastLong(mContext, R.string.cellar_net_warning);
        }

    }

    private void setReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkStateReceiver = new ConnectionChangeReceiver();
        // The receiver reports through the shared handler, which handles its
        // DISCONNECTED_FROM_WIFI message.
        mNetworkStateReceiver.setHandler(handler);
        registerReceiver(mNetworkStateReceiver, filter);
    }

    private void logCurrentPosition() {
        stopPosition = playerView.getCurrentPos();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_live_video, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();


        // The toolbar home button goes through the same back logic; false is returned for every
        // item.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }

        return false;

    }

    @Override
    public void onAccClick(View v) {
        YDCommonLogManager.getInstance().logOnlyName(mContext, "LiveNetworkOptBtn");
        container.setVisibility(View.VISIBLE);
        playerView.hideController();
        playerView.setShowMediaController(false);
        netPromoteFragment = new NetPromoteFragment();
        netPromoteFragment.setIslive(false);
        getSupportFragmentManager().beginTransaction().add(R.id.container, netPromoteFragment).commit();
    }

    @Override
    public void onDownloadClick(View v) {
        YDCommonLogManager.getInstance().logOnlyName(mContext, "LiveDownloadBtn");
        showDownloadDialog();
    }

    private void requestCurrentLines() {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {

        @Override
            public String getURL() {
            // Asks for alternate lines of the current origin URL, URL-encoded into the template,
            // with the common client info appended. Results only fill currentLines and show the
            // lines button; HTTP and network errors are ignored.
            String url = String.format(HttpConsts.LIVE_LINES_URL, Uri.encode(originUrl)) + Env.agent().getCommonInfo();
            return url;
        }

                @Override
                public Map<String, String> getHeaders() {
                    return YDUserManager.getInstance(mContext).getCookieHeader();
                }
            },
                new VolleyManager.Listener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        HttpResultFilter.checkHttpResult(mContext, result, new HttpResultFilter.OnHttpResultListener() {
                            @Override
                            public void onHttpError(int errorCode, String errorMessage) {
                            }

                            @Override
                            public void onHttpSuccess(String result) {
                                PlaylistRatioModel lineModel = YJson.getObj(result, PlaylistRatioModel.class);
                                if (lineModel != null && lineModel.getLines() != null && lineModel.getLines().size() > 0) {
                                    playerView.setShowLines(true);
                                    currentLines = lineModel.getLines();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                    }
                }
        );
    }

    /**
     * Restores the toolbar and menu, removes the helper fragment and hides its container; it
     * assumes netPromoteFragment was created by onAccClick.
     */
    private void detachNetPromoteFragment() {
        toolbar.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
        supportInvalidateOptionsMenu();
        getSupportFragmentManager().beginTransaction().remove(netPromoteFragment).commit();
        container.setVisibility(View.GONE);
    }

    @Override
    public void netPromoteFragmentDetatched() {
        playerView.setShowMediaController(true);
    }

    private void showDownloadDialog() {
        // Works on the selected item; items with no video are ignored.
        final ScheduleInfo2 info = scheduleList.get(currentPlaying);
        if (info.getVideo() != null) {
            long sizeRemainning = MemoryUtils.getAvailableExternalMemorySize();

            // A free space of -1 skips the size check, so the confirm dialog is shown as if space
            // were enough.
            if ((sizeRemainning != -1) && (sizeRemainning < info.getVideo().getSize())) {
                AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                        .setMessage(R.string.not_enough_space)
                        .setPositiveButton(R.string.confirm, null).create();
                alertDialog.show();
            } else {
                String hintString = this.getString(R.string.hint_wifi);
                // The hint differs on non-Wi-Fi connections; both strings are formatted with a
                // count of 1 and the readable file size.
                if (!NetWorkUtils.isConnectWifi(mContext)) {
                    hintString = this.getString(R.string.hint_no_wifi);
                }

                AlertDialog downloadDialog = new AlertDialog
                        .Builder(mContext)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, new DialogInterface
                                .OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {

                                // Queues the download, then opens the download center.
                                DownloadUtils.startDownload(mContext, mDownloadManager, info,
                                        courseId, courseTitle);
                                IntentManager.startDownloadCenterActivity(mContext);
                            }


                        }).setMessage(String.format(hintString,
                                1, Utils.readableFileSize(info.getVideo().getSize())))
                        .create();
                downloadDialog.show();
            }
        }
    }

    /**
     * Logs whether a score was given (-1 means none) and the score, records the lesson, then calls
     * onBackPressed again. The lesson is now in the stored set, so leave lets the page close.
     */
    private void commitNps() {
        if (mNpsPopupView.getScore() == -1) {
            YDCommonLogManager.getInstance().logStrings(this,
                    "NPSAction", "None");
        } else {
            YDCommonLogManager.getInstance().logStrings(this,
                    "NPSAction", "Confirm");
        }
        Map<String, String> logMap = new HashMap<>();
        logMap.put("courseId", getCurrentCourseId());
        logMap.put("lessonId", getCurrentLessonId());
        logMap.put("score", "" + mNpsPopupView.getScore());
        YDCommonLogManager.getInstance().logWithActionName(this, "NPSScore", logMap);
        writeSp();
        onBackPressed();
    }

    private boolean leave() {
        // Progress is reported on every call, so a back press that first shows the popup and then
        // closes reports twice.
        commitProgress(scheduleList.get(currentPlaying));
        boolean shouldLeave = true;
        ScheduleInfo2 info;
        try {
            info = scheduleList.get(currentPlaying);
            if (info == null) {
                return true;
            }
        } catch (Exception e) {
            return shouldLeave;
        }

        // Per course, a string set of lesson ids seen on exit is stored. When leaving a lesson
        // that is not yet in the set, the popup is shown if the set size is a multiple of 3, and
        // otherwise the lesson is recorded silently. Example: sizes 0 and 3 show the popup, while
        // 1 and 2 only record.
        SharedPreferences sp = getSharedPreferences("course_nps", MODE_PRIVATE);
        Set<String> set = sp.getStringSet(getCurrentCourseId(), new HashSet<String>());
        if (set.size() == 0 || !set.contains(getCurrentLessonId())) {
            //已记录课时数为3的倍数时,提示nps问卷调查
            if (set.size() % 3 == 0) {
                shouldLeave = false;
                showNpsPopup();
            } else {
                //记录这节课,但是不弹窗
                writeSp();
                shouldLeave = true;
            }
        } else {
            //退出页面时要动态记录课时
            writeSp();
            shouldLeave = true;
        }
        return shouldLeave;
    }

    /**
     * Copies the stored set before adding, since the set returned by getStringSet must not be
     * modified in place; apply writes asynchronously.
     */
    private void writeSp() {
        SharedPreferences sp = getSharedPreferences("course_nps", MODE_PRIVATE);
        Set<String> newSet = new HashSet<String>(sp.getStringSet(getCurrentCourseId(), new HashSet<String>()));
        newSet.add(getCurrentLessonId());
        sp.edit().putStringSet(getCurrentCourseId(), newSet).apply();
    }

    private void showNpsPopup() {
        YDCommonLogManager.getInstance().logOnlyName(this, "NPSShow");
        mNpsPopupView = new NpsPopupView(this, this);
        mNpsPopupView.showAtLocation(mBinding.getRoot(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nps_commit:
                commitNps();
                break;
            default:
                break;
        }
    }

    private String getCurrentCourseId() {
        return courseId;
    }

    private String getCurrentLessonId() {
        return scheduleList.get(currentPlaying).getId();
    }

    private void dismissPopupWindow() {
        if (mNpsPopupView != null) {
            mNpsPopupView.dismiss();
            mNpsPopupView = null;
        }
    }

    /**
     * Skips the report when the player position is 0 or less than 10000 has passed since
     * start_time. The position and the interval field are read when the request asks for its URL,
     * not captured at this call.
     */
    private void commitProgress(final ScheduleInfo2 scheduleInfo) {

        if (playerView.getCurrentPos() == 0)
            return;

        interval = DateUtils.getNowTimestamp() - start_time;

        if (interval < 10000) {
            return;
        }

        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
                    @Override
                    public String getURL() {
                        String url = String.format(HttpConsts.POST_PLAY_PROGRESS,
                                courseId, scheduleInfo.getId(), playerView.getCurrentPos(), interval) + Env.agent().getCommonInfo();
                        return url;
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        return YDUserManager.getInstance(PlayListActivity.this).getCookieHeader();
                    }
                }, new VolleyManager.Listener<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        onDismissLoadingDialog();
                    }
                }
        );

    }
    /**
     * Asks before opening an item's quiz. Auto mode names the quiz title and falls back to a
     * generic question when there is no title; cancelling in auto mode advances to the next item.
     * Manual calls only differ in the message.
     */
    public void startQuizInVideo(final ScheduleInfo2 schedule, final boolean isAuto) {
        if (schedule!=null){
            String msg="";
            //自动播放到测试
            if (isAuto&&schedule.getTitle()!=null){
                msg="测试："+schedule.getTitle();
            }else {
                msg="测试需要在新页面打开，现在开始测试吗？";
            }
            new AlertDialog.Builder(mContext).setMessage(msg).
                    setPositiveButton(ScheduleUtils.getConfirmMsg(schedule), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    YDCommonLogManager.getInstance().logOnlyName(mContext, "CourseDetailTestPage");
                    IntentUtils.startTikuActivity(mContext, String.format(TikuConsts.TIKU_INDEX, schedule.getQuizId()), schedule.getId(), schedule.getQuizId(), true);
                }
            })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                         if (isAuto){
                             setCurrentPlaying(currentPlaying+1,isAuto);
                         }
                        }
                    }).show();
        }
    }

}
