/*
 * The category of a course inside an order, as an id and a name, exposed through getters only.
 */
package com.youdao.course.model.course;

import java.io.Serializable;

/**
 * 订单里课程的分类
 */
public class CourseCategoryDetail implements Serializable {

    private int categoryId;
    private String categoryName;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

}
