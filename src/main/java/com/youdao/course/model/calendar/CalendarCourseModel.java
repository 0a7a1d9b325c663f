/*
 * A read-only record of one lesson shown on a calendar day. Its fields have no setters and are
 * filled only by reflection-based parsing or deserialization.
 */
package com.youdao.course.model.calendar;

import java.io.Serializable;

/**
 * 日历中某天的一节课
 */
public class CalendarCourseModel implements Serializable {

    private int courseId;
    private int lessonId;
    /**
     * A String, unlike the int course and lesson ids.
     */
    private String liveId;
    private String courseTitle;
    private String lessonTitle;
    private long lessonStartTime;
    /** 0 未开始，1/2 直播中，3 已结束，4 回放，5 已过期 */
    private int status;

    public int getCourseId() {
        return courseId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public long getLessonStartTime() {
        return lessonStartTime;
    }

    public int getStatus() {
        return status;
    }

}
