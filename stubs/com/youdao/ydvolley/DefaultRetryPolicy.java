// Stand-in for the maker's Volley fork (com.youdao.ydvolley): the API its callers use, handing the
// work (queue, dispatch threads, disk cache, retries, delivery on the main thread) to the served Volley.
package com.youdao.ydvolley;

/**
 * Timeout, retry count and backoff of a request (the served policy).
 */
public class DefaultRetryPolicy extends com.android.volley.DefaultRetryPolicy {

    public static final int DEFAULT_TIMEOUT_MS = com.android.volley.DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
    public static final int DEFAULT_MAX_RETRIES = com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES;
    public static final float DEFAULT_BACKOFF_MULT = com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT;

    public DefaultRetryPolicy() {
        super();
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
