/*
 * Checks FileUtils downloads against a small HTTP server that is started before each test and
 * stopped after it, and checks a file-extension rename. The server binds to a free loopback port
 * and serves fixed bytes at one path only, so any other path gets a not-found answer. base keeps
 * the real port, so the download calls reach the server.
 */
package com.youdao.course.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", exchange -> {
            byte[] body = "png-bytes".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadWritesTheFileAndReportsTheTimeTaken() throws Exception {
        // Starts at -1, so a value of 0 or more afterwards proves the callback ran; the array lets
        // the lambda write to it.
        final long[] consumed = {-1};
        // The ads directory does not exist yet, so downloadFile must create it before it writes
        // a.png.
        File dir = new File(folder.getRoot(), "ads");
        assertTrue(FileUtils.downloadFile(base + "/ad.png", dir.getPath(), "a.png",
                consumeTime -> consumed[0] = consumeTime));
        assertEquals("png-bytes", new String(Files.readAllBytes(new File(dir, "a.png").toPath()), "UTF-8"));
        assertTrue(consumed[0] >= 0);
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndNoCallback() {
        File dir = folder.getRoot();
        // No context matches /missing.png, so the server answers not found; the callback throws
        // and fails the test if it is ever called.
        assertFalse(FileUtils.downloadFile(base + "/missing.png", dir.getPath(), "b.png",
                consumeTime -> { throw new AssertionError("no callback on failure"); }));
        // An empty root shows that no partial b.png was left behind.
        assertEquals(0, dir.list().length);
    }

    @Test
    public void renameChangesOnlyTheExtension() throws Exception {
        // The leading dot and the two-dot name check that only the final extension is replaced.
        File video = folder.newFile(".abc123.yddec");
        assertTrue(FileUtils.renameFileSuffix(video.getPath(), "ydenc"));
        assertTrue(new File(folder.getRoot(), ".abc123.ydenc").exists());
        assertFalse(video.exists());
    }
}
