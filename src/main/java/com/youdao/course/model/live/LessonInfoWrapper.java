/*
 * Holds a single LessonInfo in a package-private field, which stays null until setLesson is
 * called.
 */
package com.youdao.course.model.live;

import com.youdao.course.model.course.LessonInfo;

/**
 * @Description: 单个课节信息的封装类
 */
public class LessonInfoWrapper {
    LessonInfo lesson ;

    public LessonInfo getLesson() {
        return lesson;
    }

    public void setLesson(LessonInfo lesson) {
        this.lesson = lesson;
    }
}
