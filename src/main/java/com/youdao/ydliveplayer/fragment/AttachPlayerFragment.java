/*
 * Hosts the panel beside a live or recorded lesson player. It embeds a chat room fragment and a
 * related-course list as child fragments, and fetches key points and recommended courses over the
 * network. Key points, announcements and answer cards are shown as overlays in the shared
 * fl_course_key_container. newInstance only fills fields; onCreateView builds the children in
 * initView and then starts the requests in initData, so setters called before the view exists are
 * stored and picked up later, while setters called afterwards forward to the existing children.
 * The expanded or collapsed state of the recommended list is driven by AppBarLayout offset
 * callbacks, which flip mIsRecShown and lock or unlock scrolling of the chat list.
 */
package com.youdao.ydliveplayer.fragment;

import android.content.pm.ActivityInfo;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.youdao.commoninfo.info.YDAccountInfoManager;
import com.youdao.tools.Toaster;
import com.youdao.ydchatroom.fragment.AnnouncementDialogFragment;
import com.youdao.ydchatroom.fragment.AnswerCardFragment;
import com.youdao.ydchatroom.fragment.ChatRoomFragment;
import com.youdao.ydchatroom.interfaces.OnLinkClickListener;
import com.youdao.ydchatroom.manager.YDChatRoomManager;
import com.youdao.ydchatroom.model.answercard.Answer;
import com.youdao.ydchatroom.model.answercard.AnswerCard;
import com.youdao.ydchatroom.model.answercard.AnsweredCard;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydliveplayer.R;
import com.youdao.ydliveplayer.activity.YDLiveActivity;
import com.youdao.ydliveplayer.consts.LiveHttpConsts;
import com.youdao.ydliveplayer.databinding.FragmentAttachPlayerBinding;
import com.youdao.ydliveplayer.model.CourseKey;
import com.youdao.ydliveplayer.model.CourseRec;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关键知识、关联课程、互动聊天室
 */
public class AttachPlayerFragment extends Fragment {
    /**
     * Used as the Volley request tag of both getCourseKey and getCourseRec, so removeRequest can
     * cancel both with one cancelAll call.
     */
    private static final String TAG = "AttachPlayerFragment";
    private static final String TAG_ANNC = "AnnouncementDialogFragment";
    // 课程名称
    private String mCourseTitle = null;
    /**
     * Default tag for the key-point overlay in the portrait container; callers showing it in
     * another container pass their own tag, and that tag is how an existing instance is found
     * again.
     */
    public static final String TAG_COURSE_KEY = "CourseKeyDialogFragment";
    private String mRoomId = null;
    private String mCourseId = null;
    private String mLessonId = null;
    private String mLiveId = null;
    /**
     * Cleared by the first expansion that mOffsetChangedListener sees in a live session; that
     * expansion immediately calls toggleCourseRec, which collapses the list again.
     */
    private boolean isFirstRecShown = true;

    // 当前是否为直播
    private ObservableBoolean mIsLive = new ObservableBoolean(false);

    /**
     * Null until onCreateView runs, which is why the public setters check it before touching
     * views.
     */
    private FragmentAttachPlayerBinding mAttachBinding = null;

    private View.OnClickListener mDownloadClickListener = null;

    private CourseKeyFragment mCourseKeyFragment = null;
    private List<CourseKey> mCourseKeys = null;
    /**
     * Number of parsed key points; it is set to 0 when parsing yields null.
     */
    private ObservableInt mCourseKeyNum = new ObservableInt(0);

    private AnnouncementDialogFragment mAnnouncementFragment = null;

    private OnLinkClickListener mLinkListener = null;

    private CourseRecFragment mRecFragment = null;
    private List<CourseRec> mCourseRecs = null;
    private AppBarLayout mAppBarLayout = null;
    /**
     * True only while the app bar is fully expanded; it is written only by mOffsetChangedListener.
     */
    private ObservableBoolean mIsRecShown = new ObservableBoolean(false);
    private ObservableInt mCourseRecNum = new ObservableInt(0);

    private ChatRoomFragment mRoomFragment = null;
    // 聊天室收起
    private ObservableBoolean mIsChatRoomUp = new ObservableBoolean(false);

    /**
     * Kept so initView can hand it to the chat room that is created later.
     */
    private YDChatRoomManager.OnEnterChatRoomListener mEnterChatRoomListener = null;

    /**
     * Set only when the host is a YDLiveActivity; otherwise it stays null, so answer cards are
     * dropped and the download icon check is skipped.
     */
    public WeakReference<YDLiveActivity> mActivityWR;

    // 关闭进度条
    private View.OnClickListener mCloseLoadingProgressListener = null;

    /**
     * The current answer card; it is replaced on each publish and cleared by closeAnswerCard.
     */
    private AnswerCardFragment mCardFragment = null;

    /**
     * Copies the values straight into fields before any view exists; initView and the requests
     * read them later.
     */
    public static AttachPlayerFragment newInstance(String title, boolean isLive, String roomId,
                                                   String courseId, String lessonId, String liveId) {
        AttachPlayerFragment fragment = new AttachPlayerFragment();
        fragment.mCourseTitle = title;
        fragment.mIsLive.set(isLive);
        fragment.mCourseId = courseId;
        fragment.mRoomId = roomId;
        fragment.mLessonId = lessonId;
        fragment.mLiveId = liveId;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment framework attaches the returned root
        // itself.
        mAttachBinding = FragmentAttachPlayerBinding.inflate(inflater, container, false);
        if (getActivity() instanceof YDLiveActivity) {
            mActivityWR = new WeakReference<>((YDLiveActivity) getActivity());
        }
        // initView must come first, because the request callbacks started by initData use
        // mRecFragment and mAppBarLayout, which are created there.
        initView();
        initData();
        return mAttachBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Clears the manager's single answer-card listener, so events stop reaching this fragment
        // once its view is gone.
        YDChatRoomManager.getInstance().setOnReceiveAnswerCardListener(null);
        super.onDestroyView();
    }

    /**
     * 直播/录播
     *
     * @return
     */
    public ObservableBoolean getIsLive() {
        return mIsLive;
    }

    public ObservableBoolean getIsRecShown() {
        return mIsRecShown;
    }

    public ObservableBoolean getIsChatRoomUp() {
        return mIsChatRoomUp;
    }

    public ObservableInt getCourseKeyNum() {
        return mCourseKeyNum;
    }

    /**
     * 关联课程数
     *
     * @return
     */
    public ObservableInt getCourseRecNum() {
        return mCourseRecNum;
    }

    /**
     * 滚动至最新聊天消息位置
     */
    public void srollToPosition() {
        if (mRoomFragment != null) {
            mRoomFragment.srollToPosition();
        }
    }

    /**
     * 直播状态更改
     */
    public void setIsLive(boolean isLive) {
        this.mIsLive.set(isLive);
        // Switching to recorded mode refetches key points, since initData fetches them only when
        // the session starts as recorded; switching to live fetches nothing.
        if (!this.mIsLive.get()) {
            getCourseKey();
        }
        if (mRoomFragment != null) {
            mRoomFragment.setLive(this.mIsLive.get());
        }
    }

    private ChatRoomFragment.MicListener<AVChatData> onMicLinkListener;
    private ChatRoomFragment.MicListener<Void> onMicBreakListener;

    public void setOnMicLinkListener(ChatRoomFragment.MicListener<AVChatData> onMicLinkListener) {
        this.onMicLinkListener = onMicLinkListener;
    }

    public void setOnMicBreakListener(ChatRoomFragment.MicListener<Void> onMicBreakListener) {
        this.onMicBreakListener = onMicBreakListener;
    }

    /**
     * 设置聊天室Id
     *
     * @param roomId
     */
    public void setRoomId(String roomId) {
        // A null or empty id is ignored and the previous room id is kept.
        if (!TextUtils.isEmpty(roomId)) {
            this.mRoomId = roomId;
            if (mRoomFragment != null) {
                mRoomFragment.setRoomId(roomId);
            }
        }
    }

    /**
     * 设置连麦状态
     * @param micState
     */
    public void setMicState(int micState) {
        // Requires initView to have created mRoomFragment; called before onCreateView it throws a
        // NullPointerException. joinChannel and leaveChannel have the same precondition.
        mRoomFragment.setMicState(micState);
    }

    /**
     * 进入音视频聊天室
     */
    public void joinChannel() {
        mRoomFragment.joinChannel();
    }

    /**
     * 课程名称
     *
     * @param title
     */
    public void setCourseTitle(String title) {
        this.mCourseTitle = title;
        // When called before the view exists, only the field is set, and initView applies the
        // title later.
        if (mAttachBinding != null && mAttachBinding.tvKeyTitle != null) {
            mAttachBinding.tvKeyTitle.setText(mCourseTitle);
        }
    }

    /**
     * 设置SDK下载监听
     *
     * @param listener
     */
    public void setOnDownloadClickListener(View.OnClickListener listener) {
        this.mDownloadClickListener = listener;
        if (mAttachBinding != null) {
            // Before the view exists the listener is only stored; initView applies it.
            mAttachBinding.ivSdkDownload.setOnClickListener(this.mDownloadClickListener);
        }
    }

    /**
     * 显示关键知识fragment
     */
    public void showCourseKeyDialogFragment() {
        // This portrait entry stops early with a network-error toast when there are no key points,
        // so it neither logs nor reaches the overload's "no key points" toast.
        if (mCourseKeys == null || mCourseKeys.size() == 0) {
            showCourseKeyNetworkError();
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        // Uses the portrait container with isLand false and the default tag.
        showCourseKeyDialogFragment(fragmentManager, R.id.fl_course_key_container, false, TAG_COURSE_KEY);
    }

    /**
     * 设置loading dialog隐藏监听
     *
     * @param listener
     */
    public void setCloseLoadingProgressListener(View.OnClickListener listener) {
        this.mCloseLoadingProgressListener = listener;
    }

    /**
     * 退出房间
     *
     * @param fromStudent
     */
    public void leaveChannel(boolean fromStudent) {
        mRoomFragment.leaveChannel(fromStudent);
    }

    /**
     * 显示关键知识fragment
     *
     * @param fragmentManager
     * @param container       容器
     * @param isLand          是否横屏
     * @param tag             fragment 标签
     */
    public void showCourseKeyDialogFragment(FragmentManager fragmentManager, int container, boolean isLand, String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", mCourseId);
        params.put("lessonId", mLessonId);
        params.put("isLive", String.valueOf(mIsLive.get()));
        // "isFullScr" is "false" only when the activity explicitly requests portrait; any other
        // orientation, or no activity at all, logs "true".
        if (getActivity() != null && getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            params.put("isFullScr", "false");
        } else {
            params.put("isFullScr", "true");
        }
        if (isAdded()) {
            YDChatRoomManager.getmLogInterface().logWithActionName(getContext(), "LiveKeyPointBtn", params);
        }
        // Checked after logging, so an empty press is still logged.
        if (mCourseKeys == null || mCourseKeys.size() == 0) {
            if (isAdded())
                Toast.makeText(getContext(), R.string.key_no_course_key, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reuses a fragment already added under this tag, so repeated presses do not stack copies.
        this.mCourseKeyFragment = (CourseKeyFragment) fragmentManager.findFragmentByTag(tag);
        if (this.mCourseKeyFragment == null) {
            // 关键知识fragment
            this.mCourseKeyFragment = CourseKeyFragment.newInstance(mCourseId, mLessonId, isLand, mCourseKeys);
        }
        // Re-wired on every show; the refresh calls getCourseKey, whose success path pushes the
        // new list into mCourseKeyFragment.
        this.mCourseKeyFragment.setOnUpdateCourseKeyListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCourseKey();
            }
        });
        // The portrait container is shared by all overlays and must be made visible first; any
        // other container only gets the fragment added, with fade animations.
        if (container == R.id.fl_course_key_container) {
            mAttachBinding.flCourseKeyContainer.setVisibility(View.VISIBLE);
            if (!mCourseKeyFragment.isAdded())
                fragmentManager.beginTransaction().setCustomAnimations(R.anim.dialog_enter, R.anim.dialog_out)
                        .add(container, mCourseKeyFragment, tag).commit();
        } else if (!mCourseKeyFragment.isAdded()) {
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out)
                    .add(container, mCourseKeyFragment, tag).commit();
        }
    }

    /**
     * 设置链接监听
     *
     * @param listener the listener
     */
    public void setOnLinkClickListener(OnLinkClickListener listener) {
        // Forwards to whichever children exist now; children created later receive mLinkListener
        // in initView or showAnnouncementDialogFragment.
        this.mLinkListener = listener;
        if (mAnnouncementFragment != null)
            mAnnouncementFragment.setOnLinkClickListener(mLinkListener);
        if (mRoomFragment != null) {
            mRoomFragment.setOnLinkClickListener(mLinkListener);
        }
        if (mRecFragment != null) {
            mRecFragment.setOnLinkClickListener(mLinkListener);
        }
    }

    /**
     * Given to the chat room in initView, so its announcement action opens the overlay here.
     */
    private View.OnClickListener mShowAnnouncementListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showAnnouncementDialogFragment();
        }
    };

    /**
     * 显示公告fragment
     */
    private void showAnnouncementDialogFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The announcement fragment is created once and kept; the link listener is re-applied on
        // each show, so a listener set later still reaches it.
        if (this.mAnnouncementFragment == null) {
            this.mAnnouncementFragment = (AnnouncementDialogFragment) fragmentManager.findFragmentByTag(TAG_ANNC);
            this.mAnnouncementFragment = AnnouncementDialogFragment.newInstance();
        }
        this.mAnnouncementFragment.setOnLinkClickListener(mLinkListener);
        mAttachBinding.flCourseKeyContainer.setVisibility(View.VISIBLE);
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.dialog_enter, R.anim.dialog_out)
                .add(R.id.fl_course_key_container, mAnnouncementFragment).commit();
    }

    // 答题卡消息监听
    private YDChatRoomManager.OnReceiveAnswerCardListener mReceiveAnswerCardListener = new YDChatRoomManager.OnReceiveAnswerCardListener() {
        // Each chat-room answer-card event goes to a private handler; publish creates the card,
        // and open, realtime and close act on mCardFragment.
        @Override
        public void onAnswerPublish(AnswerCard answerCard) {
            showAnswerCardFragment(answerCard);
        }

        @Override
        public void onAnswerOpen(Answer answer) {
            openAnswerCard(answer);
        }

        @Override
        public void onAnswerRealtime(AnsweredCard answeredCard) {
            changeAnswerCardStatus(answeredCard);
        }

        @Override
        public void onAnswerClose() {
            closeAnswerCard();
        }
    };

    /**
     * 打开答题卡
     */
    private void showAnswerCardFragment(AnswerCard answerCard) {
        // The card is dropped, with no later retry, when the activity is gone or the player is
        // locked.
        if (mActivityWR == null || mActivityWR.get() == null
                || mActivityWR.get().getPlayerView() == null || mActivityWR.get().getPlayerView().isLock()) {
            return;
        }
        // Forces portrait before the card is added to this fragment's container.
        if (!mActivityWR.get().isPortrait())
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (!isAdded()) return;
        FragmentManager fragmentManager = getChildFragmentManager();
        // A new card is created on every publish and replaces the reference; an earlier card is
        // not removed here.
        mCardFragment = AnswerCardFragment.newInstance(answerCard, mCourseId, mLessonId);
        mAttachBinding.flCourseKeyContainer.setVisibility(View.VISIBLE);
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.dialog_enter, R.anim.dialog_out)
                .add(R.id.fl_course_key_container, mCardFragment).commitAllowingStateLoss();
        Map<String, String> params = new HashMap<>();
        params.put("courseId", mCourseId);
        params.put("lessonId", mLessonId);
        YDChatRoomManager.getmLogInterface().logWithActionName(getContext(), "LiveQuiz", params);
    }

    /**
     * 作答答题卡
     *
     * @param answeredCard
     */
    private void changeAnswerCardStatus(AnsweredCard answeredCard) {
        // Ignored when no card is open, for example after closeAnswerCard cleared it.
        if (mCardFragment != null) {
            mCardFragment.changeAnsweredCard(answeredCard);
        }
    }

    /**
     * 开始作答答题卡
     *
     * @param answer
     */
    private void openAnswerCard(Answer answer) {
        if (mCardFragment != null) {
            mCardFragment.openAnswer(answer);
        }
    }

    /**
     * 关闭答题卡
     */
    private void closeAnswerCard() {
        // The toast appears only when the card was visible; clearing the reference makes later
        // open or realtime events no-ops until the next publish.
        if (mCardFragment != null && isAdded()) {
            if (mCardFragment.isShowing()) {
                Toaster.show(getContext(), R.string.answer_card_close);
            }
            mCardFragment.dismiss();
            mCardFragment = null;
        }
    }

    public void toggleHeader() {
        // For example, with 3 recommendations and the header hidden (true), both rows reappear;
        // with 0 recommendations only the key row reappears, and the final check keeps the title
        // gone.
        if (mIsChatRoomUp.get()) {
            mAttachBinding.rlAttachKeyRoot.setVisibility(View.VISIBLE);
            if (mCourseRecs != null && mCourseRecs.size() > 0) {
                mAttachBinding.rlAttachRecTitle.setVisibility(View.VISIBLE);
            }
        } else {
            mAttachBinding.rlAttachKeyRoot.setVisibility(View.GONE);
            mAttachBinding.rlAttachRecTitle.setVisibility(View.GONE);
        }
        mIsChatRoomUp.set(!mIsChatRoomUp.get());
        if (mCourseRecs == null || mCourseRecs.size() == 0) {
            mAttachBinding.rlAttachRecTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 处理返回按键
     *
     * @return
     */
    public boolean interceptBackButton() {
        // Consumes the back press only when the key-point overlay is visible; announcement and
        // answer-card overlays are not handled here.
        boolean result = false;
        if (mCourseKeyFragment != null && mCourseKeyFragment.isVisible()) {
            mCourseKeyFragment.dismiss();
            result = true;
        }
        return result;
    }

    /**
     * 隐藏聊天室 ProgressBar
     */
    public void hideChatRoomProgress() {
        if (mRoomFragment != null) mRoomFragment.hideProgress();
    }

    /**
     * 拉取会话记录
     *
     * @param listener 进入聊天室监听
     */
    public void chatRoomPullRecordMessages(YDChatRoomManager.OnEnterChatRoomListener listener) {
        this.mEnterChatRoomListener = listener;
        // If the chat room does not exist yet, the listener is only stored for initView, which
        // pulls history only for recorded sessions.
        if (mRoomFragment != null && mEnterChatRoomListener != null) {
            mRoomFragment.pullRecordMessages(mEnterChatRoomListener);
        }
    }

    /**
     * 取消网络请求
     */
    public void removeRequest() {
        // Cancels both of this fragment's requests by tag; the children cancel their own requests.
        VolleyManager.getInstance().cancelAll(TAG);
        if (mRoomFragment != null) {
            mRoomFragment.removeRequest();
        }
        if (mCourseKeyFragment != null) {
            mCourseKeyFragment.removeRequest();
        }
    }

    private void initView() {
        // Binds this fragment as the layout variable, so the layout reads the observable getters.
        mAttachBinding.setAttachPlayerfragment(this);
        mAttachBinding.tvKeyTitle.setText(mCourseTitle);
        if (mActivityWR != null && mActivityWR.get() != null) {
            // Hides the download icon when the activity has no downloaded video URL.
            if (TextUtils.isEmpty(mActivityWR.get().downloadedVideoUrl)) {
                mAttachBinding.ivSdkDownload.setVisibility(View.GONE);
            }
        }
        // May still be null here; setOnDownloadClickListener re-applies the listener if it is set
        // later.
        mAttachBinding.ivSdkDownload.setOnClickListener(mDownloadClickListener);

        // 聊天室
        mRoomFragment = ChatRoomFragment.newInstance(mIsLive.get(), mRoomId, mCourseId, mLessonId, mLiveId);
        // The mic listeners reach the chat room only if they were set before onCreateView, because
        // their setters do not forward.
        mRoomFragment.setShowAnnouncementListener(mShowAnnouncementListener);
        mRoomFragment.setOnUpBtnClickListener(mUpBtnClickListener);
        mRoomFragment.setOnLinkClickListener(mLinkListener);
        mRoomFragment.setOnMicLinkListener(onMicLinkListener);
        mRoomFragment.setOnMicBreakListener(onMicBreakListener);
        // Recorded sessions pull chat history at once, with whatever listener was stored, possibly
        // null.
        if (!mIsLive.get()) {
            mRoomFragment.pullRecordMessages(mEnterChatRoomListener);
        }
        getChildFragmentManager().beginTransaction().add(R.id.fl_attach_chatroom, mRoomFragment).commit();

        // 相关推荐课程
        mRecFragment = CourseRecFragment.newInstance(mCourseRecs);
        // Created before initData starts the fetch, so it starts with a null list; initRecView
        // fills it through setCourseRecs.
        mRecFragment.setOnLinkClickListener(mLinkListener);
        mRecFragment.setCourseId(mCourseId);
        mRecFragment.setLessonId(mLessonId);
        mRecFragment.setLive(mIsLive.get());
        getChildFragmentManager().beginTransaction().add(R.id.fl_attach_rec, mRecFragment).commit();
        mAppBarLayout = mAttachBinding.appbar;

        // 答题卡
        if (mIsLive.get())
            YDChatRoomManager.getInstance().setOnReceiveAnswerCardListener(mReceiveAnswerCardListener);
    }

    private View.OnClickListener mUpBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Collapses the recommendations first if they are expanded, then toggles the header
            // rows.
            if (mIsRecShown.get()) {
                toggleCourseRec();
            }
            toggleHeader();
        }
    };

    /**
     * 收起/展开相关推荐课程
     */
    public void toggleCourseRec() {
        // Does nothing until initView has set mAppBarLayout.
        if (mAppBarLayout != null) {
            // The expand action is logged only when the list is currently collapsed.
            if (isAdded() && !mIsRecShown.get()) {
                Map<String, String> params = new HashMap<>();
                params.put("courseId", mCourseId);
                params.put("lessonId", mLessonId);
                params.put("isLive", String.valueOf(mIsLive.get()));
                if (mIsLive.get())
                    params.put("inLoc", "liveCos_" + mCourseId);
                else
                    params.put("inLoc", "recCos_" + mCourseId);
                YDChatRoomManager.getmLogInterface().logWithActionName(getContext(), "LiveExpandRecommendBtn", params);
            }
            if (mCourseRecs != null && mCourseRecs.size() > 0) {
                // The list only starts moving here; mIsRecShown changes later in
                // mOffsetChangedListener when the app bar reaches its end position.
                if (mIsRecShown.get()) {
                    mAppBarLayout.setExpanded(false, false);
                } else {
                    // Expanding gives the list a scrolling behavior and attaches the offset
                    // listener; collapsing relies on that listener still being attached to undo
                    // both.
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAttachBinding.llCourseRec.getLayoutParams();
                    layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
                    mAppBarLayout.addOnOffsetChangedListener(mOffsetChangedListener);
                    mAppBarLayout.setExpanded(true, false);
                }
            } else {
                // 该课程不存在相关课程
                if (isAdded())
                    Toast.makeText(getContext(), R.string.live_course_rec_no, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private AppBarLayout.OnOffsetChangedListener mOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // An offset of 0 means fully expanded and -getTotalScrollRange() means fully
            // collapsed; intermediate offsets change nothing.
            if (!mIsRecShown.get() && verticalOffset == 0) {
                mIsRecShown.set(true);
                mRoomFragment.setRecyclerViewEnabled(false);
                if (isFirstRecShown && mIsLive.get()) {
                    isFirstRecShown = false;
                    toggleCourseRec();
                }
            } else if (mIsRecShown.get() && (verticalOffset == -appBarLayout.getTotalScrollRange())) {
                Map<String, String> params = new HashMap<>();
                params.put("courseId", mCourseId);
                params.put("lessonId", mLessonId);
                params.put("isLive", String.valueOf(mIsLive.get()));
                if ((isAdded()) && mIsRecShown.get()) {
                    YDChatRoomManager.getmLogInterface().logWithActionName(getContext(), "LiveRetractRecommendBtn", params);
                }
                // Removes the behavior and detaches the listener, so the next expansion through
                // toggleCourseRec must add both again.
                CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) mAttachBinding.llCourseRec.getLayoutParams();
                p.setBehavior(null);
                mAppBarLayout.removeOnOffsetChangedListener(mOffsetChangedListener);
                mIsRecShown.set(false);
                // The chat list scrolls again only after a full collapse.
                mRoomFragment.setRecyclerViewEnabled(true);
            }
        }
    };

    private void initData() {
        // Recommendations are always fetched; key points only for sessions that start as recorded.
        getCourseRec();
        if (!mIsLive.get()) {
            getCourseKey();
        }
    }

    private void initRecView() {
        if (mCourseRecs != null && mCourseRecs.size() > 0) {
            // The divider becomes visible only when recommendations exist; without them it is
            // INVISIBLE, not GONE, so it keeps its space.
            mAttachBinding.lineKey.setVisibility(View.VISIBLE);
            mAttachBinding.rlAttachRecTitle.setVisibility(View.VISIBLE);
            mAttachBinding.appbar.setVisibility(View.VISIBLE);
            mCourseRecNum.set(mCourseRecs.size());
            // 相关推荐课程
            mRecFragment.setCourseRecs(mCourseRecs);
            // 默认相关推荐课程展开
            mAppBarLayout.addOnOffsetChangedListener(mOffsetChangedListener);
            // Logs an expand for recorded sessions only, so the live branch inside can never run.
            if (!mIsLive.get()) {
                Map<String, String> params = new HashMap<>();
                params.put("courseId", mCourseId);
                params.put("lessonId", mLessonId);
                params.put("isLive", String.valueOf(mIsLive.get()));
                if (mIsLive.get())
                    params.put("inLoc", "liveCos_" + mCourseId);
                else
                    params.put("inLoc", "recCos_" + mCourseId);
                YDChatRoomManager.getmLogInterface().logWithActionName(getContext(), "LiveExpandRecommendBtn", params);
            }
        } else {
            mAttachBinding.lineKey.setVisibility(View.INVISIBLE);
            mAttachBinding.rlAttachRecTitle.setVisibility(View.GONE);
            mAttachBinding.appbar.setVisibility(View.GONE);
            mCourseRecNum.set(0);
        }
        // A live session whose list is currently expanded gets it collapsed.
        if (mIsLive.get() && mIsRecShown.get()) {
            toggleCourseRec();
        }
    }

    /**
     * 获取课程重点
     */
    private void getCourseKey() {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // Both ids are formatted into the URL; null ids are formatted as the text "null".
                return String.format(LiveHttpConsts.LESSON_COLLECTION, mCourseId, mLessonId);
            }

            @Override
            public Map<String, String> getHeaders() {
                // The cookie header is sent only while attached; otherwise headers are null.
                return !isAdded() ? null : YDAccountInfoManager.getInstance().getCookieHeader();
            }

            @Override
            public String getTag() {
                return TAG;
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String t) {
                // Parsing runs before the loading indicator is hidden; on error only the indicator
                // is hidden and the old key points stay.
                parseLessonCollectionInfo(t);
                hideLoadingProgress();
            }

            @Override
            public void onError(VolleyError error) {
                hideLoadingProgress();
            }
        });
    }

    /**
     * 解析课程重点 json
     *
     * @param collection
     */
    private void parseLessonCollectionInfo(String collection) {
        // Results that arrive after detaching are discarded.
        if (!isAdded()) return;
        HttpResultFilter.checkHttpResult(getContext(), collection, new HttpResultFilter.OnHttpResultListener() {
            @Override
            public void onHttpSuccess(String s) {
                mCourseKeys = YJson.getList(s, CourseKey[].class);
                // An empty list and a null result both give a count of 0.
                mCourseKeyNum.set(mCourseKeys == null ? 0 : mCourseKeys.size());
                // The player shows key frames only when at least one key point exists.
                if (mActivityWR != null && mActivityWR.get() != null && mCourseKeys != null && mCourseKeys.size() > 0) {
                    mActivityWR.get().getPlayerView().setShowKeyFrames(true);
                }
                // Updates an open overlay in place.
                if (mCourseKeyFragment != null) mCourseKeyFragment.setCourseKeys(mCourseKeys);
            }

            @Override
            public void onHttpError(int code, String errorMsg) {

            }
        });
    }

    /**
     * 获取当前课程的推荐课程
     */
    private void getCourseRec() {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // Sent without the cookie header, unlike the key-point request.
                return String.format(LiveHttpConsts.RECOMMEND_COURSE, mCourseId);
            }

            @Override
            public String getTag() {
                return TAG;
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String t) {
                parseCourseRecResult(t);
                hideLoadingProgress();
            }

            @Override
            public void onError(VolleyError error) {
                // A network failure shows a toast and still hides the loading indicator.
                showGetCourseRecError();
                hideLoadingProgress();
            }
        });
    }

    private void parseCourseRecResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing code defaults to 1, which counts as failure: {"data":...} alone shows the
            // error toast, while {"code":0,"data":"[...]"} is parsed.
            int status = jsonObject.optInt("code", 1);
            if (status == 0) {
                String dataStr = jsonObject.optString("data", null);
                // Empty data or an empty list skips initRecView, so the recommendation views keep
                // their layout defaults and mCourseRecNum stays 0.
                if (!TextUtils.isEmpty(dataStr)) {
                    mCourseRecs = YJson.getList(dataStr, CourseRec[].class);
                    if (mCourseRecs != null && mCourseRecs.size() > 0) {
                        // Guards against results that arrive before initView has created the list
                        // fragment.
                        if (mRecFragment != null) {
                            initRecView();
                        }
                    }
                }
            } else {
                showGetCourseRecError();
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed; no toast is shown.
            e.printStackTrace();
        }
    }

    private void showGetCourseRecError() {
        if (isAdded()) {
            Toast.makeText(getContext(), R.string.course_rec_network_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void showCourseKeyNetworkError() {
        if (isAdded()) {
            Toast.makeText(getContext(), R.string.key_course_network_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void hideLoadingProgress() {
        // Passes a null view, so the listener must not use its argument.
        if (mCloseLoadingProgressListener != null) mCloseLoadingProgressListener.onClick(null);
    }
}
