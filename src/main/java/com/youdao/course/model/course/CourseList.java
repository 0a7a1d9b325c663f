/*
 * Holds one category's id and name alongside that category's courses; all three are plain fields
 * set and read unchanged, and courseList is null until set.
 */
package com.youdao.course.model.course;

import java.util.List;

/**
 * @ClassName CourseList.java
 * @about 课程列表
 */
public class CourseList {

	private List<CourseInfo> courseList;// 课程列表
	private int categoryId;// 分类id
	private String categoryName;// 分类名称

	public int getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public List<CourseInfo> getCourseList() {
		return courseList;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCourseList(List<CourseInfo> courseList) {
		this.courseList = courseList;
	}
}
