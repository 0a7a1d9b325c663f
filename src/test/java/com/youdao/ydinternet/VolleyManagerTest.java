package com.youdao.ydinternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.youdao.ydvolley.VolleyError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VolleyManagerTest {

    private HttpServer server;

    @After
    public void tearDown() {
        VolleyManager.getInstance().release();
        // Only the first test sets server; the second uses a bare ServerSocket, which leaves this
        // field null.
        if (server != null) {
            server.stop(0);
        }
    }

    private static <T> T[] await(final T[] result) throws InterruptedException {
        // Polls at most 200 times with a 25 ms sleep, about five seconds, idling the main looper
        // each round because the listener is called there. It returns early once result[0] is set;
        // on timeout it returns the array with result[0] still null.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void postsTheAppsRequestWithItsHeadersAndParams() throws Exception {
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Reads the whole body, then records the method, the body and the X-Course header as one
        // line for the assertion below.
        server.createContext("/api", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[256];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            seen.add(exchange.getRequestMethod() + " " + body + " x=" + exchange.getRequestHeaders().getFirst("X-Course")
);
            byte[] answer = "{\"status\":1}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";

        VolleyManager.init(RuntimeEnvironment.getApplication());
        final String[] result = new String[1];
        BaseRequest request = new BaseRequest() {
            @Override
            public String getURL() {
                return url;
            }

            @Override
            public int getMethod() {
                // The assertion below expects method 1 to arrive as a POST that carries the params
                // as its body.
                return 1;
            }

            @Override
            public Map<String, String> getHeaders() {
                return Collections.singletonMap("X-Course", "1");
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", "7");
                return params;
            }
        };
        VolleyManager.Listener<String> listener = new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String response) {
                result[0] = response;
            }

            @Override
            public void onError(VolleyError error) {
                result[0] = "error " + error;
            }
        };
        VolleyManager.getInstance().doStringRequest(request, listener);
        assertEquals("{\"status\":1}", await(result)[0]);
        // The optional & lets the body end either right after id=7 or with a trailing separator.
        // On failure, the assertion message is the recorded line itself.
        assertTrue(seen.get(0), seen.get(0).matches("POST id=7&? x=1"));
    }

    @Test
    public void aLoginAnswersTwoCookiesAndBothReachTheParser() throws Exception {
        // a raw answer: the JDK's HttpServer would rewrite the header name as "Set-cookie"
        final java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (java.net.Socket client = socket.accept()) {
                java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(client.getInputStream()));
                // Reads request lines up to the blank one that ends the headers, then answers
                // without reading any body.
                while (!in.readLine().isEmpty()) {
                }
                client.getOutputStream().write(("HTTP/1.1 200 OK\r\nSet-Cookie: DICT_SESS=s1; Path=/\r\n"
                        + "Set-Cookie: DICT_LOGIN=l1; Path=/\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
            } catch (IOException ignored) {
            }
        }).start();
        final String url = "http://127.0.0.1:" + socket.getLocalPort() + "/login";

        VolleyManager.init(RuntimeEnvironment.getApplication());
        final Object[] result = new Object[1];
        VolleyManager.getInstance().doNetworkResponseRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return url;
            }
        }, new VolleyManager.Listener<YDNetworkResponse>() {
            @Override
            public void onSuccess(YDNetworkResponse response) {
                result[0] = response;
            }

            @Override
            public void onError(VolleyError error) {
                result[0] = error;
            }
        });
        await(result);
        YDNetworkResponse response = (YDNetworkResponse) result[0];
        // parseSetCookie picks the value of the named cookie from all the headers, so s1 and l1
        // must both have survived as separate Set-Cookie entries.
        assertEquals("s1", VolleyManager.parseSetCookie(response.allHeaders, "DICT_SESS"));
        assertEquals("l1", VolleyManager.parseSetCookie(response.allHeaders, "DICT_LOGIN"));
    }
}
