/*
 * A course category as an id and name pair; the constructor sets both, and the getters only read
 * them back.
 */
package com.youdao.course.model.course;

import java.io.Serializable;

/**
 * 课程分类
 */
public class CourseCategory implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public CourseCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

}
