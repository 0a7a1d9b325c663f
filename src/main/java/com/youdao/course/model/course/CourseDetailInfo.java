/*
 * Serializable record of one course's detail page: category, pictures, prices, period, timing,
 * status, purchase flag, schedule and teacher lists, and display switches such as wapPage and
 * hideRegNum. Every field has a plain getter and setter with no checks or conversion, so values
 * pass through unchanged. Gson's SerializedName ties courseStatus to a lowercase JSON key, and the
 * two list fields start as empty ArrayLists.
 */
package com.youdao.course.model.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseDetailInfo implements Serializable{

	private int categoryId;//分类
	private String categoryName;//分类名称
	private String courseImgUrl; //课程宣传图片url
	private String courseIntroduction; //课程简介
	/**
	 * Prices are doubles, so sums or comparisons of amounts can carry binary rounding error, e.g.
	 * 0.1 + 0.2 is not exactly 0.3.
	 */
	private double courseOriginalPrice; //课程原价
	private double courseSalePrice; //课程售价
	private double coursePeriod; //课程周期
	/**
	 * Starts as an empty string, so getCourseTime is non-null unless setCourseTime(null) is
	 * called; courseTitle below follows the same rule.
	 */
	private String courseTime = "";//课程时间信息
	
	private String courseTitle = "";//课程标题
	/**
	 * Gson reads and writes this field under the key coursestatus, so a JSON key spelled
	 * courseStatus would not fill it.
	 */
	@SerializedName("coursestatus")
	private String courseStatus;//课程状态
	
	private String expireDate;//过期时间
	
	private long registrationDeadline;//截至报名日时间戳
	
	/**
	 * Initialized empty, so getSchedule is non-null by default; the getter returns this same list,
	 * so adding to it changes this object.
	 */
	private List<ScheduleInfo> schedule = new ArrayList<ScheduleInfo>();//课程表
	
	private List<TeacherInfo> teacherList = new ArrayList<TeacherInfo>();//教师团队
	
	/**
	 * Kept as an int with no conversion here, so any yes or no reading is left to callers.
	 */
	private int isBuy;//是否已购买
	
	private boolean wapPage; //课程详情页是否是用网页
	
	private String courseAppImage;//课程APP banner
	
	private String courseIntroductionUrl;//课程介绍网页链接
	
	private int userNum; //课程人数
	private boolean hideRegNum;// 是否隐藏报名人数
	
	public int getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCourseImgUrl() {
		return courseImgUrl;
	}

	public String getCourseIntroduction() {
		return courseIntroduction;
	}

	public double getCourseOriginalPrice() {
		return courseOriginalPrice;
	}

	public double getCourseSalePrice() {
		return courseSalePrice;
	}

	public double getCoursePeriod() {
		return coursePeriod;
	}

	public String getCourseTime() {
		return courseTime;
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public String getCourseStatus() {
		return courseStatus;
	}

	public String getExpireDate() {
		return expireDate;
	}
	
	public long getRegistrationDeadline() {
		return registrationDeadline;
	}

	public List<ScheduleInfo> getSchedule() {
		return schedule;
	}

	public List<TeacherInfo> getTeacherList() {
		return teacherList;
	}
	
	public int getUserNum(){
		return userNum;
	}

	public int getIsBuy() {
		return isBuy;
	}
	
	public boolean isWapPage() {
		return wapPage;
	}
	
	public void setWapPage(boolean wapPageType) {
		wapPage = wapPageType;
	}
	
	public String getCourseAppImage() {
		return courseAppImage;
	}
	
	public String getCourseIntroductionUrl() {
		return courseIntroductionUrl;
	}

	//Setter
	public void setCourseIntroductionUrl(String courseIntroductionUrl) {
		this.courseIntroductionUrl = courseIntroductionUrl;
	}

	public boolean isHideRegNum() {
		return hideRegNum;
	}

	public void setHideRegNum(boolean hideRegNum) {
		this.hideRegNum = hideRegNum;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCourseImgUrl(String courseImgUrl) {
		this.courseImgUrl = courseImgUrl;
	}

	public void setCourseAppImage(String courseAppImage) {
		this.courseAppImage = courseAppImage;
	}

	public void setCourseIntroduction(String courseIntroduction) {
		this.courseIntroduction = courseIntroduction;
	}

	public void setCourseOriginalPrice(double courseOriginalPrice) {
		this.courseOriginalPrice = courseOriginalPrice;
	}

	public void setCourseSalePrice(double courseSalePrice) {
		this.courseSalePrice = courseSalePrice;
	}

	public void setCoursePeriod(double coursePeriod) {
		this.coursePeriod = coursePeriod;
	}

	public void setCourseTime(String courseTime) {
		this.courseTime = courseTime;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public void setCourseStatus(String courseStatus) {
		this.courseStatus = courseStatus;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public void setRegistrationDeadline(long registrationDeadline) {
		this.registrationDeadline = registrationDeadline;
	}

	public void setIsBuy(int isBuy) {
		this.isBuy = isBuy;
	}
	
	
	
	//Setter
	public void setSchedule(List<ScheduleInfo> schedule) {
		this.schedule = schedule;
	}
	
	/**
	 * Works like setSchedule: the reference is kept, and null replaces the default empty teacher
	 * list.
	 */
	public void setTeacherList(List<TeacherInfo> teacherList) {
		this.teacherList = teacherList;
	}

	public void setUserNum(int userNum) {
		this.userNum = userNum;
	}
	
}
