/*
 * Collects what the user chose on the payment page through setters: the price as text, the item
 * type, the mobile number, the shipping address, the coupon code and coupon id, and a remark.
 */
package com.youdao.course.model.payment;

import com.youdao.course.model.ShippingAddressInfo;
import java.io.Serializable;

/**
 * 提交订单的内容，以 JSON 放在下单地址中
 */
public class PaymentSubmitModel implements Serializable {

    /**
     * The price is a string here, while PaymentInfo keeps prices as doubles, so the caller decides
     * how the text is formatted.
     */
    private String price;
    private int itemType;
    private String mobile;
    private ShippingAddressInfo address;
    /**
     * Code and id are separate fields, one for a typed coupon code and one for a chosen coupon, so
     * both can be set at once.
     */
    private String couponCode;
    private String couponId;
    private String comment;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public ShippingAddressInfo getAddress() {
        return address;
    }

    public void setAddress(ShippingAddressInfo address) {
        this.address = address;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

}
