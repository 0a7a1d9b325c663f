/*
 * Holds one list of CalendarCourseModel lessons, which stays null until set.
 */
package com.youdao.course.model.calendar;

import java.util.List;

public class CalendarDayModel {
    /**
     * Package-private, so same-package code can read or replace it without the accessors.
     */
    List<CalendarCourseModel> lessons;

    public List<CalendarCourseModel> getLessons() {
        return lessons;
    }

    public void setLessons(List<CalendarCourseModel> lessons) {
        this.lessons = lessons;
    }

}
