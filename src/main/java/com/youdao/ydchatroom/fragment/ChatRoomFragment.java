/*
 * Runs the chat panel of a course room in two modes: live chat and replay of recorded messages.
 * YDChatRoomManager pushes messages, system notices, announcements and hand-raise ("mic") events
 * into listeners registered in onCreateView, and onDestroyView clears them. Those events feed a
 * ChatRoomAdapter shown in a RecyclerView. Older history is paged in by time through the manager
 * when live, or by offset over HTTP when replaying. The mic flow has two parts. setMicState owns
 * the button's look and mCurrentMicState, while applyMic, joinChannel and leaveChannel move
 * between states and report progress to two MicListener callbacks supplied by the host.
 */
package com.youdao.ydchatroom.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.ObservableBoolean;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.Toaster;
import com.youdao.ydchatroom.R;
import com.youdao.ydchatroom.adapter.ChatRoomAdapter;
import com.youdao.ydchatroom.consts.ChatroomHttpConsts;
import com.youdao.ydchatroom.databinding.FragmentChatRoomBinding;
import com.youdao.ydchatroom.interfaces.OnLinkClickListener;
import com.youdao.ydchatroom.manager.YDChatRoomManager;
import com.youdao.ydchatroom.model.Announcement;
import com.youdao.ydchatroom.model.AnnouncementItem;
import com.youdao.ydchatroom.model.RecordMessageItem;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.ydchatroom.util.SpanUtils;
import com.youdao.ydchatroom.util.SystemUtil;
import com.youdao.ydchatroom.view.PullToRefreshLayout;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding the chat list, input entry, announcement banner and mic button. The host must
 * supply the room, course, lesson and live ids, plus optional listeners, before the view is
 * created.
 */
public class ChatRoomFragment extends Fragment {

    private static final String TAG = ChatRoomFragment.class.getName();

    /**
     * Key in a sent message's local extension map. It carries the adapter index of the pending
     * message from sendMessage to the sent-message callback.
     */
    private static final String POSITION = "position";

    /**
     * 启动当前Fragment调用此方法
     */
    public static ChatRoomFragment newInstance(boolean isLive, String roomId, String courseId,
                                               String lessonId, String liveId) {
        // The ids are stored only in fields, not in an arguments Bundle, so they exist just on
        // this instance.
        ChatRoomFragment fragment = new ChatRoomFragment();
        fragment.mIsLive = isLive;
        fragment.mRoomId = roomId;
        fragment.mCourseId = courseId;
        fragment.mLessonId = lessonId;
        fragment.mLiveId = liveId;
        return fragment;
    }

    /**
     * Chooses live or replay behaviour in initLiveView. It is also sent as the isLive flag in the
     * replay request and in log maps.
     */
    private boolean mIsLive = false;
    private String mRoomId = null;
    private String mCourseId = null;
    private String mLessonId = null;
    private String mLiveId = null;

    private Context mContext;

    private final static String TAG_ET = "EditTextDialogFragment";

    private FragmentChatRoomBinding mRoomBinding = null;

    private ChatRoomAdapter mAdapter = null;

    private LinearLayoutManager mLayoutManager;

    private PullToRefreshLayout mRefreshLayout = null;

    private LinearLayout mLlProgressBar = null;

    // 是否还能发消息
    private boolean mEnterSucc = true;

    /**
     * Set by loadMoreHistoryMessage and cleared by each load callback. While true, further refresh
     * or load-more gestures are ignored, so only one page request runs at a time.
     */
    private boolean mIsLoading = false;

    // 是否正在显示有新消息tv，即有新消息tv是否是可见的
    private boolean mIsShownTvNewMsg = false;

    // 用户是不是向上划过
    private boolean isUserScrollUp = false;

    // 是否出现公告
    private boolean mIsShowAnnouncement = false;

    // 最新的消息对应到从服务器获取的序号
    private int mStart = 0;

    /**
     * Posts mHideNewAnnounceRun so the announcement banner slides away 6000 ms after it was last
     * shown.
     */
    private Handler mNewAnnounceHandler = new Handler();
    private Runnable mHideNewAnnounceRun = null;
    /**
     * 最近一次拉取到的历史消息的时间
     */
    private long mHistoryMessageTime = Calendar.getInstance().getTimeInMillis();

    /**
     * Observable flag for data binding. upChatRoom flips it after each up/down tap, starting from
     * true.
     */
    private ObservableBoolean mIsChatRoomUp = new ObservableBoolean(true);

    private View.OnClickListener mShowAnnouncementListener = null;

    private View.OnClickListener mUpBtnClickListener = null;

    private RecyclerView mRecyclerView = null;

    //图片链接外跳转
    private OnLinkClickListener mLinkClickListener = null;


    /**
     * Source-only marker for the MIC_STATE_* ints below; it lists no allowed values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MicState {
    }

    /**
     * setMicState handles only AVAILABLE, APPLYING and CONNECTION directly; any other value, HIDE
     * included, is stored and shown as UNAVAILABLE.
     */
    public static final int MIC_STATE_HIDE = -1;

    public static final int MIC_STATE_AVAILABLE = 0;

    public static final int MIC_STATE_APPLYING = 1;

    public static final int MIC_STATE_CONNECTION = 2;

    /**
     * Passed only to MicListener.startRequsting when leaving a channel, never stored as the
     * current state.
     */
    public static final int MIC_STATE_CANCELLING = 3;

    public static final int MIC_STATE_UNAVAILABLE = 4;

    /**
     * Request code given to EditTextDialogFragment. onActivityResult matches it to read the typed
     * text from the "extra" string.
     */
    private static final int MSG_DIALOG_REQUEST_CODE = 101;


    /**
     * Host callbacks for the mic flow. onMicLinkListener receives button states, the hand-raise
     * and channel-join results; onMicBreakListener receives hand-down and channel-leave results.
     */
    public interface MicListener<T> {
        /**
         * 开始申请或取消连麦的请求
         *
         * @param type
         */
        void startRequsting(@MicState int type);

        void setButtonState(@MicState int state);

        /**
         * handling ups of students mic apply
         */
        void doHandsUp();

        /**
         *  calling while joining channel or answer mic request success
         * e.g. AVChatData
         *
         * @param t AVChatData
         */
        void onSuccess(T t);

        /**
         * in case of failure
         *
         * @param code the code of failure
         */
        void onFailed(int code);

        /**
         * in case of error
         *
         * @param exception Throwable
         */
        void onException(Throwable exception);

    }

    // 申请连麦
    MicListener<Void> onMicBreakListener;
    /**
     * Typed with AVChatData because a successful joinChannel hands that object to onSuccess.
     */
    MicListener<AVChatData> onMicLinkListener;

    /**
     * Hand-shake drawable used as the mic button background while applying. It is started in
     * setMicState(APPLYING) and stopped when leaving that state.
     */
    private AnimationDrawable mAnimation;

    /**
     * 消息处理Handler
     */
    private final int MSG_TIP = 0;
    /**
     * Handler message that scrolls to the last adapter item; it is posted MSG_DELAY ms after a
     * message is added locally.
     */
    private final int MSG_MSG = 1;

    /**
     * Starts UNAVAILABLE until the room reports onMicAvailable.
     */
    private int mCurrentMicState = MIC_STATE_UNAVAILABLE;
    /**
     * Set when the user cancels an application, so a late onMicAccept does not make joinChannel
     * join the channel.
     */
    private boolean hasStopMicApply = false;
    /**
     * Last availability reported by the room. doLeaveChannel reads it to pick the state to restore
     * after leaving.
     */
    private boolean micUnavailable = false;


    /**
     * Preference key that makes the first-time mic tip appear once per install, in
     * setMicState(AVAILABLE).
     */
    public static final String HAS_SHOW_MIC_TIP = "show_mic_tip";

    /**
     * The mic tip is hidden 4000 ms after it appears; MSG_DELAY gives the list 300 ms to lay out a
     * new item before scrolling.
     */
    private final int TIP_DELAY = 4000;
    private final int MSG_DELAY = 300;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            // Drops every message once the activity is finishing or the fragment is detached, so
            // no view work runs on a dead screen.
            if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                return;
            }

            super.dispatchMessage(msg);

        }

        @Override
        public void handleMessage(final Message msg) {
            // The binding is set in onCreateView; messages that arrive before it exists are
            // ignored.
            if (mRoomBinding == null) {
                return;
            }

            switch (msg.what) {
                //申请连麦tip hide
                case MSG_TIP:
                    mRoomBinding.micTip.setVisibility(View.GONE);
                    break;
                // Scrolls to the newest item; scrollToPosition still skips the jump if the target
                // lies above the last visible row.
                case MSG_MSG:
                    if (mAdapter != null) {
                        scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // Order matters: initView builds the adapter the observers write to, and the observers are
        // registered before the announcement history request so its result can show through the
        // banner.
        mRoomBinding = FragmentChatRoomBinding.inflate(inflater, container, false);
        mContext = getContext();
        initView();
        initCommonMsgObserver();
        initOnSentMsgObserver();
        initAnnouncementObserver();

        //加载全频道公告历史
        loadHistoryAnnouncement();

        return mRoomBinding.getRoot();
    }

    private void initView() {
        // isAdded is true once the fragment is attached, which holds during onCreateView, so the
        // setup below normally runs.
        if (!isAdded()) {
            return;
        }

        mRoomBinding.setChatRoomFragment(this);

        // 获取RecyclerView和LayoutManager
        mRecyclerView = mRoomBinding.recyclerView;
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        // ChatRoomAdapter初始化
        mAdapter = new ChatRoomAdapter(mContext);
        // Starts with an empty list; all items come from observers, history pages and locally
        // added system or mic lines.
        mAdapter.setValues(new ArrayList<>());
        // May be null here if the host sets the link listener later; setOnLinkClickListener
        // applies it to the adapter then.
        mAdapter.setOnLinkClickListener(mLinkClickListener);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mLlProgressBar = mRoomBinding.llProgressBar;

        mRefreshLayout = mRoomBinding.pullToRefresh;

        //申请连麦提示
        mRoomBinding.micTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tip hides it early; the pending MSG_TIP only hides it again.
                v.setVisibility(View.GONE);
            }
        });


        //公告Button
        mRoomBinding.btnAnnouncement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnnouncementDialogFragment();
            }
        });
        // The drawable must be an AnimationDrawable, as the cast requires, for start and stop in
        // the mic flow.
        mAnimation = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.mic_hand_shake);
        // Runs last because it uses mRefreshLayout, mRecyclerView and mAnimation set above.
        initLiveView();
    }

    @Override
    public void onDestroyView() {
        // Clears the three manager listeners so events after the view is gone no longer reach this
        // fragment's binding or adapter.
        YDChatRoomManager.getInstance().setOnReceiveCommonMsgListener(null);
        YDChatRoomManager.getInstance().setOnSentMsg(null);
        YDChatRoomManager.getInstance().setOnReceiveAnnouncementListener(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending tip-hide message and drops the handler reference.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_TIP);
            mHandler = null;
        }

        // If the user was still waiting with a raised hand, the hand is withdrawn through the
        // break listener before the state is reset.
        if (mCurrentMicState == MIC_STATE_APPLYING) {
            onMicBreakListener.doHandsUp();
            setMicState(MIC_STATE_AVAILABLE);
        }
    }


    /**
     * Central mic state switch. It changes the button background, informs the link listener of the
     * new button state and stores the state. It returns without any effect when the fragment is
     * detached.
     */
    public void setMicState(@MicState int state) {
        if (!isAdded()) {
            return;
        }
        // Any change made while applying stops the shake animation. A repeated APPLYING call
        // restarts it further down.
        if (mCurrentMicState == MIC_STATE_APPLYING) {
            mAnimation.stop();
        }
        switch (state) {
            case MIC_STATE_AVAILABLE:
                // Shows the tip only the first time the mic becomes available, then stores the
                // flag so later calls skip it.
                if (!PreferenceUtil.getBoolean(HAS_SHOW_MIC_TIP, false)) {
                    mRoomBinding.micTip.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(MSG_TIP, TIP_DELAY);

                    PreferenceUtil.putBoolean(HAS_SHOW_MIC_TIP, true);
                }

                if (onMicLinkListener != null) {
                    onMicLinkListener.setButtonState(MIC_STATE_AVAILABLE);
                }
                mRoomBinding.applyMic.setBackground(mContext.getResources().getDrawable(R.drawable.ic_mic_apply));
                break;
            case MIC_STATE_APPLYING:
                if (onMicLinkListener != null) {
                    onMicLinkListener.setButtonState(MIC_STATE_APPLYING);
                }

                // Adds the user's own hand-raise line to the chat (role 5, no name).
                addMicMessage(null, false);
                mRoomBinding.applyMic.setBackground(mAnimation);
                mAnimation.start();

                break;
            case MIC_STATE_CONNECTION:
                mRoomBinding.applyMic.setBackground(mContext.getResources().getDrawable(R.drawable.ic_mic_cancel));
                break;
            case MIC_STATE_UNAVAILABLE:
            default:
                // Normalises unknown values, such as HIDE or CANCELLING, so mCurrentMicState only
                // ever holds the four handled states.
                state = MIC_STATE_UNAVAILABLE;

                if (onMicLinkListener != null) {
                    onMicLinkListener.setButtonState(MIC_STATE_UNAVAILABLE);
                }
                mRoomBinding.applyMic.setBackground(mContext.getResources().getDrawable(R.drawable.ic_mic_apply_unable));
                break;

        }
        mCurrentMicState = state;
    }

    /**
     * 初始化直播下的view
     */
    private void initLiveView() {
        // Resets the mic button on every call, including calls from setLive, before the guards
        // below.
        setMicState(MIC_STATE_UNAVAILABLE);

        if (mRoomBinding == null || mRecyclerView == null || !isAdded()) {
            return;
        }

        // Live mode loads older history on pull-down refresh; replay mode loads the next page on
        // load-more at the bottom, and hides the input and new-message bar.
        if (mIsLive) {
            mRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (!mIsLoading) { // 非加载状态，才进行加载数据
                        loadMoreHistoryMessage();
                    }
                }
            });
            mRoomBinding.cvInput.setVisibility(View.VISIBLE);
            mRoomBinding.tvNewMsg.setVisibility(View.VISIBLE);
            mRoomBinding.rlNewAnnounce.setVisibility(View.VISIBLE);
        } else {
            mRefreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (!mIsLoading) { // 非加载状态，才进行加载数据
                        loadMoreHistoryMessage();
                    }
                }
            });

            // 回放下，隐藏发言框和在有新消息tv
            mRoomBinding.cvInput.setVisibility(View.GONE);
            mRoomBinding.tvNewMsg.setVisibility(View.GONE);
        }

        // The scroll listener drives the new-message bar, so it is added only in live mode.
        if (mIsLive) {
            /**
             * 如果为直播状态下，设置滚动监听；
             * 回放状态下，不设置。因为回放不会显示“有新消息”的RecyclerView
             */
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // When scrolling stops with the last item fully visible, the new-message bar
                    // is hidden.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                        int totalItemCount = manager.getItemCount();
                        // 判断是否滚动到底部
                        if (lastVisibleItem == (totalItemCount - 1)) {
                            if (mIsShownTvNewMsg) {
                                hideTvNewMsg();
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // A threshold of 40 px upward separates a user's drag from small programmatic
                    // adjustments.
                    if (dy < -40) { // 确定是用户滚动，而不是因为接受新的消息的滚动
                        isUserScrollUp = true;
                    }
                }
            });
        }
    }

    private void initCommonMsgObserver() {

        YDChatRoomManager.getInstance().setOnReceiveCommonMsgListener(
                new YDChatRoomManager.OnReceiveCommonMsgListener() {

                    @Override
                    public void onEvent(List<com.youdao.ydchatroom.model.Message> messages) {
                        if (mAdapter == null) {
                            return;
                        }
                        mAdapter.addCommonMessages(messages);
                        if (isUserScrollUp) {
                            showTvNewMsg();
                        } else {
                            // 滚动至最后
                            int position = mAdapter.getItemCount() - 1;
                            scrollToPosition(position);
                        }

                    }

                    @Override
                    public void onInfo(String info) {
                        // Only these two error notices disable sending; any non-empty info text is
                        // still added as a system line.
                        if (!TextUtils.isEmpty(info) && (info.equals(CONNECTION_ERROR) || info.equals(ENTER_ROOM_ERROR))) {
                            mEnterSucc = false;
                        }
                        addSystemMsg(info);
                    }

                    @Override
                    public void onMute(boolean isMuted) {
                        // Mute flags are kept in the manager, where sendMessage and
                        // showEditTextDialogFragment read them.
                        YDChatRoomManager.getInstance().setMuted(isMuted);
                    }

                    @Override
                    public void onChatRoomMute(boolean isChatRoomMuted) {
                        YDChatRoomManager.getInstance().setChatRoomMuted(isChatRoomMuted);
                    }

                    @Override
                    public void onMicAvailable() {
                        // The teacher opened the mic. The flag is recorded even during a
                        // connection, but the button changes only when not connected.
                        micUnavailable = false;
                        writeLog("RaiseOn");
                        Toaster.show(mContext, R.string.mic_state_open);

                        if (mCurrentMicState != MIC_STATE_CONNECTION) {
                            setMicState(MIC_STATE_AVAILABLE);
                        }
                    }

                    @Override
                    public void onMicUnavailable() {
                        micUnavailable = true;
                        Toaster.show(mContext, R.string.mic_state_close);

                        // The teacher closed the mic. A pending application is withdrawn first; an
                        // active connection is left alone.
                        if (mCurrentMicState != MIC_STATE_CONNECTION) {
                            if (mCurrentMicState == MIC_STATE_APPLYING) {
                                if (onMicBreakListener != null) {
                                    onMicBreakListener.doHandsUp();
                                }
                            }

                            setMicState(MIC_STATE_UNAVAILABLE);
                        }
                    }

                    @Override
                    public void onMicAccept() {
                        Map<String, String> logMap = new HashMap<>();
                        writeLog("RaiseConnect");
                        // The teacher accepted the hand-raise; joinChannel still returns early if
                        // the user already cancelled.
                        joinChannel();
                    }

                    @Override
                    public void onMicStop() {
                        // Only an active connection is left, without the confirm dialog
                        // (fromStudent false).
                        if (mCurrentMicState == MIC_STATE_CONNECTION) {
                            Toaster.show(mContext, R.string.mic_state_teacher_stop_connection);
                            leaveChannel(false);
                        }
                    }

                    @Override
                    public void onMicException() {
                        leaveChannel(false);
                    }

                    @Override
                    public void onMicCommon(String message) {
                        // Another student's hand-raise text; addMicMessage skips empty text and
                        // the user's own echo.
                        addMicMessage(message, true);
                    }
                });

    }

    /**
     * 设置发送消息后的回调
     */
    private void initOnSentMsgObserver() {

        // Called when a send completes. The adapter index saved in the local extension identifies
        // which item to refresh. Failed sends and messages without the extension change nothing.
        YDChatRoomManager.getInstance().setOnSentMsg(new YDChatRoomManager.OnSentMsg() {
            @Override
            public void onEvent(ChatRoomMessage chatRoomMessage) {
                if (chatRoomMessage.getStatus() == MsgStatusEnum.success) {
                    Map<String, Object> paras = chatRoomMessage.getLocalExtension();
                    if (paras != null) {
                        // The stored value is the Integer boxed in sendMessage; the cast unboxes
                        // it.
                        int position = (int) paras.get(POSITION);
                        if (mAdapter != null) {
                            mAdapter.refreshData(position);
                            scrollToPosition(position);

                            //隐藏 有新消息
                            if (mIsShownTvNewMsg) {
                                hideTvNewMsg();
                            }

                            // Rebinds the rows near the viewport and the final rows so the sent
                            // item's status redraws.
                            notifyVisibleItemChanged();
                            notifyLastItemChanged();
                        }
                    }
                }
            }
        });
    }

    private void initAnnouncementObserver() {
        YDChatRoomManager.getInstance().setOnReceiveAnnouncementListener(
                new YDChatRoomManager.OnReceiveAnnouncementListener() {
                    @Override
                    public void onEvent(List<Announcement> messages) {
                        // Scans from the end of the batch and shows only the last announcement
                        // with non-empty content. A batch with none changes nothing.
                        int size = messages.size();
                        Announcement temp;
                        for (int i = size - 1; i >= 0; i--) {
                            temp = messages.get(i);
                            if (temp != null) {
                                if (!TextUtils.isEmpty(temp.getContent())) {
                                    //显示最新的公告
                                    showNewAnnouncementNotify(temp.getContent());
                                    break;
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * 加载历史全频道公告
     */
    private void loadHistoryAnnouncement() {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // Without a live id the URL has two placeholders (course, lesson); with one it has
                // three.
                if (TextUtils.isEmpty(mLiveId)) {
                    return String.format(ChatroomHttpConsts.HISTORY_ANNOUNCEMENTS_NO_LIVEID, mCourseId, mLessonId);
                } else {
                    return String.format(ChatroomHttpConsts.HISTORY_ANNOUNCEMENTS, mCourseId, mLessonId, mLiveId);
                }

            }

            @Override
            public Map<String, String> getHeaders() {
                return YDChatRoomManager.getInstance().getCookieHeader();
            }

            @Override
            public String getTag() {
                return TAG;
            }

        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                parseHistoryAnnouncements(result);
            }

            @Override
            public void onError(VolleyError volleyError) {
                Log.d(TAG, "onError");
            }
        });
    }

    /**
     * 日志写入
     *
     * @param actionname 行为
     */
    private void writeLog(String actionname) {
        // Common log fields. isFullScr is "true" only when the activity requests landscape
        // orientation, and "false" when detached.
        Map<String, String> logMap = new HashMap<>();
        logMap.put("courseId", mCourseId);
        logMap.put("lessonId", mLessonId);
        logMap.put("isFullScr", getActivity() == null ? "false" : String.valueOf(getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));

        YDCommonLogManager.getInstance().logWithActionName(mContext, actionname, logMap);
    }

    private void parseHistoryAnnouncements(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // Expects a JSON object with a "value" array. Other shapes, or bad JSON caught below,
            // add nothing.
            if (object.has("value")) {
                JSONArray array = object.getJSONArray("value");
                List<AnnouncementItem> announcementItems = YJson.getList(array.toString(), AnnouncementItem[].class);
                for (AnnouncementItem announcementItem : announcementItems) {
                    try {
                        // Blank or null values are skipped. Each item has its own try so one bad
                        // entry does not stop the rest.
                        if (announcementItem.getValue() != null && announcementItem.getValue().trim().length() > 0) {
                            Announcement announcement = new Announcement(announcementItem.getValue().trim());
                            announcement.setTime(announcementItem.getSendTime());
                            YDChatRoomManager.getInstance().addHistoryAnnouncement(announcement);
                        }
                    } catch (Exception e) {

                    }
                }
                // Once every item is stored, only the manager's last announcement is shown in the
                // banner.
                Announcement lastAnnouncement = YDChatRoomManager.getInstance().getLastAnnouncement();
                if (lastAnnouncement != null) {
                    if (lastAnnouncement.getContent() != null && !TextUtils.isEmpty(lastAnnouncement.getContent().trim())) {
                        showNewAnnouncementNotify(lastAnnouncement.getContent().trim());
                    }
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; the visible rows are refreshed afterwards whatever the
        // request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case MSG_DIALOG_REQUEST_CODE:
                    String msg = data.getStringExtra("extra");
                    sendMessage(msg);
                    break;
            }

            notifyVisibleItemChanged();
            notifyLastItemChanged();
        }
    }

    /**
     * 发送消息
     *
     * @param msg
     */
    private void sendMessage(String msg) {
        // The message is shown locally before the mute and room checks. A muted user or a missing
        // room id leaves it in the list without sending it.
        if (mAdapter == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(mRoomId, msg);
        mAdapter.addSingleChatMessage(message);
        mHandler.sendEmptyMessageDelayed(MSG_MSG, MSG_DELAY);

        if (YDChatRoomManager.getInstance().isMuted() || mRoomId == null) { // 被禁言
            return;
        }

        Map<String, Object> paras = new HashMap<>();
        // Index of the item just added, e.g. 12 items after the add gives 11. The sent callback
        // uses it to refresh that row.
        paras.put(POSITION, mAdapter.getItemCount() - 1);
        message.setLocalExtension(paras);
        YDChatRoomManager.getInstance().sendMessage(message);
    }

    private void loadMoreHistoryMessage() {
        // mIsLoading stays true until the matching callback clears it.
        mIsLoading = true; // 状态设置为加载状态

        if (mIsLive) {
            pullMessageHistory();
        } else {
            pullRecordMessages(null);
        }

    }

    /**
     * Page size for both live history and replay pages.
     */
    private static final int HISTORY_MESSAGE_COUNT = 50;

    /**
     * 直播时调用，获取历史消息数据
     */
    private void pullMessageHistory() {
        YDChatRoomManager.getInstance().pullMessageHistory(
                mHistoryMessageTime,
                HISTORY_MESSAGE_COUNT,
                new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMessage> result, Throwable exception) {
                        // Results that arrive when loading is no longer flagged are ignored. The
                        // refresh spinner is still stopped below in every case.
                        if (mIsLoading) { // 仍处于加载状态时才处理结果
                            // 拉取消息成功
                            if (code == 200 && result != null && result.size() > 0) {
                                // 记录
                                mHistoryMessageTime = result.get(result.size() - 1).getTime();
                                if (mAdapter != null) {
                                    mAdapter.addHistoryChatMessages(result);
                                }
                            }
                            mIsLoading = false; // 置为未加载中
                        }
                        mRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    /**
     * 获取回放信息，录制时候的信息
     */
    public void pullRecordMessages(final YDChatRoomManager.OnEnterChatRoomListener onEnterChatRoomListener) {
        // 获取回放聊天记录信息
        VolleyManager.getInstance().doStringRequest(
                new BaseRequest() {
                    @Override
                    public String getURL() {
                        // The replay page is taken by offset: mStart, then count 50. After two
                        // full pages mStart is 100.
                        return String.format(ChatroomHttpConsts.RECORD_MESSAGES, mCourseId, mLessonId, mStart, HISTORY_MESSAGE_COUNT, String.valueOf(mIsLive));
                    }

                    @Override
                    public String getTag() {
                        return TAG;
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        return YDChatRoomManager.getInstance().getCookieHeader();
                    }
                },
                new VolleyManager.Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        // The spinner and loading flag are reset before the isAdded check, so a
                        // detached fragment is not left in loading state.
                        mIsLoading = false; // 设置当前状态非加载数据

                        if (!isAdded()) {
                            return;
                        }

                        // 检查HTTP的请求结果是否符合要求
                        HttpResultFilter.checkHttpResult(
                                mContext,
                                response,
                                new HttpResultFilter.OnHttpResultListener() {

                                    @Override
                                    public void onHttpSuccess(String result) {
                                        // 回调时将状态设置为成功
                                        if (onEnterChatRoomListener != null) {
                                            onEnterChatRoomListener.onSuccess();
                                        }
                                        // An empty data string means no more recorded messages;
                                        // the host listener has already been told of success.
                                        if (!TextUtils.isEmpty(result)) {
                                            try {
                                                // data为json数组
                                                JSONArray array = new JSONArray(result);
                                                List<RecordMessageItem> messageList = YJson.getList(array.toString(), RecordMessageItem[].class);
                                                if (messageList != null && mAdapter != null) {
                                                    mAdapter.addRecordMessages(messageList);
                                                    // The offset advances by the items actually
                                                    // returned, e.g. 37 on a short last page.
                                                    mStart += messageList.size();
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        } else {
                                            Toaster.show(mContext, R.string.chat_no_more_msg);
                                        }
                                    }

                                    @Override
                                    public void onHttpError(int errorCode, String errorMessage) {
                                        if (onEnterChatRoomListener != null) {
                                            onEnterChatRoomListener.onError();
                                        }
                                        // Both HTTP-level and network errors end in the same error
                                        // notice and disable sending.
                                        pullRecordMessagesError();
                                    }
                                });
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        mIsLoading = false; // 设置当前状态非加载数据
                        // 返回回调时的状态
                        if (onEnterChatRoomListener != null) {
                            onEnterChatRoomListener.onError();
                        }
                        pullRecordMessagesError();
                    }

                }
        );
    }

    /**
     * 重试滚动到底部
     */
    public void srollToPosition() {
        // Public retry of the delayed scroll to the newest item; nothing happens if the handler is
        // gone.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_MSG, MSG_DELAY);
        }
    }

    /**
     * 录制消息拉取失败
     */
    private void pullRecordMessagesError() {
        // Adds ENTER_ROOM_ERROR as a system line. Sending is disabled only when the adapter
        // exists.
        if (mAdapter != null) {
            addSystemMsg(ENTER_ROOM_ERROR);
            mEnterSucc = false;
        }
    }

    /**
     * 改变滑动为某个位置
     *
     * @param position
     */
    private void scrollToPosition(int position) {
        // Scrolls only when the target is at or below the last visible row. For example, with row
        // 20 last visible, target 25 scrolls but target 10 does not. Only an actual scroll clears
        // isUserScrollUp.
        if (mRecyclerView != null && mLayoutManager != null) {
            int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
            if (lastVisiblePosition <= position) { // 目标位置不在最后可见位置之前时才滚动
                mLayoutManager.scrollToPosition(position);
                isUserScrollUp = false;
            }
        }
    }

    /**
     * 添加举手消息
     *
     * @param addMessage
     * @param fromOthers 从其他地方接受消息
     */
    private void addMicMessage(String addMessage, boolean fromOthers) {
        // The user's own hand-raise (fromOthers false) is always added; another user's line needs
        // non-empty text.
        if (!fromOthers || !TextUtils.isEmpty(addMessage)) {
            // Skips the text that equals the user's nick plus CHATROOM_MIC, which would duplicate
            // the own line already added.
            if (YDChatRoomManager.getInstance().getUserInfo() != null && TextUtils.equals(addMessage, YDChatRoomManager.getInstance().getUserInfo().getNick() + CHATROOM_MIC)) {
                return;
            }
            com.youdao.ydchatroom.model.Message message = new com.youdao.ydchatroom.model.Message();
            message.setContent(CHATROOM_MIC);
            message.setName(addMessage);
            // Role 4 marks another user's hand-raise and role 5 the user's own.
            if (fromOthers) {
                message.setRole(4);
            } else {
                message.setRole(5);
            }

            mAdapter.addSingleData(message);

            int position = mAdapter.getItemCount() - 1;
            scrollToPosition(position);
        }

    }

    /**
     * 添加系统消息
     *
     * @param msg
     */
    private void addSystemMsg(String msg) {
        if (!TextUtils.isEmpty(msg) && mAdapter != null && isAdded()) {
            // System lines carry the sys_msg title and type 1 and scroll into view. Empty text or
            // a detached fragment adds nothing.
            com.youdao.ydchatroom.model.Message message = new com.youdao.ydchatroom.model.Message(getString(R.string.sys_msg), msg, true);
            message.setType(1);
            mAdapter.addSingleData(message);

            int position = mAdapter.getItemCount() - 1;
            scrollToPosition(position);
        }
    }

    private void notifyVisibleItemChanged() {
        if (mLayoutManager == null || mAdapter == null) {
            return;
        }

        // Rebinds up to 10 rows ending before the last visible one. For example, last 25 gives
        // rows 15 to 24; last 6 gives rows 0 to 9.
        int last = mLayoutManager.findLastVisibleItemPosition();
        int first = ((last - 10) >= 0 ? (last - 10) : 0);
        if (first < 0) {
            return;
        }

        mAdapter.notifyItemRangeChanged(first, 10);
    }

    private void notifyLastItemChanged() {
        // Rebinds the final rows, at most 10. For example, 30 items gives rows 20 to 29 and 7
        // items gives rows 0 to 6.
        int count = mAdapter.getItemCount() < 10 ? mAdapter.getItemCount() : 10;
        mAdapter.notifyItemRangeChanged(mAdapter.getItemCount() - count, count);
    }

    /**
     * Switches mode after creation and reruns initLiveView, which also resets the mic button to
     * UNAVAILABLE.
     */
    public void setLive(boolean live) {
        this.mIsLive = live;
        initLiveView();
    }

    public void setOnMicLinkListener(MicListener<AVChatData> onMicLink) {
        this.onMicLinkListener = onMicLink;
    }

    public void setOnMicBreakListener(MicListener<Void> onMicBreak) {
        this.onMicBreakListener = onMicBreak;
    }

    public void setRoomId(String room) {
        mRoomId = room;
    }

    public ObservableBoolean getIsChatRoomUp() {
        return mIsChatRoomUp;
    }

    public void setShowAnnouncementListener(View.OnClickListener showAnnouncementListener) {
        this.mShowAnnouncementListener = showAnnouncementListener;
    }

    public void setOnUpBtnClickListener(View.OnClickListener onUpBtnClickListener) {
        this.mUpBtnClickListener = onUpBtnClickListener;
    }

    /**
     * Applied to the adapter at once if the view exists; otherwise initView picks it up.
     */
    public void setOnLinkClickListener(OnLinkClickListener onLinkClickListener) {
        this.mLinkClickListener = onLinkClickListener;
        if (mAdapter != null) {
            mAdapter.setOnLinkClickListener(this.mLinkClickListener);
        }
    }

    /**
     * 显示公告列表，点击公告button
     */
    public void showAnnouncementDialogFragment() {
        // Does nothing unless the host gave a listener. It logs the tap when attached, then calls
        // the listener with a null view.
        if (mShowAnnouncementListener != null) {
            Map<String, String> logMap = new HashMap<>();
            logMap.put("courseId", mCourseId);
            logMap.put("lessonId", mLessonId);
            logMap.put("isLive", String.valueOf(mIsLive));
            if (isAdded()) {
                YDChatRoomManager.getmLogInterface().logWithActionName(mContext, "LiveMoreNoticeBtn", logMap);
            }
            mShowAnnouncementListener.onClick(null);
        }
    }


    /**
     * Logs "expand" while the flag is still true and "retract" when false, then notifies the host
     * and flips the flag.
     */
    public void upChatRoom() {
        if (mUpBtnClickListener != null) {
            Map<String, String> logMap = new HashMap<>();
            logMap.put("courseId", mCourseId);
            logMap.put("lessonId", mLessonId);
            logMap.put("isLive", String.valueOf(mIsLive));
            if (isAdded()) {
                if (mIsChatRoomUp.get()) {
                    YDChatRoomManager.getmLogInterface().logWithActionName(mContext, "LiveExpandDiscussBtn", logMap);
                } else {
                    YDChatRoomManager.getmLogInterface().logWithActionName(mContext, "LiveRetractDiscussBtn", logMap);
                }
            }
            mUpBtnClickListener.onClick(null);
            mIsChatRoomUp.set(!mIsChatRoomUp.get());
        }
    }

    /**
     * 隐藏进度条
     */
    public void hideProgress() {
        if (mLlProgressBar != null) {
            mLlProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 申请连麦
     */
    public void applyMic() {
        // Mic button tap. From AVAILABLE it raises the hand; from APPLYING it cancels; from
        // CONNECTION it asks to leave; from UNAVAILABLE it only logs and shows a toast.
        hasStopMicApply = false;
        switch (mCurrentMicState) {
            case MIC_STATE_AVAILABLE:
                writeLog("RaiseUp");
                setMicState(MIC_STATE_APPLYING);
                if (onMicLinkListener != null) {
                    onMicLinkListener.doHandsUp();
                }
                break;
            case MIC_STATE_APPLYING:
                // Blocks a later onMicAccept from joining because the user withdrew the request.
                hasStopMicApply = true;
                mAnimation.stop();
                writeLog("CancelRaiseUp");
                Toaster.show(mContext, R.string.mic_state_cancel);
                setMicState(MIC_STATE_AVAILABLE);

                if (onMicBreakListener != null) {
                    onMicBreakListener.doHandsUp();
                }
                break;
            case MIC_STATE_CONNECTION:
                // The user is connected, so leaving goes through the confirm dialog.
                leaveChannel(true);
                break;
            case MIC_STATE_UNAVAILABLE:
                writeLog("UnRaiseUp");
                Toaster.show(mContext, R.string.mic_state_unavailable);
                break;
            default:
                break;
        }
    }


    /**
     * 加入音视频频道
     */
    public void joinChannel() {
        // Joins the audio/video channel after acceptance. The result reaches onMicLinkListener;
        // only success changes the state, to CONNECTION.
        if (hasStopMicApply) {
            return;
        }
        if (onMicLinkListener != null) {
            onMicLinkListener.startRequsting(MIC_STATE_APPLYING);
        }

        YDChatRoomManager.getInstance().joinChannel(new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                setMicState(MIC_STATE_CONNECTION);

                if (onMicLinkListener != null) {
                    onMicLinkListener.onSuccess(avChatData);
                }
                Toaster.show(mContext, R.string.mic_state_connection);
            }

            @Override
            public void onFailed(int i) {
                Log.e(TAG, "join channel failed, code:" + i);
                if (onMicLinkListener != null) {
                    onMicLinkListener.onFailed(i);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                if (onMicLinkListener != null) {
                    onMicLinkListener.onException(throwable);
                }
                Log.e(TAG, "join channel exception, throwable:" + throwable.getMessage());
            }
        });
    }

    /**
     * Confirm dialog for a user-started hang-up; the positive button leaves the channel, the
     * negative one just dismisses.
     */
    private void showLeaveDialog() {
        AlertDialog.Builder leaveDialog = new AlertDialog.Builder(getContext());
        leaveDialog.setTitle(getString(R.string.mic_leave_title))
                .setMessage(R.string.mic_leave_message)
                .setPositiveButton(getString(R.string.positive), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        doLeaveChannel(true);
                    }
                });

        leaveDialog
                .setNegativeButton(R.string.negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        leaveDialog.show();
    }


    /**
     * Leaves the channel and informs onMicBreakListener of progress and outcome. fromStudent adds
     * the log entry and the success toast.
     */
    private void doLeaveChannel(boolean fromStudent) {
        if (fromStudent) {
            writeLog("RaiseOff");
        }

        if (onMicBreakListener != null) {
            onMicBreakListener.startRequsting(MIC_STATE_CANCELLING);
        }
        YDChatRoomManager.getInstance().leaveChannel(mRoomId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d(TAG, "leave channel success");

                if (fromStudent) {
                    Toaster.show(mContext, R.string.mic_state_stop_connection);
                }

                // onMicAvailable or onMicUnavailable have been called back before
                if (micUnavailable) {
                    setMicState(MIC_STATE_UNAVAILABLE);
                } else {
                    if (mCurrentMicState != MIC_STATE_UNAVAILABLE) {
                        setMicState(MIC_STATE_AVAILABLE);
                    }
                }
                if (onMicBreakListener != null) {
                    onMicBreakListener.onSuccess(aVoid);
                }
            }

            // On failure or exception the mic state is unchanged; only the listener and log are
            // told.
            @Override
            public void onFailed(int i) {
                Log.e(TAG, "leave channel failed, code:" + i);
                if (onMicBreakListener != null) {
                    onMicBreakListener.onFailed(i);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                if (onMicBreakListener != null) {
                    onMicBreakListener.onException(throwable);
                }
                Log.e(TAG, "leave channel exception, throwable:" + throwable.getMessage());
            }
        });
    }

    /**
     * Does nothing unless connected. The user's leave request shows the dialog first; server-side
     * stops leave at once.
     */
    public void leaveChannel(boolean fromStudent) {
        if (mCurrentMicState == MIC_STATE_CONNECTION) {
            if (fromStudent) {
                showLeaveDialog();
            } else {
                doLeaveChannel(fromStudent);
            }
        }
    }

    /**
     * Opens the text input dialog. It refuses with a toast when entering failed or the whole room
     * is muted.
     */
    public void showEditTextDialogFragment() {
        if (mEnterSucc) {
            if (YDChatRoomManager.getInstance().isChatRoomMuted()) {
                if (isAdded()) {
                    Toaster.show(mContext, R.string.chatroom_mute_add);
                }
                return;
            }

            FragmentManager fManager = getFragmentManager();
            // Reuses an existing dialog fragment under TAG_ET so at most one instance is shown.
            EditTextDialogFragment fragment = (EditTextDialogFragment) fManager.findFragmentByTag(TAG_ET);
            if (fragment == null) {
                fragment = EditTextDialogFragment.newInstance(this, MSG_DIALOG_REQUEST_CODE);
            }
            // Rebinds the visible rows when the dialog closes either way.
            fragment.setDialogInterface(new DialogInterface() {
                @Override
                public void cancel() {
                    notifyVisibleItemChanged();
                }

                @Override
                public void dismiss() {
                    notifyVisibleItemChanged();
                }
            });

            Dialog dialog = fragment.getDialog();
            // Shows it only when no dialog is already on screen.
            if (dialog == null || !dialog.isShowing()) {
                fragment.show(fManager, TAG_ET);
            }
        } else {
            if (isAdded()) {
                Toaster.show(mContext, R.string.enter_chat_room_error);
            }

        }
    }


    /**
     * 用户上翻时，点击“有新消息”按钮,隐藏
     */
    public void hideTvNewMsg() {
        // Slides the bar back to its rest position, jumps to the newest item and logs the action.
        // It needs the view and adapter to exist.
        TextView tvNewMsg = mRoomBinding.tvNewMsg;
        tvNewMsg.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(2))
                .start();
        mIsShownTvNewMsg = false;
        int position = mAdapter.getItemCount() - 1;
        scrollToPosition(position);

        Map<String, String> logMap = new HashMap<>();
        logMap.put("courseId", mCourseId);
        logMap.put("lessonId", mLessonId);
        logMap.put("isLive", String.valueOf(mIsLive));
        if (isAdded()) {
            YDChatRoomManager.getmLogInterface().logWithActionName(mContext, "LiveNewMessageBtn", logMap);
        }
    }

    /**
     * 展示“有新消息”tv
     */
    public void showTvNewMsg() {
        if (isAdded()) {
            TextView tvNewMsg = mRoomBinding.tvNewMsg;
            // Slides the bar up by its own height plus 2 dp to reveal it.
            tvNewMsg.animate()
                    .translationY(-(tvNewMsg.getHeight() + SystemUtil.dip2px(mContext, 2)))
                    .setInterpolator(new DecelerateInterpolator(2))
                    .start();
            mIsShownTvNewMsg = true;
        }
    }

    /**
     * 隐藏公告的提示
     */
    public void hideNewAnnouncementNotify() {
        // Does nothing if no hide is pending. Otherwise it cancels the timer, slides the banner
        // back and clears the runnable.
        if (mHideNewAnnounceRun != null) {
            mNewAnnounceHandler.removeCallbacks(mHideNewAnnounceRun);
            RelativeLayout rlNewAnnounce = mRoomBinding.rlNewAnnounce;
            rlNewAnnounce.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3))
                    .start();
            mHideNewAnnounceRun = null;
        }
    }

    /**
     * 显示公告的提示
     */
    public void showNewAnnouncementNotify(String announceContent) {
        // The HTML is first flattened to plain text, then inserted into the announce_messages
        // template, which is itself read as HTML.
        announceContent = SpanUtils.removeHtmlBottomPadding(Html.fromHtml(announceContent)).toString();

        RelativeLayout rlNewAnnounce = mRoomBinding.rlNewAnnounce;
        TextView tvNewAnnounce = mRoomBinding.tvNewAnnounce;
        tvNewAnnounce.setText(Html.fromHtml(getString(R.string.announce_messages, announceContent)));
        rlNewAnnounce.animate()
                .translationY(rlNewAnnounce.getHeight())
                .setInterpolator(new DecelerateInterpolator(3))
                .start();
        // Cancels the previous timer so the banner stays 6000 ms after the newest announcement,
        // not the first.
        mNewAnnounceHandler.removeCallbacks(mHideNewAnnounceRun);
        mHideNewAnnounceRun = new Runnable() {
            @Override
            public void run() {
                hideNewAnnouncementNotify();
            }
        };
        mNewAnnounceHandler.postDelayed(mHideNewAnnounceRun, 6000);

    }

    /**
     * Cancels both the announcement and replay requests, which share TAG.
     */
    public void removeRequest() {
        VolleyManager.getInstance().cancelAll(TAG);
    }


    /**
     * Enables or disables the pull-to-refresh container, which also controls history loading
     * gestures.
     */
    public void setRecyclerViewEnabled(boolean enable) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnabled(enable);
        }
    }

    /**
     * Fixed notice texts. onInfo and isSystemMsg compare incoming strings against them exactly.
     */
    public static final String CONNECTION_ERROR = "连接聊天室失败"; // 连接聊天室失败
    public static final String ENTER_ROOM_ERROR = "进入聊天室失败"; // 进入聊天室失败

    public static final String CONNECT_CHAT_ROOM = "正在连接聊天室..."; // 正在连接聊天室
    public static final String CONNECT_CHAT_ROOM_SUCC = "连接聊天室成功"; // 连接聊天室成功
    public static final String CHATROOM_MUTED = "老师已开启全员禁言"; //全员禁言
    public static final String CHATROOM_DEMUTED = "老师已解除全员禁言"; //解除全员禁言
    /**
     * Suffix of hand-raise texts; addMicMessage also uses it as the content of mic lines.
     */
    public static final String CHATROOM_MIC = "举手了";
    public static final String CONNECT_CHAT_ROOM_FAILED = CONNECTION_ERROR; // 连接聊天室失败

    /**
     * True when info equals one of the listed notices, or contains CHATROOM_MIC anywhere; for
     * example, any nick followed by that suffix counts.
     */
    public static boolean isSystemMsg(String info) {
        return !TextUtils.isEmpty(info) &&
                (info.equals(CONNECTION_ERROR) ||
                        info.equals(ENTER_ROOM_ERROR) ||
                        info.equals(CONNECT_CHAT_ROOM) ||
                        info.equals(CONNECT_CHAT_ROOM_SUCC) ||
                        info.equals(CONNECT_CHAT_ROOM_FAILED) ||
                        info.equals(CHATROOM_MUTED) ||
                        info.equals(CHATROOM_DEMUTED)
        ) || info.contains(CHATROOM_MIC);
    }

}
