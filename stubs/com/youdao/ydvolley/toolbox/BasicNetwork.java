// Stand-in for the maker's Volley fork (com.youdao.ydvolley): the API its callers use, handing the
// work (queue, dispatch threads, disk cache, retries, delivery on the main thread) to the served Volley.
package com.youdao.ydvolley.toolbox;

import android.os.SystemClock;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.youdao.ydvolley.Network;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Runs a request through the HTTP stack, retrying per its retry policy: a timeout gives
 * TimeoutError, no answer NoConnectionError, 401/403 AuthFailureError, any other status outside
 * 2xx ServerError (with the response), a lost body NetworkError. A 304 answers from the cache entry.
 * (The served BasicNetwork is not used: it needs the Apache HttpClient that the platform held.)
 */
public class BasicNetwork implements Network {

    private final HttpStack mHttpStack;

    public BasicNetwork(HttpStack httpStack) {
        mHttpStack = httpStack;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        long requestStart = SystemClock.elapsedRealtime();
        while (true) {
            HttpResponse httpResponse = null;
            byte[] responseContents = null;
            Map<String, String> responseHeaders = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            try {
                Map<String, String> headers = new HashMap<String, String>();
                addCacheHeaders(headers, request.getCacheEntry());
                httpResponse = mHttpStack.performRequest(request, headers);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                responseHeaders.putAll(convertHeaders(httpResponse.getAllHeaders()));
                long networkTimeMs = SystemClock.elapsedRealtime() - requestStart;
                if (statusCode == HttpStatus.SC_NOT_MODIFIED) {
                    Cache.Entry entry = request.getCacheEntry();
                    if (entry == null) {
                        return new NetworkResponse(statusCode, null, responseHeaders, true, networkTimeMs);
                    }
                    entry.responseHeaders.putAll(responseHeaders);
                    return new NetworkResponse(statusCode, entry.data, entry.responseHeaders, true,
                            networkTimeMs);
                }
                HttpEntity entity = httpResponse.getEntity();
                // An entity with no content stream gives an empty body here (readAll returns an
                // empty array for a null stream), whereas Volley's BasicNetwork throws ServerError
                // when the entity's stream is null.
                responseContents = entity != null ? readAll(entity.getContent()) : new byte[0];
                if (statusCode < 200 || statusCode > 299) {
                    throw new IOException("HTTP " + statusCode);
                }
                return new AllHeadersResponse(statusCode, responseContents, responseHeaders,
                        httpResponse.getAllHeaders(), networkTimeMs);
            } catch (SocketTimeoutException e) {
                attemptRetryOnException(request, new TimeoutError());
            } catch (MalformedURLException e) {
                throw new RuntimeException("Bad URL " + request.getUrl(), e);
            } catch (IOException e) {
                if (httpResponse == null) {
                    throw new NoConnectionError(e);
                }
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (responseContents == null) {
                    throw new NetworkError(e);
                }
                NetworkResponse networkResponse = new NetworkResponse(statusCode, responseContents,
                        responseHeaders, false, SystemClock.elapsedRealtime() - requestStart);
                if (statusCode == HttpStatus.SC_UNAUTHORIZED || statusCode == HttpStatus.SC_FORBIDDEN) {
                    attemptRetryOnException(request, new AuthFailureError(networkResponse));
                } else {
                    throw new ServerError(networkResponse);
                }
            }
        }
    }

    /**
     * Only hands the error to the retry policy, which throws it once attempts run out. Volley also
     * records retry and timeout markers in the request's event log and logs slow requests, and
     * this stub does neither.
     */
    private static void attemptRetryOnException(Request<?> request, VolleyError exception)
            throws VolleyError {
        RetryPolicy retryPolicy = request.getRetryPolicy();
        retryPolicy.retry(exception);
    }

    private static void addCacheHeaders(Map<String, String> headers, Cache.Entry entry) {
        if (entry == null) {
            return;
        }
        if (entry.etag != null) {
            headers.put("If-None-Match", entry.etag);
        }
        if (entry.lastModified > 0) {
            headers.put("If-Modified-Since", HttpHeaderParser.formatDate(entry.lastModified));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in == null) {
            return bytes.toByteArray();
        }
        try {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }

    protected static Map<String, String> convertHeaders(Header[] headers) {
        Map<String, String> result = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : headers) {
            result.put(header.getName(), header.getValue());
        }
        return result;
    }

    /** An answer that also keeps every header as received, repeated names (Set-Cookie) included. */
    public static class AllHeadersResponse extends NetworkResponse {
        public final Header[] allHeaders;

        AllHeadersResponse(int statusCode, byte[] data, Map<String, String> headers, Header[] allHeaders,
                long networkTimeMs) {
            super(statusCode, data, headers, false, networkTimeMs);
            this.allHeaders = allHeaders;
        }
    }
}
