package com.youdao.ydliveplayer.model;

/**
 * The value of a heartbeat answer: the next interval in seconds, and the sign and live id of the
 * session the server holds for this user.
 */
public class HeartBeatModel {

    private int t;
    private String sign;
    private String liveId;

    public int getT() {
        return t;
    }

    public String getSign() {
        return sign;
    }

    public String getLiveId() {
        return liveId;
    }
}
