/*
 * The exception log list starts empty, so getExLogs returns non-null unless setExLogs was given
 * null.
 */
package com.youdao.course.model.live;

import java.util.ArrayList;

/**
 * 描述：心跳接口返回的数据
 */

public class LiveHeartBeatData {
    private ArrayList<LiveExceptionModel> exLogs = new ArrayList<LiveExceptionModel>();

    public ArrayList<LiveExceptionModel> getExLogs() {
        return exLogs;
    }

    public void setExLogs(ArrayList<LiveExceptionModel> exLogs) {
        this.exLogs = exLogs;
    }
}
