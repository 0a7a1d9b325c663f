/*
 * A compound view that inflates a play/pause button, a seek bar and a time label, and drives an
 * IJKAudioPlayer through them. setAudioPath must be called before playback can start, and the
 * prepared callback calls pause, so sound waits for the button. While playing, a ProgressHandler
 * message re-posts itself every 500 ms to copy the player position into the seek bar and label.
 * Completion, errors, seeks and detaching stop or restart that loop, and the shared completed flag
 * decides whether the button starts afresh or resumes.
 */
package com.youdao.ydplayerview.widget

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.youdao.ydplayerview.R
import com.youdao.ydplayerview.utils.IJKAudioPlayer
import com.youdao.ydplayerview.utils.StringUtils
import java.lang.ref.WeakReference
import tv.danmaku.ijk.media.player.IMediaPlayer

class YDAudioPlayerView : RelativeLayout {
    private var currentProgress: Long = 0
    private var fullProgress: Long = 0
    /**
     * Scale used for seek bar positions, which are mapped to and from the media duration by
     * multiplying or dividing by this value.
     */
    private val TOTAL_PROGRESS = 1000

    companion object {
        val HANDLE_PROGRESS = 210
        val UPDATE_PROGRESS_INTERVAL: Long = 500

        // Refreshes the progress display periodically while the view is still alive
        class ProgressHandler(var ref: WeakReference<YDAudioPlayerView>) : Handler() {
            /**
             * Holds the view only weakly, so a collected view ends the loop: no new message is
             * posted once get() returns null.
             */
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == HANDLE_PROGRESS) {
                    ref.get()?.run {
                        updateProgress()
                        // Each handled tick schedules the next, so one pending message keeps the
                        // refresh loop alive until removeMessages cancels it.
                        sendEmptyMessageDelayed(HANDLE_PROGRESS, UPDATE_PROGRESS_INTERVAL)
                    }
                }
            }
        }
    }

    private lateinit var url: String
    var stateListener: PlayerInterface.onPlayerStateChangeListener? = null

    private lateinit var uiHandler: ProgressHandler

    constructor(context: Context?) : super(context) {
        inflateViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflateViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflateViews()
    }

    private fun inflateViews() {
        LayoutInflater.from(context).inflate(R.layout.view_yd_audio_player, this)

        // Created before initListener, because the click and seek callbacks post to and clear this
        // handler.
        uiHandler = ProgressHandler(WeakReference(this))

        initPlayer()
        initListener()
    }

    private fun initPlayer() {

    }

    /**
     * True before the first start and after completion or error, so the next press calls
     * startPlayAudio instead of resumePlayAudio.
     */
    private var completed = true
    private val ijkPlayer = IJKAudioPlayer()
    private fun initListener() {
        findViewById<ImageButton>(R.id.iv_play).setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                if (ijkPlayer.isPlaying()) {
                    ijkPlayer.pause()
                    showPlay()
                    stateListener?.onPause()
                } else {
                    if (completed) {
                        startPlayAudio()
                    } else {
                        resumePlayAudio()
                        showPause()
                    }
                }
            }

        })

        // seekChangeListener is declared further down, but property initializers run before the
        // secondary constructor bodies call inflateViews, so it is already set here.
        findViewById<SeekBar>(R.id.audio_seekbar).setOnSeekBarChangeListener(seekChangeListener)
    }

    private val seekChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // updateProgress also sets the progress on every tick, which fires this callback;
            // without the guard each tick would trigger a seek.
            if (fromUser)
                seekToProgress(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    fun movePointerToEnd() {
        findViewById<SeekBar>(R.id.audio_seekbar).progress = TOTAL_PROGRESS
    }

    /**
     * Stops the refresh loop, pins the bar at 1000 and marks playback finished so the button
     * starts over.
     */
    private val mediaCompleteListener = IMediaPlayer.OnCompletionListener {
        showPlay()
        uiHandler.removeMessages(HANDLE_PROGRESS)
        movePointerToEnd()
        stateListener?.onComplete()
        completed = true
    }

    /**
     * Handled like completion; returning true reports the error as consumed.
     */
    private val mediaErrorListener = IMediaPlayer.OnErrorListener { _, _, _ ->
        showPlay()
        uiHandler.removeMessages(HANDLE_PROGRESS)
        completed = true
        stateListener?.onComplete()
        true
    }

    fun setAudioPath(url: String) {
        // Kept so startPlayAudio can check that a path was given before starting.
        this.url = url
        ijkPlayer.setAudioUrl(url, onPreparedListener, onTimeTextListener, mediaCompleteListener, mediaErrorListener)
    }

    private val onPreparedListener = IMediaPlayer.OnPreparedListener {
        ijkPlayer.pause()
    }

    private val onTimeTextListener = IMediaPlayer.OnTimedTextListener { _, _ -> }

    fun seekToProgress(progress: Int) {
        uiHandler.removeMessages(HANDLE_PROGRESS)
        // fullProgress is only filled by updateProgress, so seeks before the first tick are
        // ignored and the loop is not restarted. For example, progress 500 with a duration of
        // 120000 seeks to 500 * 120000 / 1000 = 60000.
        if (fullProgress != 0L) {
            ijkPlayer.seekTo(progress * fullProgress / TOTAL_PROGRESS)
            uiHandler.sendEmptyMessageDelayed(HANDLE_PROGRESS, UPDATE_PROGRESS_INTERVAL)
        }
    }

    fun startPlayAudio() {
        // Does nothing when no path was set or it is empty; failures from start are printed rather
        // than thrown to the caller.
        if (::url.isInitialized && !TextUtils.isEmpty(url)) {
            try {
                ijkPlayer.start()
                showPause()
                uiHandler.sendEmptyMessageDelayed(HANDLE_PROGRESS, UPDATE_PROGRESS_INTERVAL)
                completed = false
                stateListener?.onStart()
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }
    }

    fun resumePlayAudio() {
        ijkPlayer.resume()
        stateListener?.onResume()
    }

    private fun showPause() {
        findViewById<ImageButton>(R.id.iv_play).setBackgroundResource(R.drawable.btn_audio_pause)
    }

    private fun showPlay() {
        findViewById<ImageButton>(R.id.iv_play).setBackgroundResource(R.drawable.btn_audio_play)
    }

    private fun setProgress(progress: Int) {
    }

    private fun updateProgress() {
        currentProgress = ijkPlayer.getCurrentProgress()
        fullProgress = ijkPlayer.getFullProgress()
        // Skips the bar while the duration is still 0, which would otherwise divide by zero; the
        // time label is updated either way.
        if (fullProgress != 0L) {
            // e.g. 30000 of 120000 gives 250.
            findViewById<SeekBar>(R.id.audio_seekbar).progress = (TOTAL_PROGRESS * currentProgress / fullProgress).toInt()
        }
        findViewById<TextView>(R.id.tv_time).setText(StringUtils.generateTime(currentProgress) + "/" + StringUtils.generateTime(fullProgress))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels any pending tick before quitting the player so the loop does not query a
        // released player.
        uiHandler.removeMessages(HANDLE_PROGRESS)
        ijkPlayer.quit()
    }
}
