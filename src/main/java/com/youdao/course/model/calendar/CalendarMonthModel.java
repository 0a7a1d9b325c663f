/*
 * Groups a lessons list, a list of per-date live counts (CalendarLiveNumModel) and an integer
 * month. Both lists start null.
 */
package com.youdao.course.model.calendar;

import java.util.List;

public class CalendarMonthModel {

    /**
     * Both lists are package-private, so same-package code can reach them directly as well as
     * through the accessors.
     */
    List<CalendarCourseModel> lessons;
    List<CalendarLiveNumModel> month;
    private int monthInt;

    public List<CalendarCourseModel> getLessons() {
        return lessons;
    }

    public void setLessons(List<CalendarCourseModel> lessons) {
        this.lessons = lessons;
    }

    public List<CalendarLiveNumModel> getMonth() {
        return month;
    }

    public void setMonth(List<CalendarLiveNumModel> month) {
        this.month = month;
    }

    public int getMonthInt() {
        return monthInt;
    }

    public void setMonthInt(int monthInt) {
        this.monthInt = monthInt;
    }
}
