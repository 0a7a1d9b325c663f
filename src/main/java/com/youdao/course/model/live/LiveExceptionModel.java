/*
 * One playback problem reported in a live heartbeat, counted by type. The constructor sets both
 * values, and there are no setters to change them later.
 */
package com.youdao.course.model.live;

import java.io.Serializable;

/**
 * 心跳中上报的播放异常：类型和次数
 */
public class LiveExceptionModel implements Serializable {

    private String type;
    private int count;

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public LiveExceptionModel(String type, int count) {
        this.type = type;
        this.count = count;
    }

}
