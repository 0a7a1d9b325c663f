/*
 * Runs DownloadManager end to end against an HttpServer on a free loopback port. A request is
 * enqueued with a listener, the worker fetches it into the destination file, and the listener and
 * the query cursor report the outcome. getInstance keeps a process-wide instance, so setUp clears
 * it by reflection and each test builds a queue on its own application. The three tests cover a
 * finished and a failed download with removal, a restart while bytes are still arriving, and a
 * download held until the network returns.
 */
package com.youdao.downloadprovider;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private HttpServer server;

    /** Each test gets a queue on its own application (the queue is a process-wide instance). */
    @Before
    public void setUp() throws Exception {
        // Setting the static sInstance field to null makes the next getInstance build a new queue.
        Field instance = DownloadManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        // Every test here creates server before this runs.
        server.stop(0);
    }

    /**
     * Collects outcomes by download id; only finish and failure are kept, since the tests check
     * nothing else.
     */
    private static class Outcome implements DownloadStatusObserver.DownloadListener {
        final Map<Long, String> finished = new HashMap<>();
        final Map<Long, String> failed = new HashMap<>();

        public void onDownloadPending(long id, String path) {
        }

        public void onDownloadPause(long id, String path) {
        }

        public void onDownloadProgress(long id, long current, long total, String path) {
        }

        public void onDownloadFinish(long id, String path) {
            finished.put(id, path);
        }

        public void onDownloadFailed(long id, String errMsg) {
            failed.put(id, errMsg);
        }
    }

    @Test
    public void queuedDownloadsAreFetchedIntoTheirFilesAndReportTheirOutcome() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/video.mp4", exchange -> {
            // Echoes the Referer header into the body, so the file's content shows the request
            // header was sent.
            byte[] body = ("lesson from " + exchange.getRequestHeaders().getFirst("Referer")).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();

        DownloadManager dm = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        Outcome outcome = new Outcome();
        // The destination sits in a subfolder, a, that does not exist yet.
        long ok = dm.enqueue(new DownloadManager.Request(Uri.parse(base + "/video.mp4"))
                .setDestinationUri(Uri.fromFile(new File(dir, "a/lesson.mp4")))
                .addRequestHeader("Referer", "http://live.example")
                .setAllowedNetworkTypes(3), outcome);
        // No context serves /none.mp4, so this download gets a not-found answer and fails.
        long missing = dm.enqueue(new DownloadManager.Request(Uri.parse(base + "/none.mp4"))
                .setDestinationUri(Uri.fromFile(new File(dir, "b.mp4"))), outcome);

        // Polls up to 100 times at 50 ms (about 5 seconds), idling the main looper so that
        // listener calls posted there run, until both downloads have reported.
        for (int i = 0; i < 100 && (outcome.finished.size() + outcome.failed.size()) < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String localUri = outcome.finished.get(ok);
        assertEquals(Uri.fromFile(new File(dir, "a/lesson.mp4")).toString(), localUri);
        assertEquals("lesson from http://live.example",
                new String(Files.readAllBytes(new File(Uri.parse(localUri).getPath()).toPath()), "UTF-8"));
        // The failure message is the ERROR_UNHANDLED_HTTP_CODE value as text.
        assertEquals(String.valueOf(DownloadManager.ERROR_UNHANDLED_HTTP_CODE), outcome.failed.get(missing));

        // Only the successful download matches this filter, so the failed one is not in the
        // cursor.
        Cursor done = dm.query(new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL));
        assertTrue(done.moveToFirst());
        assertEquals(ok, done.getLong(done.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)));
        assertEquals(1, done.getCount());
        done.close();

        // remove returns the number of rows removed and deletes the downloaded file.
        assertEquals(1, dm.remove(ok));
        assertTrue(!new File(dir, "a/lesson.mp4").exists());
    }

    private static int pausedCount(DownloadManager dm) {
        // The cursor is closed in finally, even if counting throws.
        Cursor paused = dm.query(new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_PAUSED));
        try {
            return paused.getCount();
        } finally {
            paused.close();
        }
    }

    @Test
    public void restartOfARunningDownloadKeepsItsFile() throws Exception {
        final CountDownLatch restarted = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/video.mp4", exchange -> {
            // Declares 10 bytes but sends only the first 6 ("lesson"), then holds until the
            // restart has been requested before it sends the last 4.
            exchange.sendResponseHeaders(200, 10);
            OutputStream out = exchange.getResponseBody();
            out.write("lesson".getBytes("UTF-8"));
            out.flush();
            try {
                restarted.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            out.write(" one".getBytes("UTF-8"));
            out.close();
        });
        server.start();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "running.mp4");

        DownloadManager dm = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        Outcome outcome = new Outcome();
        long id = dm.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/video.mp4"))
                .setDestinationUri(Uri.fromFile(file)), outcome);
        // The file appears once the first bytes are written, so the restart lands while the
        // download is running.
        waitFor(file::exists);
        dm.restartDownload(id);
        // Releases the held response only after restartDownload, so the rest of the body arrives
        // after the restart.
        restarted.countDown();
        waitFor(() -> outcome.finished.containsKey(id) || outcome.failed.containsKey(id));

        assertEquals(Uri.fromFile(file).toString(), outcome.finished.get(id));
        // The file holds exactly the 10 declared bytes, with nothing lost or repeated across the
        // restart.
        assertEquals("lesson one", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void downloadWaitingForTheNetworkStartsWhenTheNetworkComesBack() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/video.mp4", exchange -> {
            byte[] body = "lesson".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the enqueued download waits in the paused state.
        shadowOf(cm).setActiveNetworkInfo(null);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "offline.mp4");

        DownloadManager dm = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        Outcome outcome = new Outcome();
        long id = dm.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/video.mp4"))
                .setDestinationUri(Uri.fromFile(file)), outcome);
        waitFor(() -> pausedCount(dm) > 0);
        // Exactly one paused row: the download just enqueued.
        assertEquals(1, pausedCount(dm));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // After the connected Wi-Fi network is set, this broadcast tells the queue that
        // connectivity changed, so the paused download can start.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> outcome.finished.containsKey(id) || outcome.failed.containsKey(id));

        assertEquals(Uri.fromFile(file).toString(), outcome.finished.get(id));
        assertEquals("lesson", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }
}
