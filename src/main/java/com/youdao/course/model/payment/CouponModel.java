/*
 * A coupon the user may apply at payment. It holds its kind, its amount or rate, its valid period,
 * its texts, whether it can be combined with a coupon code, and the categories or courses it
 * covers.
 */
package com.youdao.course.model.payment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 优惠券
 */
public class CouponModel implements Serializable {

    private int id;
    /** 1 满减（定额），2 折扣（比例） */
    private int category;
    /** 定额时为金额，折扣时为比例 */
    private double promotionPrice;
    /**
     * Start and deadline bound when the coupon can be used; this class only holds them and checks
     * nothing.
     */
    private long startTime;
    private long deadline;
    private String description;
    /** 适用范围 */
    private String scopeDesc;
    /** 可与优惠码同时使用 */
    private boolean mutiplePromotion;
    private AvailableDetail availableDetail;

    public int getId() {
        return id;
    }

    public int getCategory() {
        return category;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDeadline() {
        return deadline;
    }

    public String getDescription() {
        return description;
    }

    public String getScopeDesc() {
        return scopeDesc;
    }

    public boolean isMutiplePromotion() {
        return mutiplePromotion;
    }

    public AvailableDetail getAvailableDetail() {
        return availableDetail;
    }

    /**
     * 适用范围：分类 id 或课程 id 列表
     */
    public static class AvailableDetail implements Serializable {

        /**
         * Ids of the categories the coupon covers, kept as strings; null unless filled.
         */
        private ArrayList<String> course_category;

        /**
         * Ids of the courses the coupon covers, kept as strings; null unless filled.
         */
        private ArrayList<String> course_id;

        public ArrayList<String> getCourse_category() {
            return course_category;
        }

        public ArrayList<String> getCourse_id() {
            return course_id;
        }
    }

}
