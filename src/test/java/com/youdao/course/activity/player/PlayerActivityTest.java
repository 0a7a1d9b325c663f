/*
 * Checks that a lesson handed to the player as an encrypted download is decrypted next to it,
 * plays, and reports its playback position to the server when the screen closes. After closing,
 * the decrypted copy is removed and only the encrypted file is left. A second case checks that
 * decrypting returns exactly the bytes that were encrypted. Each case builds its encrypted file
 * first, then opens the player through the app's own intent helper, then drives the main looper so
 * playback and the closing steps can run.
 */
package com.youdao.course.activity.player;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.common.util.FileEncryptUtil;
import com.youdao.course.common.util.IntentManager;
import com.youdao.ydplayerview.YDPlayerView;
import com.youdao.ydtoolbar.YDToolBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import standin.server.StandInServer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** A downloaded lesson plays from its decrypted file and its progress is sent when the player closes. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * Supplies the local server that the app's requests reach during each test; its received
     * requests are read back below.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Before
    public void setUp() {
        // The progress endpoint answers with an empty body, so the report sent when the player
        // closes gets a reply.
        standIn.server().on("/play/progress.json", request -> "");
    }

    /**
     * Starts the player from a plain host activity through IntentManager, so the intent carries
     * its extras as the app builds them, then creates, starts and resumes PlayerActivity with that
     * intent.
     */
    private ActivityController<PlayerActivity> open(String url) {
        Activity downloads = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.startPlayerActivity(downloads, url, "第一课", "c9", "l3");
        Intent intent = shadowOf(downloads).getNextStartedActivity();
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    @Test
    public void aDownloadedLessonPlaysAndItsProgressIsSent() throws Exception {
        // A temp file is created and then swapped for a directory of the same name, which gives
        // each run a fresh, unique folder.
        File dir = File.createTempFile("downloads", "");
        dir.delete();
        dir.mkdirs();
        File plain = new File(dir, "lesson.yddec");
        try (FileOutputStream out = new FileOutputStream(plain)) {
            out.write(new byte[200]);
        }
        // The test then expects an encrypted copy named lesson.ydenc in the same folder, which is
        // what it opens below and checks at the end.
        assertTrue(FileEncryptUtil.getInstance().encrypt(plain.toURI().toString()));
        File stored = new File(dir, "lesson.ydenc");
        // The duration is keyed by the plain file's URI, so the player only gets a 60000 ms media
        // if it opens the decrypted file.
        IjkMediaPlayer.setMediaDuration(plain.toURI().toString(), 60000);

        ActivityController<PlayerActivity> player = open(stored.toURI().toString());
        // Advancing the main looper by 2000 ms lets playback run two seconds, so the progress sent
        // on close is expected to begin with 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        YDPlayerView view = player.get().findViewById(R.id.pv_player);
        assertTrue(view.isPlaying());
        assertEquals("第一课", ((YDToolBar) player.get().findViewById(R.id.toolbar)).getTitle().toString());
        // While the lesson plays, the decrypted file exists beside the encrypted one.
        assertTrue(plain.exists());

        // Finishing and then driving the lifecycle down to destroy is the close path that sends
        // the progress; the request leaves the main thread, so the test polls the server.
        player.get().finish();
        player.pause().stop().destroy();
        waitFor(() -> !standIn.server().received().isEmpty());
        StandInServer.Request first = standIn.server().received().get(0);
        String asked = first.path + "?" + first.query;
        assertTrue(asked, asked.startsWith("/play/progress.json?courseId=c9&lessonId=l3&progress=2"));
        // The file is kept encrypted again.
        assertFalse(plain.exists());
        assertTrue(stored.exists());

        // A lesson whose file is gone shows the error with its code.
        PlayerActivity missing = open(new File(dir, "gone.mp4").toURI().toString()).get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("错误码：3002", shadowOf(error).getMessage().toString());
    }

    @Test
    public void aShortDownloadedFileDecryptsToItsOwnBytes() throws Exception {
        File dir = File.createTempFile("downloads", "");
        dir.delete();
        dir.mkdirs();
        File plain = new File(dir, "short.yddec");
        // Bytes 1 to 100 differ at every position, so a result of zeros, shifted bytes or the
        // wrong length fails the comparison.
        byte[] content = new byte[100];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i + 1);
        }
        try (FileOutputStream out = new FileOutputStream(plain)) {
            out.write(content);
        }
        assertTrue(FileEncryptUtil.getInstance().encrypt(plain.toURI().toString()));

        // Opening the player decrypts short.ydenc back to short.yddec, which is then compared byte
        // for byte with the original.
        open(new File(dir, "short.ydenc").toURI().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(content, Files.readAllBytes(plain.toPath()));
    }
}
