/*
 * A node in the older course schedule tree. A node may hold a single lesson, a list of lessons, or
 * child nodes, and category marks live versus recorded.
 */
package com.youdao.course.model.course;

import java.io.Serializable;
import java.util.List;

/**
 * 课程表的一个节点（章、节或课时），旧版课程详情使用
 */
public class ScheduleInfo implements Serializable {

    private String title;
    /** 0 直播，1 录播 */
    private int category;
    private LessonInfo lesson;
    private List<LessonInfo> lessonList;
    /**
     * Child nodes of the same type, so walking the schedule is recursive; this is null unless it
     * was filled.
     */
    private List<ScheduleInfo> subList;

    public String getTitle() {
        return title;
    }

    public int getCategory() {
        return category;
    }

    public LessonInfo getLesson() {
        return lesson;
    }

    public List<LessonInfo> getLessonList() {
        return lessonList;
    }

    public List<ScheduleInfo> getSubList() {
        return subList;
    }

}
