// Stand-in for the maker's publishing library (com.youdao.ydpublish): the reply composer, built in
// code. Minimised (status 0) it shows the comment line and send; opened (status 1) also the image and
// voice tools. The image comes from the owner (setImage); the voice is recorded and played here.
package com.youdao.ydpublish.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.ysdk.audiorecord.AudioRecorder;

import java.io.File;
import java.io.IOException;

public class ReplyView extends LinearLayout {

    public static final int STATUS_MINIMIZED = 0;
    public static final int STATUS_SHOWN = 1;

    private static final int MAX_RECORD_MS = 60 * 1000;

    private final EditText mCommentView;
    private final LinearLayout mToolsView;
    private final ImageView mImageView;
    private final TextView mImageDelete;
    private final Button mRecordButton;
    private final TextView mAudioView;
    private final TextView mAudioDelete;

    private IReplyListener mReplyListener;
    private IImageSelectorActionListener mImageSelectorListener;
    private IAudioPlayerActionListener mAudioPlayerListener;
    private IAudioRecorderActionListener mAudioRecorderListener;

    private int mDisplayStatus = STATUS_MINIMIZED;
    private File mImage;
    private File mAudio;
    private long mAudioLength;
    private AudioRecorder mRecorder;
    private File mRecordingFile;
    private MediaPlayer mPlayer;

    public ReplyView(Context context) {
        this(context, null);
    }

    public ReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xfff5f5f5);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        LinearLayout commentRow = new LinearLayout(context);
        commentRow.setGravity(Gravity.CENTER_VERTICAL);
        mCommentView = new EditText(context);
        mCommentView.setHint(R.string.ydpublish_comment_hint);
        mCommentView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    show();
                }
            }
        });
        commentRow.addView(mCommentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText(R.string.ydpublish_send);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecording();
                if (mReplyListener != null) {
                    mReplyListener.doReply();
                }
            }
        });
        commentRow.addView(send);
        addView(commentRow);

        mToolsView = new LinearLayout(context);
        mToolsView.setOrientation(VERTICAL);
        mToolsView.setVisibility(GONE);
        LinearLayout buttons = new LinearLayout(context);
        Button image = new Button(context);
        image.setText(R.string.ydpublish_image);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage();
            }
        });
        buttons.addView(image);
        mRecordButton = new Button(context);
        mRecordButton.setText(R.string.ydpublish_record_start);
        mRecordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
        buttons.addView(mRecordButton);
        mToolsView.addView(buttons);

        LinearLayout imageRow = new LinearLayout(context);
        imageRow.setGravity(Gravity.CENTER_VERTICAL);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setVisibility(GONE);
        int thumb = (int) (64 * getResources().getDisplayMetrics().density);
        imageRow.addView(mImageView, new LayoutParams(thumb, thumb));
        mImageDelete = deleteButton(context);
        mImageDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageSelectorListener != null) {
                    mImageSelectorListener.onImageCancel();
                } else {
                    setImage(null);
                }
            }
        });
        imageRow.addView(mImageDelete);
        mToolsView.addView(imageRow);

        LinearLayout audioRow = new LinearLayout(context);
        audioRow.setGravity(Gravity.CENTER_VERTICAL);
        mAudioView = new TextView(context);
        mAudioView.setPadding(pad, pad, pad, pad);
        mAudioView.setVisibility(GONE);
        mAudioView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    play();
                } else {
                    stopPlaying();
                }
            }
        });
        audioRow.addView(mAudioView);
        mAudioDelete = deleteButton(context);
        mAudioDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlaying();
                setAudio(null, 0);
                if (mAudioPlayerListener != null) {
                    mAudioPlayerListener.onAudioDelete();
                }
            }
        });
        audioRow.addView(mAudioDelete);
        mToolsView.addView(audioRow);
        addView(mToolsView);
    }

    private TextView deleteButton(Context context) {
        TextView delete = new TextView(context);
        delete.setText(R.string.ydpublish_delete);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        delete.setPadding(pad, pad, pad, pad);
        delete.setVisibility(GONE);
        return delete;
    }

    public void setReplyListener(IReplyListener listener) {
        mReplyListener = listener;
    }

    public void setImageSelectorActionListener(IImageSelectorActionListener listener) {
        mImageSelectorListener = listener;
    }

    public void setAudioPlayerActionListener(IAudioPlayerActionListener listener) {
        mAudioPlayerListener = listener;
    }

    public void setAudioRecorderActionListener(IAudioRecorderActionListener listener) {
        mAudioRecorderListener = listener;
    }

    public EditText getCommentView() {
        return mCommentView;
    }

    public String getComment() {
        return mCommentView.getText().toString();
    }

    public File getImage() {
        return mImage;
    }

    /**
     * Attaches the image file (shown as a thumbnail); null removes it.
     */
    public void setImage(File image) {
        mImage = image != null && image.exists() ? image : null;
        if (mImage != null) {
            mImageView.setImageBitmap(BitmapFactory.decodeFile(mImage.getAbsolutePath()));
            mImageView.setVisibility(VISIBLE);
            mImageDelete.setVisibility(VISIBLE);
        } else {
            mImageView.setImageDrawable(null);
            mImageView.setVisibility(GONE);
            mImageDelete.setVisibility(GONE);
        }
    }

    public File getAudio() {
        return mAudio;
    }

    /**
     * Length of the recorded voice in seconds.
     */
    public long getAudioLength() {
        return mAudioLength;
    }

    public int getDisplayStatus() {
        return mDisplayStatus;
    }

    public void show() {
        setVisibility(VISIBLE);
        mToolsView.setVisibility(VISIBLE);
        setDisplayStatus(STATUS_SHOWN);
    }

    /**
     * Focuses the comment line and opens the keyboard for it.
     */
    public void showComment() {
        mCommentView.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mCommentView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void minimize() {
        stopRecording();
        stopPlaying();
        mToolsView.setVisibility(GONE);
        mCommentView.clearFocus();
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mCommentView.getWindowToken(), 0);
        }
        setDisplayStatus(STATUS_MINIMIZED);
    }

    /**
     * Empties the composer: comment, image and voice.
     */
    public void clean() {
        stopRecording();
        stopPlaying();
        mCommentView.setText("");
        setImage(null);
        setAudio(null, 0);
    }

    private void setDisplayStatus(int status) {
        if (mDisplayStatus != status) {
            mDisplayStatus = status;
            if (mReplyListener != null) {
                mReplyListener.onDisplayStatusChanged(status);
            }
        }
    }

    private void chooseImage() {
        if (mImageSelectorListener == null) {
            return;
        }
        String[] items = {getContext().getString(R.string.ydpublish_take_photo),
                getContext().getString(R.string.ydpublish_select_image)};
        new AlertDialog.Builder(getContext())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            mImageSelectorListener.onPhotoTake();
                        } else {
                            mImageSelectorListener.onImageSelect();
                        }
                    }
                })
                .show();
    }

    private void startRecording() {
        stopPlaying();
        File dir = new File(getContext().getCacheDir(), "publish");
        dir.mkdirs();
        mRecordingFile = new File(dir, "reply_" + System.currentTimeMillis() + ".m4a");
        mRecorder = new AudioRecorder.Builder(mRecordingFile.getAbsolutePath())
                .setMaxTime(MAX_RECORD_MS)
                .create();
        try {
            mRecorder.start();
        } catch (IllegalStateException e) {
            mRecorder = null;
            return;
        }
        mRecordButton.setText(R.string.ydpublish_record_stop);
        if (mAudioRecorderListener != null) {
            mAudioRecorderListener.onRecordStart();
        }
    }

    private void stopRecording() {
        if (mRecorder == null) {
            return;
        }
        mRecorder.stop();
        long seconds = Math.max(1, Math.round(mRecorder.getDuration() / 1000.0));
        mRecorder = null;
        mRecordButton.setText(R.string.ydpublish_record_start);
        setAudio(mRecordingFile, seconds);
        if (mAudioRecorderListener != null) {
            mAudioRecorderListener.onRecordStop();
        }
    }

    private void setAudio(File audio, long lengthSeconds) {
        mAudio = audio;
        mAudioLength = audio == null ? 0 : lengthSeconds;
        if (audio != null) {
            mAudioView.setText(getContext().getString(R.string.ydpublish_play, (int) mAudioLength));
            mAudioView.setVisibility(VISIBLE);
            mAudioDelete.setVisibility(VISIBLE);
        } else {
            mAudioView.setVisibility(GONE);
            mAudioDelete.setVisibility(GONE);
        }
    }

    private void play() {
        if (mAudio == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(mAudio.getAbsolutePath());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlaying();
                }
            });
            player.prepare();
            player.start();
        } catch (IOException e) {
            player.release();
            return;
        }
        mPlayer = player;
        mAudioView.setText(R.string.ydpublish_stop);
        if (mAudioPlayerListener != null) {
            mAudioPlayerListener.onAudioPlay();
        }
    }

    private void stopPlaying() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.release();
        mPlayer = null;
        setAudio(mAudio, mAudioLength);
        if (mAudioPlayerListener != null) {
            mAudioPlayerListener.onAudioStop();
        }
    }
}
