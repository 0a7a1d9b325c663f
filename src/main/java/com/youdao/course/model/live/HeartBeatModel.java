/*
 * The reply to a live heartbeat: the interval to the next beat and the current login signature.
 */
package com.youdao.course.model.live;

import java.io.Serializable;

/**
 * 直播心跳的返回
 */
public class HeartBeatModel implements Serializable {

    /** 心跳间隔 */
    private int t;
    /** 当前登录签名，不同则被挤下线 */
    private String sign;

    public int getT() {
        return t;
    }

    public String getSign() {
        return sign;
    }

}
