/*
 * Plain data holder for one recommended course: its text fields, limit and sale counts, and its
 * teacher list.
 */
package com.youdao.ydliveplayer.model;

import java.util.List;

/**
 * A course recommended in the live room.
 */
public class CourseRec {

    public String id;
    public String courseTitle;
    public String categoryName;
    public String courseSalePrice;
    public String courseTime;
    public String lessonNum;
    public int limitNum;
    public int courseSaleNum;
    public List<CourseRecTeacher> teacherList;
}
