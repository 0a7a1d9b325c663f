/*
 * Holds a single course list under data, null until setData is called.
 */
package com.youdao.course.model.course;

import java.util.ArrayList;

/**
 * @ClassName MyCoursePage2.java
 * @about 我的课程页面
 */
public class MyCoursePage2 {

	private ArrayList<CourseInfo> data;
    public ArrayList<CourseInfo> getData() {
        return data;
    }

    public void setData(ArrayList<CourseInfo> data) {
        this.data = data;
    }
}
