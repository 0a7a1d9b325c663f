/*
 * Course list entry with id, image, title, time text, category, prices, purchase and page flags,
 * lesson and live details, teachers, expiry text, comment count, status and live id, all through
 * plain accessors. expires() reports status 4, and toString spells the fields out. Unlike
 * CourseDetailInfo2, it keeps purchase as a boolean and status as an int.
 */
package com.youdao.course.model.course;

import java.util.List;

public class CourseInfo {
	private String courseId;
	private String courseAppImage;
	private String courseTitle;
	private String courseTime;
	private String categoryName;
	/**
	 * These initialisers repeat Java's defaults of 0.0, false and 0.
	 */
	private double courseOriginalPrice = 0.0;
	private double courseSalePrice = 0.0;
	/**
	 * Starts false, so an entry counts as not bought until a setter changes it.
	 */
	private boolean isBuy = false;
	private boolean wapPage = false;
	private int userNum = 0;
	private int index;
	private String lesson;
	private String subLesson;
	private String lessonId;
	private int live = 0;
	private int totalCourses;
	private long nextLiveTime;
	private boolean hideRegNum;
	/**
	 * teacher has no default, so getTeacher returns null until set, unlike CourseDetailInfo2's
	 * ready-made teacherList.
	 */
	private List<TeacherInfo> teacher;
	private String expireDate;
	private int comments;
	private int coursestatus;
	private String liveId;

	public String getLiveId() {
		return liveId;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getCourseAppImage() {
		return courseAppImage;
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public String getCourseTime() {
		return courseTime;
	}

	public double getCourseOriginalPrice() {
		return courseOriginalPrice;
	}

	public double getCourseSalePrice() {
		return courseSalePrice;
	}

	public boolean isBuy() {
		return isBuy;
	}

	public int getUserNum() {
		return userNum;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setCourseAppImage(String courseAppImage) {
		this.courseAppImage = courseAppImage;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public void setCourseTime(String courseTime) {
		this.courseTime = courseTime;
	}

	public void setCourseOriginalPrice(double courseOriginalPrice) {
		this.courseOriginalPrice = courseOriginalPrice;
	}

	public void setCourseSalePrice(double courseSalePrice) {
		this.courseSalePrice = courseSalePrice;
	}

	public void setBuy(boolean isBuy) {
		this.isBuy = isBuy;
	}

	public void setUserNum(int userNum) {
		this.userNum = userNum;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getLive() {
		return live;
	}

	public void setLive(int live) {
		this.live = live;
	}

	public int getTotalCourses() {
		return totalCourses;
	}

	public void setTotalCourses(int totalCourses) {
		this.totalCourses = totalCourses;
	}

	public long getNextLiveTime() {
		return nextLiveTime;
	}

	public void setNextLiveTime(long nextLiveTime) {
		this.nextLiveTime = nextLiveTime;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getLesson() {
		return lesson;
	}

	public void setLesson(String lesson) {
		this.lesson = lesson;
	}

	public String getSubLesson() {
		return subLesson;
	}

	public void setSubLesson(String subLesson) {
		this.subLesson = subLesson;
	}

	public boolean isWapPage() {
		return wapPage;
	}

	public void setWapPage(boolean wapPage) {
		this.wapPage = wapPage;
	}

	/**
	 * This is a second setter for the same field as setBuy, so either name updates isBuy.
	 */
	public void setIsBuy(boolean isBuy) {
		this.isBuy = isBuy;
	}

	public boolean isHideRegNum() {
		return hideRegNum;
	}

	public void setHideRegNum(boolean hideRegNum) {
		this.hideRegNum = hideRegNum;
	}

	public int getCoursestatus() {
		return coursestatus;
	}

	public void setCoursestatus(int coursestatus) {
		this.coursestatus = coursestatus;
	}

	public String getLessonId() {
		return lessonId;
	}

	public void setLessonId(String lessonId) {
		this.lessonId = lessonId;
	}

	public List<TeacherInfo> getTeacher() {
		return teacher;
	}

	public void setTeacher(List<TeacherInfo> teacher) {
		this.teacher = teacher;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	/**
	 * True only when coursestatus is exactly 4, so the default 0 counts as not expired.
	 */
	public boolean expires() {
		return this.coursestatus == 4;
	}

	public int getComments() {
		return comments;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes, so a null prints as 'null'; numbers and
		// booleans print bare, and teacher uses the list's own toString. For example, courseId
		// "c1" with coursestatus 4 gives text starting CourseInfo{courseId='c1', and ending ,
		// coursestatus=4}. A new field shows up here only once it is added to this chain.
		return "CourseInfo{" +
				"courseId='" + courseId + '\'' +
				", courseAppImage='" + courseAppImage + '\'' +
				", courseTitle='" + courseTitle + '\'' +
				", courseTime='" + courseTime + '\'' +
				", categoryName='" + categoryName + '\'' +
				", courseOriginalPrice=" + courseOriginalPrice +
				", courseSalePrice=" + courseSalePrice +
				", isBuy=" + isBuy +
				", wapPage=" + wapPage +
				", userNum=" + userNum +
				", index=" + index +
				", lesson='" + lesson + '\'' +
				", subLesson='" + subLesson + '\'' +
				", lessonId='" + lessonId + '\'' +
				", live=" + live +
				", totalCourses=" + totalCourses +
				", nextLiveTime=" + nextLiveTime +
				", hideRegNum=" + hideRegNum +
				", teacher=" + teacher +
				", expireDate='" + expireDate + '\'' +
				", comments=" + comments +
				", coursestatus=" + coursestatus +
				'}';
	}
}
