/*
 * Everything the payment page needs for one item: its id and type, the buyer's mobile number, the
 * details of a course or of a package, and the coupons that can be used. itemType tells which of
 * course and packageInfo to read. The mobile number and the course can be replaced through
 * setters, and the rest is read-only.
 */
package com.youdao.course.model.payment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 支付页信息（课程或课程包）
 */
public class PaymentInfo implements Serializable {

    private String itemId;
    /** 1 课程，2 课程包 */
    private int itemType;
    private String mobile;
    private PaymentCourseInfo course;
    /**
     * Package details, read when itemType is 2. Its fields match the course's price, start time
     * and address and coupon switches, but the start time here is a long rather than text.
     */
    private PackageInfo packageInfo;
    /** 可用的优惠券 */
    private ArrayList<CouponModel> availableCoupon;

    public String getItemId() {
        return itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public PaymentCourseInfo getCourse() {
        return course;
    }

    public void setCourse(PaymentCourseInfo course) {
        this.course = course;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public ArrayList<CouponModel> getAvailableCoupon() {
        return availableCoupon;
    }

    /**
     * 课程包
     */
    public static class PackageInfo implements Serializable {

        private String packageTitle;

        private double price;

        private long startTime;

        private boolean addressUsable;

        private boolean couponUsable;

        public String getPackageTitle() {
            return packageTitle;
        }

        public double getPrice() {
            return price;
        }

        public long getStartTime() {
            return startTime;
        }

        public boolean isAddressUsable() {
            return addressUsable;
        }

        public boolean isCouponUsable() {
            return couponUsable;
        }
    }

}
