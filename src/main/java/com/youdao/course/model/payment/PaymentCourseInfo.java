/*
 * The course shown on the payment page, with its title, sale price, start time as ready-made text,
 * teacher text, and two switches for whether an address and a coupon apply. Most fields have
 * setters so the page can fill or adjust them, but teacherString is read-only here.
 */
package com.youdao.course.model.payment;

import java.io.Serializable;

/**
 * 支付页上的课程
 */
public class PaymentCourseInfo implements Serializable {

    private String courseTitle;
    private double courseSalePrice;
    /**
     * Start time held as display text, unlike the long start times in the other models.
     */
    private String startTime;
    /** 主讲老师 */
    private String teacherString;
    /** 需要收货地址 */
    private boolean addressUsable;
    /** 可用优惠券 */
    private boolean couponUsable;

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public double getCourseSalePrice() {
        return courseSalePrice;
    }

    public void setCourseSalePrice(double courseSalePrice) {
        this.courseSalePrice = courseSalePrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTeacherString() {
        return teacherString;
    }

    public boolean isAddressUsable() {
        return addressUsable;
    }

    public void setAddressUsable(boolean addressUsable) {
        this.addressUsable = addressUsable;
    }

    public boolean isCouponUsable() {
        return couponUsable;
    }

    public void setCouponUsable(boolean couponUsable) {
        this.couponUsable = couponUsable;
    }

}
