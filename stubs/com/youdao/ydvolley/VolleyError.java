// Stand-in for the maker's Volley fork (com.youdao.ydvolley): the API its callers use, handing the
// work (queue, dispatch threads, disk cache, retries, delivery on the main thread) to the served Volley.
package com.youdao.ydvolley;

/**
 * Base of every error a request delivers; networkResponse is null when no response came back.
 */
public class VolleyError extends Exception {

    public final NetworkResponse networkResponse;
    private long networkTimeMs;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }
}
