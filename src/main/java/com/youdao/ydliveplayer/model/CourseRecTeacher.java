package com.youdao.ydliveplayer.model;

/**
 * A teacher of a recommended course.
 */
public class CourseRecTeacher {

    public String name;
    public String imgUrl;
}
