/*
 * One step in an order's shipping progress: the status text and the time it was updated.
 */
package com.youdao.course.model.order;

import java.io.Serializable;

/**
 * 一条物流进度
 */
public class OrderExpressHistory implements Serializable {

    private String statusTxt;
    private long updateTime;

    public String getStatusTxt() {
        return statusTxt;
    }

    public long getUpdateTime() {
        return updateTime;
    }

}
