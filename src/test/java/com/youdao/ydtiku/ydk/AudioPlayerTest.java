/*
 * Checks that AudioPlayer starts playback at its start time and reaches completion. IjkMediaPlayer
 * is told that an empty temp file lasts 6000 ms, the start is set to 0.05 and the end to 1.0, and
 * the main looper is then advanced 2 seconds. The completion listener must have run by then.
 */
package com.youdao.ydtiku.ydk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    @Test
    public void playbackBeginsAtTheStartTime() throws Exception {
        File voice = File.createTempFile("voice", ".mp3");
        IjkMediaPlayer.setMediaDuration(voice.getPath(), 6000);
        final AudioPlayer player = AudioPlayer.getInstance();
        // A one-element array lets the anonymous listener set the flag that the test reads
        // afterwards.
        final boolean[] ended = {false};
        // 0.05 reads as 0 min 5 s, so one second of the six is left to play; the end lies past it.
        player.setStartTime(0.05f);
        player.setEndTime(1.0f);
        player.playAudioUrl(voice.getPath(), new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mediaPlayer) {
                player.complete();
                ended[0] = true;
            }
        });
        // Advances the main looper's clock by 2 s and runs everything due in that time, which
        // covers the one second left to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ended[0]);
    }
}
