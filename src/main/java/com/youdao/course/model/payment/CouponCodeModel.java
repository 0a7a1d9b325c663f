/*
 * The result of checking a coupon code. It holds the discount from the code, the discount from a
 * coupon, the amount left to pay and whether code and coupon may apply together. It extends
 * BaseObservable so a data binding layout can observe it, and its fields are read through getters
 * only.
 */
package com.youdao.course.model.payment;

import android.databinding.BaseObservable;

import java.io.Serializable;

/**
 * 优惠码的校验结果（优惠码页的绑定观察它）
 */
public class CouponCodeModel extends BaseObservable implements Serializable {

    /** 0 可用，其他为不可用 */
    private int status;
    private String code;
    /** 优惠码优惠金额 */
    private double codePromotionPrice;
    /** 优惠券优惠金额 */
    private double couponPromotionPrice;
    /** 实付金额 */
    private double actualPrice;
    /** 可与优惠券同时使用 */
    private boolean multiple;

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public double getCodePromotionPrice() {
        return codePromotionPrice;
    }

    public double getCouponPromotionPrice() {
        return couponPromotionPrice;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public boolean isMultiple() {
        return multiple;
    }

}
