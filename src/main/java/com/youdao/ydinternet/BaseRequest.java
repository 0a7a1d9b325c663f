package com.youdao.ydinternet;

import java.util.HashMap;
import java.util.Map;

/**
 * A request the app makes through {@link VolleyManager}: the URL, method (0 GET, 1 POST), headers,
 * form params and how to send it.
 */
public abstract class BaseRequest {

    public abstract String getURL();

    /** 0 GET, 1 POST. */
    public int getMethod() {
        return 0;
    }

    public Map<String, String> getHeaders() {
        return new HashMap<String, String>();
    }

    /** The form params of a POST (the JSON body of a JSON request); null for none. */
    public Map<String, String> getParams() {
        return null;
    }

    /** Less than 0 means the configured timeout. */
    public int getTimeoutMs() {
        return -1;
    }

    public int getNumRetries() {
        return 0;
    }

    public boolean shouldCache() {
        return false;
    }

    public String getTag() {
        return null;
    }
}
