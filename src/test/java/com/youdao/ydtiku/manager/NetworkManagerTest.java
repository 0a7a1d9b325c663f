/*
 * Checks which Cookie header the requests from NetworkManager's shared OkHttpClient carry. A JDK
 * HttpServer on loopback, on a port the system picks (port 0), records each request's Cookie
 * header in arrival order. The test sends three requests in sequence: one before any cookie is
 * set, one after setCookie, and one that brings its own Cookie header. tearDown clears the cookie
 * because the singleton keeps it across tests.
 */
package com.youdao.ydtiku.manager;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The module's uploads carry the account cookie once it is set; a request with its own Cookie
 * header (the voice answer post) keeps it.
 */
public class NetworkManagerTest {
    private HttpServer server;
    private final List<String> cookies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A missing header gives null from getFirst, which is recorded as the string "null".
            cookies.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            // -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        NetworkManager.getInstance().setCookie(null);
        server.stop(0);
    }

    private void get(Request.Builder builder) throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
        // try-with-resources closes each response, so the client's connection is released before
        // the next call.
        try (Response response = NetworkManager.getInstance().getOkHttpClient()
                .newCall(builder.url(url).build()).execute()) {
            assertEquals(200, response.code());
        }
    }

    @Test
    public void accountCookieGoesWithRequestsThatHaveNone() throws Exception {
        get(new Request.Builder());
        NetworkManager.getInstance().setCookie("NTES_SESS=abc");
        get(new Request.Builder());
        get(new Request.Builder().addHeader("Cookie", "own=1"));

        assertEquals("null", cookies.get(0));
        assertEquals("NTES_SESS=abc", cookies.get(1));
        assertEquals("own=1", cookies.get(2));
    }
}
