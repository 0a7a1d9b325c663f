/*
 * A course that a coupon applies to, with its title, category name, status, whether the user has
 * bought it, sales figures, start time, lesson count and teachers. Every field is read through
 * getters only. The teacher list is returned as held, so it is null unless it was filled.
 */
package com.youdao.course.model.course;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券适用的课程
 */
public class CourseModel implements Serializable {

    private int id;
    private String courseTitle;
    private String categoryName;
    private int status;
    private boolean purchased;
    private int courseSaleNum;
    /**
     * Sale price as a double, so sums and comparisons carry binary rounding.
     */
    private double courseSalePrice;
    private long courseStartTime;
    private int lessonNum;
    private List<TeacherInfo> teacherList;

    public int getId() {
        return id;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getStatus() {
        return status;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public int getCourseSaleNum() {
        return courseSaleNum;
    }

    public double getCourseSalePrice() {
        return courseSalePrice;
    }

    public long getCourseStartTime() {
        return courseStartTime;
    }

    public int getLessonNum() {
        return lessonNum;
    }

    public List<TeacherInfo> getTeacherList() {
        return teacherList;
    }

}
