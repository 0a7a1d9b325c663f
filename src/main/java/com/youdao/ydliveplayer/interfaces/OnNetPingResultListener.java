package com.youdao.ydliveplayer.interfaces;

/**
 * Gets the query parameters that describe the network towards the stream hosts.
 */
public interface OnNetPingResultListener {

    void onResult(String params);
}
