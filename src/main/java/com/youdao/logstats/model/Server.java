package com.youdao.logstats.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A log server: the upload URL with the headers and the form params sent with every batch. It is
 * stored as its JSON (LogStatsJson) beside the logs queued for it.
 */
public class Server {

    private String url;
    private Map<String, String> headers;
    private Map<String, String> params;

    public Server(String url) {
        this(url, new HashMap<String, String>(), new HashMap<String, String>());
    }

    public Server(String url, Map<String, String> headers, Map<String, String> params) {
        this.url = url;
        this.headers = headers;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
