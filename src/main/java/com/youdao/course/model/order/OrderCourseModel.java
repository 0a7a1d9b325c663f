/*
 * One course inside an ordered package, with its cover, category, start time and teachers. Two
 * helpers turn the start time and the teacher list into display text for the order list.
 */
package com.youdao.course.model.order;

import com.youdao.course.model.course.CourseCategoryDetail;
import com.youdao.course.model.course.TeacherInfo;
import com.youdao.tools.DateUtils;
import java.io.Serializable;
import java.util.List;

/**
 * 订单（课程包）中的一门课
 */
public class OrderCourseModel implements Serializable {

    private String courseId;
    private String courseTitle;
    private String courseImage;
    private CourseCategoryDetail courseCategory;
    private long startTime;
    private List<TeacherInfo> teacherList;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public CourseCategoryDetail getCourseCategory() {
        return courseCategory;
    }

    public long getStartTime() {
        return startTime;
    }

    public List<TeacherInfo> getTeacherList() {
        return teacherList;
    }

    /**
     * 开课日期，例如 "2018-05-01 开课"，没有时间时为空串
     */
    public String showTimeInOrderAdapter() {
        // A start time of 0 or less counts as unset and gives an empty string; otherwise DateUtils
        // formats it with the yyyy-MM-dd pattern.
        return startTime > 0 ? DateUtils.getSimpleDate(startTime, "yyyy-MM-dd") + " 开课" : "";
    }

    /**
     * 主讲老师，以空格分隔
     */
    public String showTeacherInOrderAdapter() {
        StringBuilder builder = new StringBuilder();
        // A null teacher list gives an empty string rather than an error.
        if (teacherList != null) {
            for (TeacherInfo teacher : teacherList) {
                // A space goes in only once something has been appended, so teachers A and B give
                // "A B" with no leading or trailing space.
                if (builder.length() > 0) {
                    builder.append(" ");
                }
                builder.append(teacher.getName());
            }
        }
        return builder.toString();
    }

}
