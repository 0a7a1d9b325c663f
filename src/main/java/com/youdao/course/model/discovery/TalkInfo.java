/*
 * A talk listed on the discovery page, identified by course and lesson ids, with a title, an image
 * and start and end times.
 */
package com.youdao.course.model.discovery;

import java.io.Serializable;

/**
 * 发现页的讲座
 */
public class TalkInfo implements Serializable {

    private String courseId;
    private String lessonId;
    private String title;
    private String img;
    /**
     * Start and end are longs kept as given; this class does no ordering check between them.
     */
    private long startTime;
    private long endTime;

    public String getCourseId() {
        return courseId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

}
