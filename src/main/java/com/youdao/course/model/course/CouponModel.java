/*
 * Holds the result of checking a coupon code on the older payment page, as a status code and the
 * discount amount as text.
 */
package com.youdao.course.model.course;

import java.io.Serializable;

/**
 * 优惠码校验结果（旧版支付页）
 */
public class CouponModel implements Serializable {

    /** -1 无效，1 可用，2 已使用，3 已过期 */
    private int status;
    /** 优惠金额 */
    private String price;

    public int getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

}
