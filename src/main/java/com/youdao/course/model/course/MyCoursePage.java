/*
 * Splits a user's courses into started and not-started lists plus an int counter, with a count
 * summary from toString.
 */
package com.youdao.course.model.course;

import java.util.ArrayList;

/**
 * @ClassName MyCoursePage.java
 * @about 我的课程页面
 */
public class MyCoursePage {

	private ArrayList<CourseInfo> startCourses;//开课课程
	private ArrayList<CourseInfo> unstartCourses;//未开课课程
	private int unvalidNum = 0;
	
	public ArrayList<CourseInfo> getStartCourses() {
		return startCourses;
	}
	public void setStartCourses(ArrayList<CourseInfo> startCourses) {
		this.startCourses = startCourses;
	}
	public ArrayList<CourseInfo> getUnstartCourses() {
		return unstartCourses;
	}
	public void setUnstartCourses(ArrayList<CourseInfo> unstartCourses) {
		this.unstartCourses = unstartCourses;
	}
	public int getUnvalidNum() {
		return unvalidNum;
	}
	public void setUnvalidNum(int unvalidNum) {
		this.unvalidNum = unvalidNum;
	}
	@Override
	public String toString() {
		// Both lists start null, so both must be set first; e.g. 2 started and 3 unstarted give
		// "开课数：2,未开课数：3".
		String str = "开课数："+startCourses.size()+",未开课数："+unstartCourses.size();
		return str ;
	}
	
	
}
