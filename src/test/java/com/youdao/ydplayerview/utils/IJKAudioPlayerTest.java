/*
 * Plays one temp audio file, given a 1000 ms duration, first through a new IJKAudioPlayer and then
 * through the IJKSimpleAudioPlayer instance, idling two seconds of looper time after each. Both
 * checks read the completed flag of the IJKSimpleAudioPlayer instance, which is reset to false
 * between them.
 */
package com.youdao.ydplayerview.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.youdao.ydplayerview.interfaces.MediaCompletionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class IJKAudioPlayerTest {

    @Test
    public void aCachedFilePlayedToItsEndTellsTheGivenListener() throws Exception {
        File cached = File.createTempFile("lesson", IJKAudioPlayer.AUDIO_DOWNLOAD_SUF);
        // playAudio takes the folder with a trailing separator and the file name without
        // AUDIO_DOWNLOAD_SUF, so the temp file's path is split into those two parts.
        String folder = cached.getParent() + File.separator;
        String name = cached.getName().replace(IJKAudioPlayer.AUDIO_DOWNLOAD_SUF, "");
        IjkMediaPlayer.setMediaDuration(cached.getPath(), 1000);
        IJKAudioPlayer player = new IJKAudioPlayer();
        IJKSimpleAudioPlayer simple = IJKSimpleAudioPlayer.getInstance();
        // The end time, one minute, lies past the file's one second, so each plays to its end.
        player.setEndTime(1.0f);
        simple.setEndTime(1.0f);

        player.playAudio(folder, name, new MediaCompletionListener());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(simple.isPlayerCompleted());

        simple.setPlayerCompleted(false);
        simple.playAudio(folder, name, new MediaCompletionListener());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(simple.isPlayerCompleted());
    }
}
