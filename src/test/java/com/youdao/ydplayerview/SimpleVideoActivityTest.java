/*
 * Plays a temp file in SimpleVideoActivity and counts completions through the player's state
 * listener. IjkMediaPlayer is given a 3000 ms duration for the file's path. After one idle the
 * player must be running; after 3500 ms on the main looper's clock, past that duration, it must
 * have stopped and reported onComplete exactly once.
 */
package com.youdao.ydplayerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.youdao.tools.PreferenceUtil;
import com.youdao.ydplayerview.common.PlayerIntentConsts;
import com.youdao.ydplayerview.widget.PlayerInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SimpleVideoActivityTest {

    @Test
    public void playsALocalFileToItsEnd() throws Exception {
        File video = File.createTempFile("lesson", ".mp4");
        // The file is given content at the path the intent passes to the activity.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        IjkMediaPlayer.setMediaDuration(video.getPath(), 3000);
        PreferenceUtil.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleVideoActivity.class)
                .putExtra(PlayerIntentConsts.PLAYER_INTENT_URL, video.getPath())
                .putExtra(PlayerIntentConsts.PLAYER_INTENT_TITLE, "第一课");
        SimpleVideoActivity activity = Robolectric.buildActivity(SimpleVideoActivity.class, intent).setup().get();
        YDPlayerView player = activity.findViewById(R.id.player_view);
        final int[] completed = {0};
        player.setOnPlayerStateChangeListener(new PlayerInterface.onPlayerStateChangeListener() {
            public void onStart() { }
            public void onBufferStart() { }
            public void onBufferEnd() { }
            public void onPause() { }
            public void onResume() { }
            public void onStop() { }
            public void onComplete() {
                completed[0]++;
            }
        });

        // The first idle runs the work posted to the main looper during setup, which the next
        // assertion requires to have started playback.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));

        assertFalse(player.isPlaying());
        // Asserting a count of 1, rather than a flag, also catches a second onComplete.
        assertEquals(1, completed[0]);
    }
}
