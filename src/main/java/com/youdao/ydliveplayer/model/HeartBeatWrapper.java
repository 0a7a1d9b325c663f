package com.youdao.ydliveplayer.model;

/**
 * A heartbeat answer: issucc is 1 on success.
 */
public class HeartBeatWrapper {

    private int issucc;
    private HeartBeatModel value;

    public int getIssucc() {
        return issucc;
    }

    public HeartBeatModel getValue() {
        return value;
    }
}
