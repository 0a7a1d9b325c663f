/*
 * Holds expired courses in a package-private field, null until setExpireCourses; same-package code
 * can also reach it without the getter.
 */
package com.youdao.course.model.course;

import java.util.List;

/**
 * @ClassName ExpireCoursePage.java
 * @about 过期课程页面
 */
public class ExpireCoursePage {
	
	List<CourseInfo> expireCourses;

	public List<CourseInfo> getExpireCourses() {
		return expireCourses;
	}

	public void setExpireCourses(List<CourseInfo> expireCourses) {
		this.expireCourses = expireCourses;
	}
	
	
}
