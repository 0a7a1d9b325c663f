/*
 * Serializable course-detail payload with prices, title and time text, status, registration and
 * purchase counts, schedule, teachers and books. Gson's @SerializedName maps the key coursestatus
 * onto courseStatus, and expired() reads that string. Title, time, schedule and teacher list start
 * non-null, while books and the other references start null.
 */
package com.youdao.course.model.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure, and
 * changing the fields changes it.
 */
public class CourseDetailInfo2 implements Serializable {
	private int categoryId;
	private String categoryName;
	private String courseImgUrl;
	private String courseAppImage;
	private String courseIntroduction;
	private String courseIntroductionUrl;
	private double courseOriginalPrice;
	private double courseSalePrice;
	/**
	 * The empty-string defaults keep title and time non-null when a parse that runs the
	 * no-argument constructor omits these keys.
	 */
	private String courseTitle = "";
	private String courseTime = "";
	/**
	 * Gson reads and writes this field under the key coursestatus instead of the field name.
	 */
	@SerializedName(value = "coursestatus")
	private String courseStatus;
	private String expireDate;
	private long registrationDeadline;
	/**
	 * Purchase state is an int here, while CourseInfo keeps it as a boolean.
	 */
	private int isBuy;
	private int userNum;
	/**
	 * These ready-made empty lists keep getSchedule and getTeacherList non-null unless a setter
	 * passes null.
	 */
	private List<ScheduleInfo2> schedule = new ArrayList<ScheduleInfo2>();
	private List<TeacherInfo> teacherList = new ArrayList<TeacherInfo>();
	private boolean wapPage;
	private boolean hideRegNum;
	private String courseId;
	private int doneNum;
	private int planNum;
	private double coursePeriod;
	/**
	 * books has no default, so getBooks returns null until it is set.
	 */
	private List<BookBean> books;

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

	public List<ScheduleInfo2> getSchedule() {
		return schedule;
	}

	public List<TeacherInfo> getTeacherList() {
		return teacherList;
	}

	public int getUserNum() {
		return userNum;
	}

	public int getIsBuy() {
		return isBuy;
	}

	public boolean isWapPage() {
		return wapPage;
	}

	public void setWapPage(boolean wapPage) {
		this.wapPage = wapPage;
	}

	public String getCourseAppImage() {
		return courseAppImage;
	}

	public String getCourseIntroductionUrl() {
		return courseIntroductionUrl;
	}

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

	public void setSchedule(List<ScheduleInfo2> schedule) {
		this.schedule = schedule;
	}

	public void setTeacherList(List<TeacherInfo> teacherList) {
		this.teacherList = teacherList;
	}

	public void setUserNum(int userNum) {
		this.userNum = userNum;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public int getDoneNum() {
		return doneNum;
	}

	public void setDoneNum(int doneNum) {
		this.doneNum = doneNum;
	}

	public int getPlanNum() {
		return planNum;
	}

	public void setPlanNum(int planNum) {
		this.planNum = planNum;
	}

  /**
   * Status is text, so the comparison is by string: "4" gives true, and any other value or null
   * gives false. CourseInfo.expires() makes the same check on an int.
   */
  public boolean expired() {
    return ("4").equals(this.courseStatus);
  }

	public List<BookBean> getBooks() {
		return books;
	}

	public void setBooks(List<BookBean> books) {
		this.books = books;
	}

	/**
	 * Non-static inner class: each BookBean holds a hidden reference to its enclosing
	 * CourseDetailInfo2. Creating one needs an outer instance, and Java-serializing a book also
	 * writes that outer object.
	 */
	public class BookBean implements Serializable {
		private String id;
		private String title;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
