/*
 * What an order bought. It is either a single course, with its title, cover, category, start time
 * and teachers, or a package, with a title and the courses it contains. Its display helpers follow
 * the same rules as OrderCourseModel, and it adds a way to ask for a resized cover url.
 */
package com.youdao.course.model.order;

import com.youdao.course.model.course.CourseCategoryDetail;
import com.youdao.course.model.course.TeacherInfo;
import com.youdao.tools.DateUtils;
import java.io.Serializable;
import java.util.List;

/**
 * 订单购买的课程或课程包
 */
public class OrderItemModel implements Serializable {

    private String courseTitle;
    private String courseImage;
    private CourseCategoryDetail courseCategory;
    private long startTime;
    private List<TeacherInfo> teacherList;
    private String packageTitle;
    /** 课程包中的课程 */
    private List<OrderCourseModel> courses;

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

    public String getPackageTitle() {
        return packageTitle;
    }

    public List<OrderCourseModel> getCourses() {
        return courses;
    }

    /**
     * 开课日期，例如 "2018-05-01 开课"，没有时间时为空串
     */
    public String showTimeInOrderAdapter() {
        // As in the course helper, a start time that is not above 0 gives an empty string.
        return startTime > 0 ? DateUtils.getSimpleDate(startTime, "yyyy-MM-dd") + " 开课" : "";
    }

    /**
     * 主讲老师，以空格分隔
     */
    public String showTeacherInOrderAdapter() {
        StringBuilder builder = new StringBuilder();
        if (teacherList != null) {
            for (TeacherInfo teacher : teacherList) {
                if (builder.length() > 0) {
                    builder.append(" ");
                }
                builder.append(teacher.getName());
            }
        }
        return builder.toString();
    }

    /**
     * 指定宽高的封面图地址（图片服务按 w、h 参数缩放）
     */
    public String getCourseImage(int width, int height) {
        // A null or empty url is returned unchanged, so no size parameters are added to it.
        if (courseImage == null || courseImage.length() == 0) {
            return courseImage;
        }
        // Uses & when the url already has a query and ? otherwise. For example, "a.jpg" at 200 by
        // 100 gives "a.jpg?w=200&h=100", and "a.jpg?x=1" gives "a.jpg?x=1&w=200&h=100". Any w or h
        // already in the url is left in place.
        return courseImage + (courseImage.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }

}
