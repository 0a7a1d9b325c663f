/*
 * A holder of a response's body bytes, header map, header array and network time in ms, in public
 * fields set as given by the constructor.
 */
package com.youdao.ydinternet;

import org.apache.http.Header;

import java.util.Map;

/**
 * The raw answer of a request: body bytes and headers.
 */
public class YDNetworkResponse {

    public byte[] data;

    public Map<String, String> headers;

    /**
     * The array can hold repeated headers, such as several Set-Cookie lines, which a map keyed by
     * name cannot.
     */
    public Header[] allHeaders;

    public long networkTimeMs;

    public YDNetworkResponse(byte[] data, Map<String, String> headers, Header[] allHeaders, long networkTimeMs) {
        this.data = data;
        this.headers = headers;
        this.allHeaders = allHeaders;
        this.networkTimeMs = networkTimeMs;
    }
}
