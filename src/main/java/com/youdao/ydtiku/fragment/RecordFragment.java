/*
 * Runs a voice-recording panel in which a single state button records, stops, plays back and
 * uploads a clip. Each tap reads the current state of the CorrectVoiceManager singleton, and that
 * state picks the transition. Each transition rewrites the title, subtitle, icon and ripple
 * animation, then hands the audio work to the manager. Progress and volume come back through a
 * weakly held listener, which posts the updates to the UI thread. setConfig supplies the upload
 * target, the type and the id, and type 1 must have a star rating before it can upload.
 */
package com.youdao.ydtiku.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.tools.Toaster;
import com.youdao.ydtiku.R;
import com.youdao.ydtiku.databinding.FragmentRecordBinding;
import com.youdao.ydtiku.manager.CorrectVoiceManager;
import com.youdao.ydtiku.util.CheckAudioPermission;
import com.youdao.ydtiku.view.HorizontalProgressBar;
import com.youdao.ydtiku.ydk.CorrectVoiceYDKManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class RecordFragment extends Fragment {
    public static final String TAG = "RecordFragment";

    private RecordOnProgressListener mProgressListener = null;
    private CorrectVoiceFragment.OnAnswerCompleteListener mCompleteListener = null;

    private HorizontalProgressBar mProgressBar = null;

    private TextView mTVRecordTitle;
    private TextView mTVRecordSubTitle;
    private TextView mTVRecordReRecord;
    private TextView mTVRecordComment;
    private ImageView mIVRecordState = null;

    private FragmentRecordBinding mRecordBinding = null;

    /**
     * Passed unchanged to the manager on upload. It stays null until setConfig is called.
     */
    private String mUploadFileUrl = null;

    private ObservableInt mType = new ObservableInt(0); // 0作业，1点评
    /**
     * Whole-star rating from 0 to 5, taken from the rating bar. Zero means unrated, and that
     * blocks upload when mType is 1.
     */
    private ObservableInt mScore = new ObservableInt(0);
    private int mId = 0;

    /**
     * Optional. When it is null, notifyWebRecordStart only stops other audio through the manager.
     */
    private CorrectVoiceYDKManager mYDKManager = null;

    public static RecordFragment newInstance() {
        return new RecordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        // setFragment hands this fragment to the layout's binding variables.
        mRecordBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_record, container, false);
        mRecordBinding.setFragment(this);

        initView();

        // The listener keeps only a weak reference to this fragment, so the manager singleton
        // holding it does not keep the fragment reachable.
        mProgressListener = new RecordOnProgressListener(this);
        return mRecordBinding.getRoot();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A recording still running when the screen stops is finished through stopRecord, so it
        // ends as a playable clip in the paused UI.
        if (CorrectVoiceManager.getInstance().isRecording()) {
            stopRecord();
        }
        if (CorrectVoiceManager.getInstance().isPlaying()) {
            stopPlaying();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The manager is a process-wide singleton, so without this reset its state would carry
        // over to the next panel that opens.
        CorrectVoiceManager.getInstance().reset();
    }

    private void initView() {
        mProgressBar = mRecordBinding.progressbar;
        // countDown treats each progress value as seconds and forces a stop at 120, so one bar
        // unit is one second of a two-minute limit.
        mProgressBar.setMax(120);

        mTVRecordTitle = mRecordBinding.tvRecordTitle;
        mTVRecordSubTitle = mRecordBinding.tvRecordSubTitle;
        mTVRecordReRecord = mRecordBinding.tvRecordRerecord;
        mTVRecordComment = mRecordBinding.tvRecordComment;
        mIVRecordState = mRecordBinding.ivRecordState;
        mRecordBinding.tvScore.setText(getString(R.string.comment_score, "0"));

        mRecordBinding.ratingBar.setNumStars(5);
        mRecordBinding.ratingBar.setStepSize(1f);
        mRecordBinding.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The step size is 1, so the rating is already whole. Adding 0.5 before truncating
                // absorbs float error, for example 2.9999 becomes 3.
                int r = (int) (rating + 0.5f);
                mScore.set(r);
                mRecordBinding.tvScore.setText(getString(R.string.comment_score, "" + mScore.get()));
                // The colour turns green on the first non-zero rating. It is not switched back if
                // the rating later returns to 0.
                if (mScore.get() != 0) {
                    mRecordBinding.tvRecordComment.setTextColor(ContextCompat.getColor(getContext(), R.color.voice_font_green));
                }
            }
        });

        // 设置Title
        if (mType.get() == 0) {
            mTVRecordTitle.setText(R.string.voice_record_work);
            mRecordBinding.tvRecordComment.setText(R.string.voice_record_send_work);
        } else {
            mTVRecordTitle.setText(R.string.voice_record_comment);
            mRecordBinding.tvRecordComment.setText(R.string.voice_record_send_comment);
        }

        // Android 7.0 上修正 RatingBar 的触摸偏移
        if (Build.VERSION.SDK_INT == 24) {
            try {
                Field f = AbsSeekBar.class.getDeclaredField("mTouchProgressOffset");
                f.setAccessible(true);
                f.set(mRecordBinding.ratingBar, 0.6f);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The manager's state, not anything held by this fragment, decides what a tap does. The log
     * singleton is checked for null before every use because logging is optional here.
     */
    public void changeRecordState() {
        if (!isAdded() || getContext() == null) {
            return;
        }

        switch (CorrectVoiceManager.getInstance().getCurState()) {
            case CorrectVoiceManager.RECORD_INIT_STATE://开始录音
                startRecord();
                if (YDCommonLogManager.getInstance() != null) {
                    YDCommonLogManager.getInstance().logOnlyName(getContext(), "StartRecord");
                }
                break;
            case CorrectVoiceManager.RECORD_RECORDING://结束录音
                stopRecord();
                if (YDCommonLogManager.getInstance() != null) {
                    YDCommonLogManager.getInstance().logOnlyName(getContext(), "FinishRecord");
                }
                break;
            case CorrectVoiceManager.RECORD_PAUSED://开始播放音频
                startPlaying();
                if (YDCommonLogManager.getInstance() != null) {
                    YDCommonLogManager.getInstance().logOnlyName(getContext(), "PlayRecord");
                }
                break;
            case CorrectVoiceManager.RECORD_PLAYING://暂停播放音频
                stopPlaying();
                break;
            case CorrectVoiceManager.RECORD_UPLOAD_FAIL://上传录音文件
                uploadRecordFile();
                break;
            default://do nothing
                break;
        }
    }

    /**
     * isClicked separates a user tap from the internal call in stopRecord's invalid-record
     * callback. Only user taps are logged, tagged Error when the previous upload had failed.
     */
    public void restartRecord(boolean isClicked) {
        if (!isAdded() || getContext() == null) {
            return;
        }

        mTVRecordReRecord.setVisibility(View.INVISIBLE);
        mTVRecordComment.setVisibility(View.INVISIBLE);

        // Upload failure is detected from the visible title text. It must be read here, before the
        // title is overwritten a few lines below.
        boolean isUploadFailed = mTVRecordTitle.getText().toString().equals(getString(R.string.voice_upload_failed));
        if (mType.get() == 0) {
            mTVRecordTitle.setText(R.string.voice_record_work);
        } else {
            mTVRecordTitle.setText(R.string.voice_record_comment);
        }

        mTVRecordSubTitle.setText(R.string.voice_click_start_record);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.btn_task_record_init);
        mIVRecordState.setImageDrawable(drawable);
        // The manager is reset after the UI so its state matches the idle icon and text just
        // shown.
        CorrectVoiceManager.getInstance().reset();

        if (isClicked && YDCommonLogManager.getInstance() != null) {
            Map<String, String> map = new HashMap<>();
            if (isUploadFailed) {
                map.put("Type", "Error");
            } else {
                map.put("Type", "Normal");
            }
            YDCommonLogManager.getInstance().logWithActionName(getContext(), "RecordAgain", map);
        }
    }

    /**
     * Both negative permission states abort before any UI or recorder change.
     */
    private void startRecord() {
        if (!isAdded()) {
            return;

        }

        // Both negative states show the same permission toast and abort before any UI or recorder
        // change. STATE_SUCCESS falls through to the default and continues.
        switch (CheckAudioPermission.getRecordState()) {
            case CheckAudioPermission.STATE_NO_PERMISSION:
                Toaster.show(getContext(), R.string.voice_permission_denied);
                Log.i(TAG, "STATE_NO_PERMISSION ");
                return;
            case CheckAudioPermission.STATE_RECORDING:
                Toaster.show(getContext(), R.string.voice_permission_denied);
                Log.i(TAG, "STATE_RECORDING ");
                return;
            case CheckAudioPermission.STATE_SUCCESS:
                Log.i(TAG, "STATE_SUCCESS ");
            default:
                break;
        }

        // Before recording starts, the web side is notified and any other playing audio is stopped
        // through the manager.
        notifyWebRecordStart();

        mProgressBar.setProgress(1);
        mProgressBar.setVisibility(View.VISIBLE);
        mTVRecordTitle.setText(R.string.voice_init_time);
        mTVRecordSubTitle.setText(R.string.voice_click_stop_record);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.btn_task_record_recording);
        mIVRecordState.setImageDrawable(drawable);
        mRecordBinding.rippleBackground.startBreathingAnimation();

        // From here the manager reports elapsed seconds to countDown and volume levels to
        // setRippleVolume, both through mProgressListener.
        CorrectVoiceManager.getInstance().startRecord(mProgressListener);
    }

    /**
     * Reached from a user tap, from onStop, and from countDown when the time limit is hit.
     */
    private void stopRecord() {
        if (!isAdded()) {
            return;
        }

        mProgressBar.setVisibility(View.INVISIBLE);
        mTVRecordReRecord.setVisibility(View.VISIBLE);
        mTVRecordComment.setVisibility(View.VISIBLE);
        mTVRecordSubTitle.setText(R.string.voice_click_start_playing);
        mRecordBinding.rippleBackground.stopBreathingAnimation();

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.btn_task_record_paused);
        mIVRecordState.setImageDrawable(drawable);
        mRecordBinding.rippleBackground.stopVolumeAnimation();
        mRecordBinding.rippleBackground.stopBreathingAnimation();

        // The manager calls this back when it rejects the clip as invalid. It shows a toast and
        // resets the panel with isClicked false, so the reset is not logged as a user re-record.
        CorrectVoiceManager.getInstance().stopRecord(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toaster.show(getContext(), R.string.voice_invalid_record);
                restartRecord(false);
            }
        });
    }

    /**
     * Like startRecord, this notifies the web side and silences other audio first, so only one
     * audio source plays.
     */
    private void startPlaying() {
        notifyWebRecordStart();

        mTVRecordReRecord.setVisibility(View.INVISIBLE);
        mTVRecordComment.setVisibility(View.INVISIBLE);
        mTVRecordTitle.setText(R.string.voice_init_time);
        mTVRecordSubTitle.setText(R.string.voice_click_is_playing);

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.btn_task_record_playing);
        mIVRecordState.setImageDrawable(drawable);
        CorrectVoiceManager.getInstance().startPlaying(mProgressListener);
    }

    private void stopPlaying() {
        mTVRecordReRecord.setVisibility(View.VISIBLE);
        mTVRecordComment.setVisibility(View.VISIBLE);
        // After playback the title shows the total clip length, formatted by secToTime.
        mTVRecordTitle.setText(secToTime(CorrectVoiceManager.getInstance().getRecordLength()));
        mTVRecordSubTitle.setText(R.string.voice_click_start_playing);

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.btn_task_record_paused);
        mIVRecordState.setImageDrawable(drawable);
        CorrectVoiceManager.getInstance().stopPlaying();
    }

    /**
     * Two gates apply. Type 1 (comment) needs a star rating first. Type 0 asks for confirmation on
     * the first upload, but when the title shows the failure text it treats the tap as a retry and
     * uploads straight away.
     */
    public void uploadRecordFile() {
        // 点评时，判断星星的状态
        if (mScore.get() == 0 && mType.get() == 1) {
            Toaster.show(getContext(), R.string.voice_comment_first);
            return;
        }

        if (mType.get() == 0 && !mTVRecordTitle.getText().toString().equals(getString(R.string.voice_upload_failed))) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.voice_upload_dialog_title)
                    .setMessage(R.string.voice_upload_dialog_message)
                    .setNegativeButton(R.string.tiku_cancel, null)
                    .setPositiveButton(R.string.tiku_confirm, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            uploadFile();
                        }
                    })
                    .show();
        } else {
            uploadFile();
        }
    }

    /**
     * The upload result arrives later through uploadRecordeFileSuccess or uploadRecordeFileFail,
     * which switch the panel out of the uploading state shown here.
     */
    private void uploadFile() {
        mTVRecordReRecord.setVisibility(View.INVISIBLE);
        mTVRecordComment.setVisibility(View.INVISIBLE);
        mTVRecordTitle.setText(R.string.voice_click_is_uploading);
        mTVRecordSubTitle.setText(R.string.voice_click_be_patient);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.btn_task_record_uploading);
        mIVRecordState.setImageDrawable(drawable);
        CorrectVoiceManager.getInstance().uploadRecordFile(mUploadFileUrl, mType.get(), mId, mScore.get(), mCompleteListener);

        if (YDCommonLogManager.getInstance() != null) {
            YDCommonLogManager.getInstance().logOnlyName(getContext(), "PostRecord");
        }
    }

    /**
     * The work is posted to the UI thread, so a caller on a background thread is fine. The failure
     * title set here is the text that uploadRecordFile and restartRecord compare against to
     * recognise a retry.
     */
    public void uploadRecordeFileFail() {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTVRecordTitle.setText(R.string.voice_upload_failed);
                mTVRecordSubTitle.setText(R.string.voice_click_upload_again);
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.btn_task_record_uploading_fail);
                mIVRecordState.setImageDrawable(drawable);
                CorrectVoiceManager.getInstance().uploadRecordFailed();
            }
        });
    }

    /**
     * On success, type 0 removes the panel. Type 1 resets to the idle state so another comment can
     * be recorded, and the star rating is left as it was.
     */
    public void uploadRecordeFileSuccess() {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toaster.show(getContext(), R.string.voice_upload_succeed);
                if (mType.get() == 0) {//作业
                    dismiss();
                } else {//点评
                    mTVRecordTitle.setText(R.string.voice_record_comment);
                    CorrectVoiceManager.getInstance().reset();
                    mTVRecordSubTitle.setText(R.string.voice_click_start_record);
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.btn_task_record_init);
                    if (drawable != null) {
                        mIVRecordState.setImageDrawable(drawable);
                    }
                }
            }
        });
    }

    /**
     * Called from the listener, so the UI work is posted to the UI thread. For example, second 65
     * shows 01:05. Recording stops when second reaches 120 or the manager's record length. The
     * progress bar advances only while the manager reports recording, so playback changes only the
     * title.
     */
    private void countDown(final int second) {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTVRecordTitle.setText(secToTime(second));
                if (second >= 120 || second >= CorrectVoiceManager.getInstance().getRecordLength()) {
                    stopRecord();
                }
                if (mProgressBar != null && CorrectVoiceManager.getInstance().isRecording()) {
                    mProgressBar.setProgress(second);
                }
            }
        });
    }

    /**
     * The removal goes through the parent's child fragment manager with the pull-up and pull-down
     * animations, so this panel must be hosted as a child fragment.
     */
    public void dismiss() {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        getParentFragment().getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fragment_pull_up, R.anim.fragment_pull_down)
                .remove(this).commit();
    }

    /**
     * When the view exists, setRating(0) also fires the rating listener, which sets mScore to 0
     * and the score label to 0. Before the view exists, only the three fields change.
     */
    public void setConfig(String uploadFileUrl, int type, int id) {
        mUploadFileUrl = uploadFileUrl;
        mType.set(type);
        mId = id;
        if (mRecordBinding != null && mRecordBinding.ratingBar != null) {
            mRecordBinding.ratingBar.setRating(0);
        }
    }

    public void setOnAnswerCompleteListener(CorrectVoiceFragment.OnAnswerCompleteListener completeListener) {
        mCompleteListener = completeListener;
    }

    /**
     * It is static, so it captures no implicit reference to the fragment. Callbacks are dropped
     * silently once the fragment has been garbage collected.
     */
    private static class RecordOnProgressListener implements CorrectVoiceManager.OnProgressListener {
        private WeakReference<RecordFragment> mWRFragment = null;

        RecordOnProgressListener(RecordFragment fragment) {
            mWRFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onProgress(int progress) {
            RecordFragment fragment = mWRFragment == null ? null : mWRFragment.get();
            if (fragment != null) {
                fragment.countDown(progress);
            }
        }

        @Override
        public void onVolume(final float volume) {
            final RecordFragment fragment = mWRFragment == null ? null : mWRFragment.get();
            // Volume updates are posted to the UI thread, and only while the fragment is still
            // attached to an activity.
            if (fragment != null && fragment.isAdded() && fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.setRippleVolume(volume);
                    }
                });
            }
        }
    }

    /**
     * The volume value is passed unchanged as the ripple scale, and the manager decides its range.
     */
    public void setRippleVolume(float volume) {
        mRecordBinding.rippleBackground.setRippleScale(volume);
    }

    public void setYDKManager(CorrectVoiceYDKManager YDKManager) {
        mYDKManager = YDKManager;
    }

    public ObservableInt getType() {
        return mType;
    }

    public ObservableInt getScore() {
        return mScore;
    }

    /**
     * Called at the start of both recording and playback.
     */
    private void notifyWebRecordStart() {
        if (mYDKManager != null) {
            mYDKManager.recordStart();
        }
        CorrectVoiceManager.getInstance().stopOtherVoice();
    }

    /**
     * 秒转换为时分秒格式
     *
     * @param time 秒数
     * @return 时:分:秒
     */
    private String secToTime(int time) {
        String retStr;
        if (time <= 0) {
            retStr = getString(R.string.voice_init_time);
        } else {
            int minute = time / 60;
            if (minute < 60) {
                int second = time % 60;
                retStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                int hour = minute / 60;
                if (hour > 99)
                    retStr = "99:59:59";
                else {
                    minute = minute % 60;
                    int second = time - hour * 3600 - minute * 60;
                    retStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
                }
            }
        }
        return retStr;
    }

    /**
     * Pads 0 to 9 to two digits, for example 7 becomes 07. Values of 10 or more, and negative
     * values, are returned unpadded.
     */
    private String unitFormat(int i) {
        String retStr;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }
}
