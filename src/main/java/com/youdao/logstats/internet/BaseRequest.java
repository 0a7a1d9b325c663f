package com.youdao.logstats.internet;

import java.util.Map;

/**
 * An upload request: sent as a form POST to getURL() with getHeaders() and getParams().
 */
public abstract class BaseRequest {

    public abstract String getURL();

    public Map<String, String> getHeaders() {
        return null;
    }

    public Map<String, String> getParams() {
        return null;
    }

    /** Connect and read timeout in ms; 0 or less means 10 s. */
    public int getTimeoutMs() {
        return 0;
    }
}
