/*
 * Data for a payment screen: course picture, title, sale price, mobile number, and flags for
 * promotion and address collection, each read and written unchanged.
 */
package com.youdao.course.model.course;

/**
 * @ClassName PaymentInfo.java
 * @about 付款信息
 */
public class PaymentInfo {

	private String courseImgUrl; //课程宣传图片url
	private String courseTitle;
	/**
	 * An unset price reads as 0.
	 */
	private double courseSalePrice = 0; //课程售价
	private String mobile;//手机
	/**
	 * Both flags default to false, so a fresh instance asks for neither the free promotion display
	 * nor an address until set.
	 */
	private boolean promotion = false;//是否是优惠码，显示免费
	private boolean address=false;//是否需要地址信息
	
	public String getCourseImgUrl() {
		return courseImgUrl;
	}
	public void setCourseImgUrl(String courseImgUrl) {
		this.courseImgUrl = courseImgUrl;
	}
	public double getCourseSalePrice() {
		return courseSalePrice;
	}
	public void setCourseSalePrice(double courseSalePrice) {
		this.courseSalePrice = courseSalePrice;
	}
	public String getCourseTitle() {
		return courseTitle;
	}
	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public boolean isPromotion() {
		return promotion;
	}
	public void setPromotion(boolean promotion) {
		this.promotion = promotion;
	}
	public boolean isAddress() {
		return address;
	}
	public void setAddress(boolean address) {
		this.address = address;
	}
	
}
