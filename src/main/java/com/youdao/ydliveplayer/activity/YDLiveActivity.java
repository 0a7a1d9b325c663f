/*
 * Opens a lesson room from the course id, lesson id, optional live id and seek time in its start
 * intent. onCreate sends two requests at once: one to validate the entry, one for the lesson info
 * that supplies the title. A validated entry goes to enterRoom, which builds the fragment under
 * the player, joins the chat room when live, picks the address to play and starts the heartbeat. A
 * failed entry shows a dialog whose reload runs the validation again, and the heartbeat's kick
 * callback closes the room. The callbacks share the binding, the fragment and the live flag, and
 * onDestroy undoes what enterRoom set up.
 */
package com.youdao.ydliveplayer.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.youdao.commoninfo.info.base.YDBaseAccountInfo;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.model.live.ValidateInfo;
import com.youdao.tools.DateUtils;
import com.youdao.ydchatroom.fragment.ChatRoomFragment;
import com.youdao.ydchatroom.interfaces.OnLinkClickListener;
import com.youdao.ydchatroom.manager.YDChatRoomManager;
import com.youdao.ydchatroom.model.YDChatRoomUserInfo;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydliveplayer.R;
import com.youdao.ydliveplayer.consts.LiveHttpConsts;
import com.youdao.ydliveplayer.databinding.FragmentYdliveBinding;
import com.youdao.ydliveplayer.fragment.AttachPlayerFragment;
import com.youdao.ydliveplayer.manager.YDHeartBeatManager;
import com.youdao.ydliveplayer.manager.YDLiveManager;
import com.youdao.ydliveplayer.model.course.CourseInfoModel;
import com.youdao.ydplayerview.YDPlayerView;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import org.apache.commons.codec.digest.Md5Crypt;

import java.util.HashMap;
import java.util.Map;

/**
 * The live room: validates the entry to the lesson, plays its stream (live) or recording (replay)
 * in the player, and hosts the chat room, key points and recommendations (AttachPlayerFragment)
 * below it. The server tells live from replay. The heartbeat runs while the room is open; a second
 * entry of the same account elsewhere ends this one.
 */
public class YDLiveActivity extends AppCompatActivity {

    private static final String TAG = "YDLiveActivity";

    protected Context mContext;
    protected String mCourseId;
    protected String mLessonId;
    /**
     * May be null or empty; then the entry uses the URL form without it, and sendMicRequest sends
     * nothing.
     */
    protected String mLiveId;
    /**
     * The address the player was given by the server: the stream when live, the recording else.
     */
    protected String liveUrl;
    /**
     * Set by getLessonInfo and null until its answer arrives; enterRoom falls back to the entry's
     * own title while it is null.
     */
    protected CourseInfoModel courseInfoModel;
    /**
     * A downloaded copy of the recording, played instead of the server's address when set.
     */
    public String downloadedVideoUrl;

    /**
     * Read from the intent, with 0 when the extra is absent; enterRoom seeks only when it is above
     * 0.
     */
    private long mSeekTime;
    /**
     * Overwritten in enterRoom only after it has been read there, so a reload still knows whether
     * the previous entry joined the chat room.
     */
    private boolean mIsLive;
    /**
     * Made once in onCreate; every validation, including a reload, and the heartbeat use this same
     * value.
     */
    private String mSign;
    private ValidateInfo mValidateInfo;
    private FragmentYdliveBinding mBinding;
    /**
     * Null until the first successful entry; each later entry replaces it.
     */
    private AttachPlayerFragment mAttachFragment;
    private YDHeartBeatManager mHeartBeatManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Intent intent = getIntent();
        // A missing extra leaves the id null.
        mCourseId = intent.getStringExtra(YDLiveManager.COURSE_ID);
        mLessonId = intent.getStringExtra(YDLiveManager.LESSON_ID);
        mLiveId = intent.getStringExtra(YDLiveManager.LIVE_ID);
        mSeekTime = intent.getLongExtra(YDLiveManager.SEEK_TIME, 0);

        // The layout starts in portrait with the hand-raise state hidden; onConfigurationChanged
        // and the mic listeners change these flags later.
        mBinding = DataBindingUtil.setContentView(this, R.layout.fragment_ydlive);
        mBinding.setLand(false);
        mBinding.setIsLock(false);
        mBinding.setState(ChatRoomFragment.MIC_STATE_HIDE);
        mBinding.playerView.setActivity(this);
        // The button only asks the player to switch; the rotation that follows reaches
        // onConfigurationChanged.
        mBinding.fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.playerView.switchOrientation();
            }
        });
        mBinding.playerView.setMicLinkListener(mPlayerMicListener);

        // In this class getDownloadedVideoUrl returns this same field, so it only changes when an
        // override supplies a copy; it has to be set before enterRoom reads it.
        downloadedVideoUrl = getDownloadedVideoUrl();
        // Must exist before validateAndEntry, whose URL carries it.
        mSign = generateSign();
        mHeartBeatManager = YDHeartBeatManager.getInstance(this);
        // Set before any heartbeat is sent, so a kick reported by the first beat is already
        // handled.
        mHeartBeatManager.setOnKickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKickDialog();
            }
        });
        // The answers may arrive in either order; enterRoom and getLessonInfo each cover one order
        // for the title.
        validateAndEntry();
        getLessonInfo();
    }

    public YDPlayerView getPlayerView() {
        // Null only if asked before onCreate has set the binding.
        return mBinding == null ? null : mBinding.playerView;
    }

    public boolean isPortrait() {
        // Any orientation other than landscape, including an undefined one, counts as portrait.
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Where a downloaded copy of this lesson is kept; the room itself keeps none.
     */
    public String getDownloadedVideoUrl() {
        return downloadedVideoUrl;
    }

    /**
     * Links tapped in the chat and announcements; without one they do nothing.
     */
    protected OnLinkClickListener getOnLinkClickListener() {
        return null;
    }

    /**
     * The download button of a recording; without a listener it does nothing.
     */
    protected View.OnClickListener getDownloadListener() {
        return null;
    }

    /**
     * A new sign for each entry, sent with it; the heartbeat answers another sign when the same
     * account entered again elsewhere.
     */
    private String generateSign() {
        // With no account the user id part is empty. apr1Crypt picks a random salt when none is
        // given, so two calls with the same account, time and ids still give different signs.
        YDBaseAccountInfo accountInfo = YDChatRoomManager.getAccountInfo();
        String userId = accountInfo == null ? "" : accountInfo.getUserId();
        return Md5Crypt.apr1Crypt(userId + DateUtils.getNowTimestamp() + mCourseId + mLessonId);
    }

    private Map<String, String> getCookieHeader() {
        return YDChatRoomManager.getInstance().getCookieHeader();
    }

    private void validateAndEntry() {
        // Shown until the entry is handled; enterRoom or showReloadDialog hides it.
        mBinding.rlProgressBarAttachPlayer.setVisibility(View.VISIBLE);
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // With a live id, the id also goes into the URL; a null or empty live id selects
                // the shorter form.
                return TextUtils.isEmpty(mLiveId)
                        ? String.format(LiveHttpConsts.VALIDATE_AND_ENTRY, mCourseId, mLessonId, mSign)
                        : String.format(LiveHttpConsts.VALIDATE_AND_ENTRY_LIVE_ID, mCourseId, mLessonId, mLiveId, mSign);
            }

            @Override
            public Map<String, String> getHeaders() {
                return getCookieHeader();
            }

            @Override
            public String getTag() {
                // Every request here carries this tag, which lets onDestroy cancel them all
                // together.
                return TAG;
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                // HttpResultFilter splits the answer into data on success, or an error code and
                // message.
                HttpResultFilter.checkHttpResult(mContext, result, new HttpResultFilter.OnHttpResultListener() {
                    @Override
                    public void onHttpSuccess(String data) {
                        ValidateInfo validateInfo = YJson.getObj(data, ValidateInfo.class);
                        // An answer that does not parse into ValidateInfo is treated like a failed
                        // entry.
                        if (validateInfo != null) {
                            enterRoom(validateInfo);
                        } else {
                            showReloadDialog(getString(R.string.live_room_entry_error));
                        }
                    }

                    @Override
                    public void onHttpError(int errorCode, String msgInfo) {
                        // Shows the server's message when it has one, and the generic entry error
                        // otherwise.
                        showReloadDialog(TextUtils.isEmpty(msgInfo) ? getString(R.string.live_room_entry_error) : msgInfo);
                    }
                });
            }

            @Override
            public void onError(VolleyError volleyError) {
                Log.e(TAG, volleyError.toString());
                // A network failure gets the same reload dialog as a refused entry.
                showReloadDialog(getString(R.string.live_room_entry_error));
            }
        });
    }

    /**
     * Fetches the lesson's title; a failure is only logged, so the title from the entry stays in
     * place.
     */
    private void getLessonInfo() {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return String.format(LiveHttpConsts.GET_LESSON_INFO, mCourseId, mLessonId);
            }

            @Override
            public Map<String, String> getHeaders() {
                return getCookieHeader();
            }

            @Override
            public String getTag() {
                return TAG;
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                HttpResultFilter.checkHttpResult(mContext, result, new HttpResultFilter.OnHttpResultListener() {
                    @Override
                    public void onHttpSuccess(String data) {
                        courseInfoModel = YJson.getObj(data, CourseInfoModel.class);
                        // If this answer comes after enterRoom, the title is pushed into the
                        // fragment; if it comes before, enterRoom reads it from the field.
                        if (courseInfoModel != null && mAttachFragment != null) {
                            mAttachFragment.setCourseTitle(courseInfoModel.getTitle());
                        }
                    }

                    @Override
                    public void onHttpError(int errorCode, String msgInfo) {
                        Log.e(TAG, "lesson info: " + msgInfo);
                    }
                });
            }

            @Override
            public void onError(VolleyError volleyError) {
                Log.e(TAG, volleyError.toString());
            }
        });
    }

    /**
     * Plays what the entry gave, puts the chat room and the rest below the player, enters the
     * chat room when live and starts the heartbeat.
     */
    private void enterRoom(ValidateInfo validateInfo) {
        // On a reload, the previous fragment leaves its channel and drops its requests. The chat
        // room is left only if the previous entry was live, since mIsLive has not been overwritten
        // yet.
        if (mAttachFragment != null) {
            mAttachFragment.leaveChannel(false);
            mAttachFragment.removeRequest();
            if (mIsLive) {
                YDChatRoomManager.getInstance().leaveChatRoom();
            }
        }
        mValidateInfo = validateInfo;
        mIsLive = validateInfo.isTeachingNow();
        YDLiveManager.getInstance().setCourseInfo(validateInfo);
        mBinding.rlProgressBarAttachPlayer.setVisibility(View.GONE);

        // Prefers the lesson info's title when that answer has already arrived.
        String title = courseInfoModel != null ? courseInfoModel.getTitle() : validateInfo.getTitle();
        mAttachFragment = AttachPlayerFragment.newInstance(title, mIsLive, validateInfo.getChatRoomID(),
                mCourseId, mLessonId, mLiveId);
        mAttachFragment.setOnLinkClickListener(getOnLinkClickListener());
        mAttachFragment.setOnDownloadClickListener(getDownloadListener());
        mAttachFragment.setOnMicLinkListener(mMicLinkListener);
        mAttachFragment.setOnMicBreakListener(mMicBreakListener);
        // Lets the fragment hide the player's loading overlay itself.
        mAttachFragment.setCloseLoadingProgressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.rlProgressBarAttachPlayer.setVisibility(View.GONE);
            }
        });
        // A replay pulls the recorded chat messages instead of entering the room;
        // mHideChatRoomProgress hides the chat progress for both.
        if (!mIsLive) {
            mAttachFragment.chatRoomPullRecordMessages(mHideChatRoomProgress);
        }
        // commitNow attaches the fragment synchronously, so it is in place before the chat room
        // entry below starts.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_chat_room, mAttachFragment).commitNow();

        if (mIsLive) {
            // Room id and user info are set before enterChatRoom, which uses them.
            YDChatRoomManager.getInstance().setRoomId(validateInfo.getChatRoomID());
            YDChatRoomManager.getInstance().setUserInfo(new YDChatRoomUserInfo(validateInfo.getUserNickName(),
                    validateInfo.getUserAvatar()));
            YDChatRoomManager.getInstance().enterChatRoom(mHideChatRoomProgress);
        }

        // Live plays the RTMP pull address and a replay plays the recording; a downloaded copy
        // replaces only the recording, never a live stream.
        liveUrl = mIsLive ? validateInfo.getPullAddressScreenRtmp() : validateInfo.getSshVideoUrl();
        String url = !mIsLive && !TextUtils.isEmpty(downloadedVideoUrl) ? downloadedVideoUrl : liveUrl;
        // A replay with no recording and no download leaves url empty: the wait-for-record message
        // is shown and the method returns before the player and the heartbeat are set up.
        if (TextUtils.isEmpty(url)) {
            showReloadDialog(getString(mIsLive ? R.string.live_room_entry_error : R.string.live_room_wait_for_record));
            return;
        }
        Map<String, String> header = new HashMap<>();
        // Every address, downloaded copies included, is played with this fixed referer header.
        header.put(LiveHttpConsts.REFERER_KEY, LiveHttpConsts.REFERER_VALUE);
        mBinding.playerView.setVideoAddress(url, "", mIsLive, header);
        if (mSeekTime > 0) {
            // The intent value is multiplied by 1000, so an extra of 90 becomes seekTo(90000);
            // each reload seeks again.
            mBinding.playerView.seekTo(mSeekTime * 1000);
        }

        // The heartbeat gets the entry's own sign and listens to the player's state and lag before
        // the first beat goes out.
        mHeartBeatManager.setLiveInfo(mIsLive, mCourseId, mLessonId, mLiveId, mSign);
        mHeartBeatManager.setLogType(validateInfo);
        mBinding.playerView.setOnPlayerStateChangeListener(mHeartBeatManager);
        mBinding.playerView.setOnPlayingLagListener(mHeartBeatManager);
        mHeartBeatManager.sendFirstHeartBeat();
    }

    /**
     * Hides the fragment's chat progress whether entering or pulling succeeds or fails; the null
     * check covers a call that comes while no fragment exists.
     */
    private final YDChatRoomManager.OnEnterChatRoomListener mHideChatRoomProgress = new YDChatRoomManager.OnEnterChatRoomListener() {
        @Override
        public void onSuccess() {
            if (mAttachFragment != null) {
                mAttachFragment.hideChatRoomProgress();
            }
        }

        @Override
        public void onError() {
            if (mAttachFragment != null) {
                mAttachFragment.hideChatRoomProgress();
            }
        }
    };

    /**
     * Tells the server of a raised or a withdrawn hand, or that this student ends the talk.
     */
    private void sendMicRequest(final String url) {
        // Sends nothing without a live id; otherwise the id is appended directly to the given URL,
        // and the answer is only logged.
        if (TextUtils.isEmpty(mLiveId)) {
            return;
        }
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return url + mLiveId;
            }

            @Override
            public Map<String, String> getHeaders() {
                return getCookieHeader();
            }

            @Override
            public String getTag() {
                return TAG;
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "mic: " + result);
            }

            @Override
            public void onError(VolleyError volleyError) {
                Log.e(TAG, volleyError.toString());
            }
        });
    }

    /**
     * Hand-raise callbacks from the chat room: a request shows its state in the layout, the
     * player's button mirrors the chat room's, and every final outcome hides the state again.
     */
    private final ChatRoomFragment.MicListener<AVChatData> mMicLinkListener = new ChatRoomFragment.MicListener<AVChatData>() {
        @Override
        public void startRequsting(int type) {
            mBinding.setState(type);
        }

        @Override
        public void setButtonState(int state) {
            mBinding.playerView.setMicState(state);
        }

        @Override
        public void doHandsUp() {
            sendMicRequest(LiveHttpConsts.MIC_DO_REQUEST);
        }

        @Override
        public void onSuccess(AVChatData avChatData) {
            mBinding.setState(ChatRoomFragment.MIC_STATE_HIDE);
        }

        @Override
        public void onFailed(int code) {
            mBinding.setState(ChatRoomFragment.MIC_STATE_HIDE);
        }

        @Override
        public void onException(Throwable exception) {
            mBinding.setState(ChatRoomFragment.MIC_STATE_HIDE);
        }
    };

    /**
     * Callbacks for ending a talk: the button sends the stop request, and a successful break also
     * tells the server that the connection ended.
     */
    private final ChatRoomFragment.MicListener<Void> mMicBreakListener = new ChatRoomFragment.MicListener<Void>() {
        @Override
        public void startRequsting(int type) {
            mBinding.setState(type);
        }

        @Override
        public void setButtonState(int state) {
            mBinding.playerView.setMicState(state);
        }

        @Override
        public void doHandsUp() {
            sendMicRequest(LiveHttpConsts.MIC_STOP_REQUEST);
        }

        @Override
        public void onSuccess(Void aVoid) {
            mBinding.setState(ChatRoomFragment.MIC_STATE_HIDE);
            sendMicRequest(LiveHttpConsts.MIC_STOP_CONNECTION);
        }

        @Override
        public void onFailed(int code) {
            mBinding.setState(ChatRoomFragment.MIC_STATE_HIDE);
        }

        @Override
        public void onException(Throwable exception) {
            mBinding.setState(ChatRoomFragment.MIC_STATE_HIDE);
        }
    };

    /**
     * The player's own hand button in full screen does what the chat room's does.
     */
    private final YDPlayerView.MicLinkListener mPlayerMicListener = new YDPlayerView.MicLinkListener() {
        @Override
        public void applyMic() {
            if (mAttachFragment != null) {
                // The fragment's button is updated first, so both buttons agree before the server
                // is told.
                mAttachFragment.setMicState(ChatRoomFragment.MIC_STATE_APPLYING);
            }
            sendMicRequest(LiveHttpConsts.MIC_DO_REQUEST);
        }

        @Override
        public void cancelMic() {
            if (mAttachFragment != null) {
                mAttachFragment.setMicState(ChatRoomFragment.MIC_STATE_AVAILABLE);
            }
            sendMicRequest(LiveHttpConsts.MIC_STOP_REQUEST);
        }

        @Override
        public void micUnavailable() {
        }
    };

    private void showReloadDialog(String message) {
        // Skipped once the activity is finishing. The dialog can't be dismissed, so the user
        // either leaves or retries, and a retry runs the whole validation again with the same
        // sign.
        if (isFinishing()) {
            return;
        }
        mBinding.rlProgressBarAttachPlayer.setVisibility(View.GONE);
        new AlertDialog.Builder(this).setMessage(message)
                .setNegativeButton(R.string.negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton(R.string.live_room_reload, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        validateAndEntry();
                    }
                }).setCancelable(false).show();
    }

    private void showKickDialog() {
        if (isFinishing()) {
            return;
        }
        // Playback stops before the dialog, and the dialog offers only leaving the room.
        mBinding.playerView.pause();
        new AlertDialog.Builder(this).setMessage(R.string.live_room_kick_out)
                .setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setCancelable(false).show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the chat area, the divider and the status bar; portrait shows them
        // again.
        boolean land = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        mBinding.setLand(land);
        mBinding.flChatRoom.setVisibility(land ? View.GONE : View.VISIBLE);
        mBinding.playerDivider.setVisibility(land ? View.GONE : View.VISIBLE);
        YDPlayerView.changeStatusBarVisibility(this, !land);
        if (land) {
            mBinding.playerView.setLandscape();
        } else {
            mBinding.playerView.setPortrait();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back leaves full screen instead of the room and does nothing while the
        // player is locked; in portrait the fragment may consume it first.
        if (!isPortrait()) {
            if (mBinding.playerView.isLock()) {
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        if (mAttachFragment != null && mAttachFragment.interceptBackButton()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBinding.playerView.trySeekBack();
    }

    @Override
    protected void onPause() {
        // The state is logged before the pause changes it.
        mBinding.playerView.logPauseState();
        mBinding.playerView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running; all of them carry TAG.
        VolleyManager.getInstance().cancelAll(TAG);
        if (mAttachFragment != null) {
            mAttachFragment.leaveChannel(false);
            mAttachFragment.removeRequest();
        }
        // mIsLive is true only after a live entry, so the chat room is left only when enterRoom
        // could have entered it.
        if (mIsLive) {
            YDChatRoomManager.getInstance().leaveChatRoom();
        }
        mHeartBeatManager.destory();
        mBinding.playerView.stop();
    }
}
