// Stand-in for ijkplayer: there is no native decoder here, so playback runs on the clock. A data
// source is prepared asynchronously (onPrepared on the main looper); while started, the position
// advances with SystemClock at the set speed and completion fires at the duration. A local file
// that does not exist fails the prepare with onError. The duration is what the decoder would read
// from the stream: a run or a test states it with setMediaDuration; an unstated one is 0, as for a
// live stream, which plays on without completing.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {

    private static final Map<String, Long> DURATIONS = new HashMap<>();

    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STARTED = 4;
    private static final int PAUSED = 5;
    private static final int COMPLETED = 6;
    private static final int STOPPED = 7;
    private static final int ERROR = 8;
    private static final int END = 9;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private String dataSource;
    private long duration;
    private long position;
    private long startedAt;
    private float speed = 1.0f;
    private boolean startWhenPrepared;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnTimedTextListener onTimedTextListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            synchronized (IjkMediaPlayer.this) {
                if (state != STARTED) {
                    return;
                }
                position = duration;
                state = COMPLETED;
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    /**
     * Does nothing and ignores libLoader; the library's player loads its native libraries here,
     * through the loader it is given.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    /**
     * Does nothing in this stub; in the library this is a native method.
     */
    public static void native_profileBegin(String libName) {
    }

    /**
     * The length of the media at dataSource, in milliseconds, as its stream tells it.
     */
    public static void setMediaDuration(String dataSource, long durationMs) {
        synchronized (DURATIONS) {
            DURATIONS.put(dataSource, durationMs);
        }
    }

    @Override
    public synchronized void setDataSource(String path) throws IOException {
        if (state != IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        dataSource = path;
        state = INITIALIZED;
    }

    /**
     * The context and headers are dropped here; the library's player passes the headers on with
     * the stream request.
     */
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        setDataSource(uri.toString());
    }

    /**
     * Ignores the holder, so no frames are drawn; the library's player renders video into the
     * holder's surface.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setAudioStreamType(int streamType) {
    }

    @Override
    public synchronized void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = PREPARING;
        final boolean missing = isMissingFile(dataSource);
        synchronized (DURATIONS) {
            Long known = DURATIONS.get(dataSource);
            duration = known == null ? 0 : known;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (missing) {
                    fail(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    return;
                }
                synchronized (IjkMediaPlayer.this) {
                    if (state != PREPARING) {
                        return;
                    }
                    state = PREPARED;
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
                // A start() asked for while preparing, and not taken back since, begins now.
                if (startWhenPrepared) {
                    start();
                }
            }
        });
    }

    @Override
    public synchronized void start() {
        if (state == PREPARING) {
            startWhenPrepared = true;
        } else if (state == PREPARED || state == PAUSED || state == COMPLETED) {
            if (state == COMPLETED) {
                position = 0;
            }
            state = STARTED;
            startWhenPrepared = false;
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    @Override
    public synchronized void pause() {
        if (state == PREPARING || state == PREPARED) {
            startWhenPrepared = false;
        } else if (state == STARTED) {
            position = getCurrentPosition();
            state = PAUSED;
            handler.removeCallbacks(completion);
        }
    }

    @Override
    public synchronized void stop() {
        if (state == STARTED || state == PAUSED || state == PREPARED || state == COMPLETED || state == PREPARING) {
            position = getCurrentPosition();
            state = STOPPED;
            startWhenPrepared = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public synchronized void reset() {
        handler.removeCallbacksAndMessages(null);
        state = IDLE;
        dataSource = null;
        duration = 0;
        position = 0;
        startWhenPrepared = false;
    }

    @Override
    public synchronized void release() {
        reset();
        state = END;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onErrorListener = null;
        onTimedTextListener = null;
    }

    @Override
    public synchronized void seekTo(long msec) {
        if (state != PREPARING && state != PREPARED && state != STARTED && state != PAUSED && state != COMPLETED) {
            return;
        }
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        startedAt = SystemClock.uptimeMillis();
        if (state == COMPLETED) {
            state = PAUSED;
        }
        scheduleCompletion();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    public synchronized void setSpeed(float speed) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        scheduleCompletion();
    }

    @Override
    public synchronized boolean isPlaying() {
        return state == STARTED;
    }

    @Override
    public synchronized boolean isPlayable() {
        return state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETED;
    }

    @Override
    public synchronized long getCurrentPosition() {
        if (state != STARTED) {
            return position;
        }
        long now = position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        return duration > 0 ? Math.min(now, duration) : now;
    }

    @Override
    public synchronized long getDuration() {
        return duration;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /**
     * The listener is stored but never called here, while the library's player reports buffering
     * percentages through it.
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Never called here, since no subtitles are decoded; the library's player delivers each
     * decoded cue through this listener.
     */
    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        onTimedTextListener = listener;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (state == STARTED && duration > 0) {
            handler.postDelayed(completion, (long) ((duration - position) / speed));
        }
    }

    private void fail(int what, int extra) {
        synchronized (this) {
            if (state != PREPARING) {
                return;
            }
            state = ERROR;
        }
        boolean handled = onErrorListener != null && onErrorListener.onError(this, what, extra);
        if (!handled && onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    /**
     * Streams (http, rtmp, content, ...) are taken as reachable; a plain path or a file: URI must
     * name an existing file.
     */
    private static boolean isMissingFile(String source) {
        if (source == null) {
            return true;
        }
        String path = source;
        if (source.startsWith("file:")) {
            path = Uri.parse(source).getPath();
        } else if (source.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
            return false;
        }
        return path == null || !new File(path).isFile();
    }
}
