/*
 * Pairs an integer date with a live count. Both stay 0 until set, since nothing initialises them.
 */
package com.youdao.course.model.calendar;

/**
 * 日历课程月份展示model
 */
public class CalendarLiveNumModel {

    private int date;
    private int liveNum;

    public int getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(int liveNum) {
        this.liveNum = liveNum;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }
}
