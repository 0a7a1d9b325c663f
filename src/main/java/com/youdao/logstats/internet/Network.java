/*
 * Sends a BaseRequest as a URL-encoded form POST over HttpURLConnection and wraps the status and
 * body in an Apache HttpResponse. The request supplies the URL, the timeout, extra headers and the
 * parameters. The body is read fully into memory, and the connection is always disconnected before
 * returning or throwing.
 */
package com.youdao.logstats.internet;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Performs a BaseRequest over HttpURLConnection (form POST) and returns status and body.
 */
public class Network {

    /**
     * This is the fallback for both the connect and the read timeout when the request gives 0 or
     * less.
     */
    private static final int DEFAULT_TIMEOUT_MS = 10 * 1000;

    public HttpResponse performRequest(BaseRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getURL()).openConnection();
        try {
            int timeout = request.getTimeoutMs() > 0 ? request.getTimeoutMs() : DEFAULT_TIMEOUT_MS;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // It is set before the request's own headers, so a header named Content-Type from
            // getHeaders replaces it.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A null or empty parameter map gives an empty body, but the POST is still sent.
            byte[] body = encodeParams(request.getParams());
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();

            // Calling getResponseCode sends the request and waits for the status; an I/O failure
            // here propagates to the caller.
            int code = conn.getResponseCode();
            // The status line always says HTTP/1.1 whatever the server used; only the code and
            // message come from the response.
            BasicHttpResponse response = new BasicHttpResponse(
                    new BasicStatusLine(HttpVersion.HTTP_1_1, code, conn.getResponseMessage()));
            // Error statuses (400 and up) have their body on the error stream, and that stream may
            // be null.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // With no stream, the response has no entity, so callers must allow for that.
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
                in.close();
                response.setEntity(new ByteArrayEntity(bytes.toByteArray()));
            }
            return response;
        } finally {
            // Runs on success and on exceptions, so no connection is left open.
            conn.disconnect();
        }
    }

    private static byte[] encodeParams(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are URL-encoded as UTF-8, with a null value sent as an empty
                // string. For example {q: "a b", n: null} gives "q=a+b&n=", with pairs in the
                // map's iteration order.
                sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        }
        return sb.toString().getBytes("UTF-8");
    }
}
