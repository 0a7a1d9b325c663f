/*
 * Tests YDLogTracker's upload path end to end against an HttpServer on a free local port. Events
 * given to doEvent are queued and sent on forceUpload as one URL-encoded batchLog POST, carrying
 * the count and the log server's own parameters. The handler decodes each body into a queue that
 * the test polls. The status the handler answers with is held in a one-element array, so the test
 * can switch it to 500 midway; after that, the refused batch is expected in the failed-log
 * database with one retry counted. tearDown releases the tracker and stops the server so the next
 * test's init starts over.
 */
package com.youdao.logstats.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.youdao.logstats.db.DBFailedLogManager;
import com.youdao.logstats.model.FailedLog;
import com.youdao.logstats.model.Server;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class YDLogTrackerTest {

    private HttpServer server;

    @After
    public void tearDown() {
        YDLogTracker.release();
        server.stop(0);
    }

    @Test
    public void eventsAreQueuedAndUploadedAsOneBatch() throws Exception {
        final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        final int[] status = {200};
        // Port 0 lets the system pick a free port, read back below to build the log server's URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            bodies.add(URLDecoder.decode(out.toString("UTF-8"), "UTF-8"));
            // A response length of -1 sends the status with no body.
            exchange.sendResponseHeaders(status[0], -1);
            exchange.close();
        });
        server.start();

        Server logServer = new Server("http://127.0.0.1:" + server.getAddress().getPort() + "/log");
        logServer.getParams().put("product", "course");
        YDLogTracker.init(new LogConfig.Builder(RuntimeEnvironment.getApplication())
                .setDefaultServer(logServer).build());

        Map<String, String> first = new HashMap<>();
        first.put("action", "first");
        YDLogTracker.doEvent(first);
        Map<String, String> second = new HashMap<>();
        second.put("action", "second");
        YDLogTracker.doEvent(second);
        // the start-up pass of the new manager may drop an upload request queued before it runs
        String body = null;
        // Up to 50 rounds of forceUpload followed by a 200 ms wait, about ten seconds in all,
        // before giving up with body still null.
        for (int i = 0; i < 50 && body == null; i++) {
            YDLogTracker.forceUpload();
            body = bodies.poll(200, TimeUnit.MILLISECONDS);
        }
        assertTrue(body, body.contains("method=batchLog"));
        assertTrue(body, body.contains("count=2"));
        assertTrue(body, body.contains("product=course"));
        assertTrue(body, body.contains("\"action\":\"first\"") && body.contains("\"action\":\"second\""));
        // Nothing more within 300 ms: the two events went out once and are not sent again.
        assertEquals(null, bodies.poll(300, TimeUnit.MILLISECONDS));

        // a batch the server refuses is kept for a retry
        status[0] = 500;
        YDLogTracker.doEvent(first);
        YDLogTracker.forceUpload();
        // count=1 shows only the new event is in this batch; the two already accepted are not
        // resent.
        assertTrue(bodies.poll(10, TimeUnit.SECONDS).contains("count=1"));
        List<FailedLog> failed = new ArrayList<>();
        for (int i = 0; i < 50 && failed.isEmpty(); i++) {
            Thread.sleep(100);
            // only this server's batches: the app's own start logs to the host setting as well
            for (FailedLog log : new DBFailedLogManager(RuntimeEnvironment.getApplication()).getFailedLogs(5)) {
                if (logServer.getUrl().equals(log.getLogServer().getUrl())) {
                    failed.add(log);
                }
            }
        }
        assertEquals(1, failed.size());
        assertEquals(1, failed.get(0).getLogRetryTimes());
        assertEquals(logServer.getUrl(), failed.get(0).getLogServer().getUrl());
    }
}
