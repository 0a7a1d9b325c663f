/*
 * Plays one video whose path, title and course and lesson ids come from Intent extras, showing it
 * in a player view that turns to landscape once and shows the toolbar only while the controller is
 * visible. A path ending in the encrypted suffix is decrypted to a sibling file, which is played,
 * and onDestroy encrypts that sibling path again. onPause records the position and pauses, and
 * onResume seeks back to it. When both ids are present, finish posts the current position and the
 * time since setup to the server. A playback error shows one dialog, with a no-network message or
 * an error code chosen during setup.
 */
package com.youdao.course.activity.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBindingActivity;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.FileEncryptUtil;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.databinding.ActivityPlayerBinding;
import com.youdao.tools.DateUtils;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.StringUtils;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydplayerview.YDPlayerView;
import com.youdao.ydplayerview.widget.PlayerInterface;
import com.youdao.ydtoolbar.YDToolBar;
import com.youdao.ydvolley.VolleyError;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放器
 */
public class PlayerActivity extends BaseBindingActivity {
    private String videoUrl;//视频url
    private AlertDialog errorDialog;
    private String title;//视频标题
    private YDPlayerView playerView;
    private Context mContext;
    private YDToolBar toolbar;//自定义toolbar
    private String courseId;
    private String lessonId;
    /**
     * Holds the start timestamp set in initControls until commitProgress overwrites it with the
     * elapsed time.
     */
    private long interval;
    /**
     * The address actually given to the player: either the decrypted sibling file or the unchanged
     * videoUrl.
     */
    private String videoDecryptedUrl;

    //视频暂停状态，默认为否
    private boolean isOnPaused = false;
    //停止时播放位置
    private long stopPosition = 0;

    //是否已设置视频横屏
    private boolean landscapeSet = false;
    /**
     * Shown in the error dialog when no message is given; initControls replaces this default with
     * 3002, 3003 or 3004 depending on the decryption branch taken.
     */
    private int errorCode = 3000;
    private ActivityPlayerBinding mBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    protected void readIntent() {
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("player_url");
        title = intent.getStringExtra("player_title");
        courseId = intent.getStringExtra("player_course_id");
        lessonId = intent.getStringExtra("player_lesson_id");
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }

        mBinding = (ActivityPlayerBinding) binding;
        mContext = this;
        // Start of the watching time that commitProgress reports.
        interval = DateUtils.getNowTimestamp();
        playerView = (YDPlayerView) findViewById(R.id.pv_player);
        toolbar = (YDToolBar) findViewById(R.id.toolbar);
        playerView.setBgImage(R.drawable.player_bg);
        //将playerView关联到该activity
        playerView.setActivity(this);

        // Returning true marks the error as handled by this listener; the network check applies
        // only to http or https addresses, since local files need no network.
        playerView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                //当地址不为空且以http://或者https://开头时，判断当前网络是否可用
                if (!TextUtils.isEmpty(videoDecryptedUrl) && (videoDecryptedUrl.startsWith("http://") || videoDecryptedUrl.startsWith("https://")) &&
                        !NetWorkUtils.isNetworkAvailable(mContext)) {
                    showErrorDialog(null, getString(R.string.net_no_network));
                } else {
                    showErrorDialog(null, null);
                }
                return true;
            }
        });

        Logcat.d("PlayerActivity", "videoUrl 1:" + videoUrl);
        // For an encrypted file such as dir/v.E (E being the encrypted suffix), success makes the
        // player use dir/v.D (D being the decrypted suffix); on failure, or for an unencrypted
        // path, the original path is played as is.
        if (videoUrl != null
                && videoUrl.endsWith("." + Consts.FILE_ENCRYPTED_SUFFIX)) {
            boolean success = FileEncryptUtil.getInstance().decrypt(videoUrl);
            if (success) {
                videoDecryptedUrl = videoUrl.substring(0, videoUrl.lastIndexOf('.')) + "." + Consts.FILE_DECRYPTED_SUFFIX;
                errorCode = 3004;
            } else {
                videoDecryptedUrl = videoUrl;
                errorCode = 3003;
            }
        } else {
            videoDecryptedUrl = videoUrl;
            errorCode = 3002;
        }
        Logcat.d("PlayerActivity", "videoDecryptedUrl 1:" + videoDecryptedUrl);
        playerView.setVideoAddress(videoDecryptedUrl, false);
        // Layout changes repeat, so the flag makes the switch to landscape happen only on the
        // first one.
        playerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (!landscapeSet) {
                    landscapeSet = true;
                    playerView.setLandscape();
                }
            }
        });
        // Keeps the toolbar in step with the player controller, visible and gone together.
        playerView.setOnControllerShowAndHideInterface(new PlayerInterface.OnControllerShowAndHideInterface() {
            @Override
            public void onMediaControllerShow() {
                toolbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMediaControllerHide() {
                toolbar.setVisibility(View.GONE);
            }
        });
        playerView.setEnableSwipeOnPotrait(true);
    }

    /**
     * Falls back to a default title and an error-code message; a dialog that is already showing is
     * updated in place, so repeated errors do not stack dialogs.
     */
    private void showErrorDialog(String dialogTitle, String msg) {
        if (TextUtils.isEmpty(dialogTitle)) {
            dialogTitle = "播放出错";
        }

        if (TextUtils.isEmpty(msg)) {
            msg = "错误码：" + errorCode;
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.setTitle(dialogTitle);
            errorDialog.setMessage(msg);
        } else {
            errorDialog = new AlertDialog.Builder(mContext)
                    .setTitle(dialogTitle)
                    .setMessage(msg)
                    .setPositiveButton(R.string.confirm, null)
                    .create();
            errorDialog.show();
        }
    }

    @Override
    protected void setListeners() {
    }


    @Override
    protected void onPause() {

        Logcat.d(this.toString(), "on pause");

        // The position is saved before pausing so that onResume can seek back to it.
        logCurrentPosition();
        isOnPaused = true;

        //根据播放器状态并看是否要设置中断暂停时播放状态
        try {
            // Only when the player is neither playing nor buffering is the interruption flagged as
            // a pause state; pause is called in every case, and exceptions are only printed so
            // that super.onPause still runs.
            if (!playerView.isPlaying() && !playerView.isBuffering()) {
                playerView.setInterupttedAsPauseState(true);
            }

            //暂停播放器
            playerView.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    @Override
    public void finish() {
        // Progress is posted only when both ids came in the Intent.
        if (!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(lessonId)) {
            commitProgress();
        }
        super.finish();
    }

    private void commitProgress() {
        // Turns the start timestamp into the time elapsed since initControls, in the units
        // returned by DateUtils.getNowTimestamp.
        interval = (DateUtils.getNowTimestamp() - interval);
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // Fills the URL template with course id, lesson id, current player position and
                // elapsed interval, then appends the common info string.
                String url = String.format(HttpConsts.POST_PLAY_PROGRESS, courseId, lessonId, playerView.getCurrentPos(), interval);
                url += Env.agent().getCommonInfo();
                return url;
            }

            @Override
            public Map<String, String> getHeaders() {
                // Sends the signed-in user's cookie header with the request.
                return YDUserManager.getInstance(PlayerActivity.this).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String object) {
            }

            @Override
            public void onError(VolleyError error) {
                onDismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logcat.d(this.toString(), "on resume");

        // The first onResume after creation does nothing; the player seeks back only after a pause
        // has stored a position.
        if (isOnPaused) {
            resumePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A path without a dot is skipped, because lastIndexOf would return -1 and substring would
        // throw.
        if (videoUrl == null || videoUrl.lastIndexOf('.') < 0) {
            return;
        }
        // Builds the decrypted sibling path the same way initControls does and encrypts that file.
        String uri = videoUrl.substring(0, videoUrl.lastIndexOf('.')) + "." + Consts.FILE_DECRYPTED_SUFFIX;
        FileEncryptUtil.getInstance().encrypt(uri);
    }

    /**
     * 记录当前播放位置
     */
    private void logCurrentPosition() {
        stopPosition = playerView.getCurrentPos();
    }

    /**
     * 恢复播放
     */
    private void resumePlayer() {
        if (playerView != null) {
            try {
                // Errors from seeking are only printed, so resuming the activity still completes.
                playerView.seekTo(stopPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
