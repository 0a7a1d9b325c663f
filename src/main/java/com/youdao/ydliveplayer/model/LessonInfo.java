package com.youdao.ydliveplayer.model;

/**
 * The lesson shown under the player: title, subtitle and its time as text.
 */
public class LessonInfo {

    private String title;
    private String subTitle;
    private String timeStr;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
