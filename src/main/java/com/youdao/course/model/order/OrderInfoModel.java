/*
 * Order record whose setters store raw integer codes for item type, pay method, pay source, order
 * status and logistics status. The matching getters turn each code into a nested enum through a
 * switch and fall back to a fixed value for unknown codes. Each enum's toString returns the
 * Chinese label passed to its constructor. The helper methods combine these mappings:
 * canModifyAddress and isShowPayFrom read the mapped values, getSubStatusString reads the raw
 * codes, and the two coupon methods check the coupon and code description strings for emptiness.
 */
package com.youdao.course.model.order;

import com.youdao.course.model.ShippingAddressInfo;
import com.youdao.tools.StringUtils;

import java.io.Serializable;
import java.util.List;

public class OrderInfoModel implements Serializable {

    private String userId;
    private String orderId;
    private String itemId;
    /**
     * Raw code read by getItemType; there is no getter for the raw number.
     */
    private int itemType;
    private OrderItemModel item;
    private String codeDescription;
    private String payPrice;
    private String salePrice;
    private String comment;
    /**
     * payMethod, status, payFrom and logisticsStatus are also raw codes, and their getters return
     * enums rather than the stored int.
     */
    private int payMethod;
    private int status;

    private long orderTime;

    private long payTime;
    private String statusTxt;
    private ShippingAddressInfo address;
    private boolean expressage;
    private List<OrderExpressHistory> logisticsCurrent;
    private List<OrderExpressHistory> logisticsHistory;
    private List<OrderExpressInfoModel> expressInfo; //明细物流信息列表
    private int logisticsStatus; //物流状态
    private long expressageTime; //自动确认收货时间
    private String couponDescription;
    private int payFrom;
    //退单相关字段
    private String refundStatusTxt;
    //t2课程订单是否可退单
    private boolean refundable;
    //退款按钮可见
    private boolean refundVisible;
    //全部退款按钮是否可点击
    private boolean allRefundBtnClickable;
    //全部退款按钮是否可见
    private boolean allRefundable;
    //部分退款按钮是否可点击
    private boolean partRefundBtnClickable;
    //部分退款按钮是否可见
    private boolean partRefundable;
    //拒绝退款按钮是否可见
    private boolean withdrawable;
    //当前申请退款单
    private RefundCurRecord curRefundRecord;

    /**
     * Refund detail; it is kept separately from curRefundRecord and no method here reads either
     * one.
     */
    private RefundDetail detail;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * A plain string with no enum mapping, unlike itemType.
     */
    private String orderType;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * 1 gives COURSE and 2 gives PACKAGE, and every other code, such as 0 or 3, also gives COURSE,
     * so COURSE does not mean the stored value was 1.
     */
    public OrderCourseType getItemType() {
        switch (itemType) {
            case 1:
                return OrderCourseType.COURSE;
            case 2:
                return OrderCourseType.PACKAGE;
            default:
                return OrderCourseType.COURSE;
        }
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public OrderItemModel getItem() {
        return item;
    }

    public void setItem(OrderItemModel item) {
        this.item = item;
    }

    public String getCodeDescription() {
        return codeDescription;
    }

    public void setCodeDescription(String codeDescription) {
        this.codeDescription = codeDescription;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Codes 0 to 4 map in order to ALIPAY, DEBIT, CREDIT, WEIXIN and IOS, and any other code gives
     * NONE.
     */
    public PayMethod getPayMethod() {
        switch (payMethod) {
            case 0:
                return PayMethod.ALIPAY;
            case 1:
                return PayMethod.DEBIT;
            case 2:
                return PayMethod.CREDIT;
            case 3:
                return PayMethod.WEIXIN;
            case 4:
                return PayMethod.IOS;
            default:
                return PayMethod.NONE;
        }
    }

    /**
     * Codes 2 to 6 and 9 have their own sources; 0, 1, 7, 8 and every other value give DEFAULT.
     * For example, 9 gives HUAWEI and 1 gives DEFAULT.
     */
    public PayFrom getPayFrom() {
        switch (payFrom) {
            case 2:
                return PayFrom.EPAY;
            case 3:
                return PayFrom.VIRTUAL;
            case 4:
                return PayFrom.IOS;
            case 5:
                return PayFrom.WEIXIN;
            case 6:
                return PayFrom.ALIPAY;
            case 0:
                return PayFrom.DEFAULT;
            case 9:
                return PayFrom.HUAWEI;
            default:
                return PayFrom.DEFAULT;
        }
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * 10 gives UNPAID, 11 gives PAID, 12 gives CANCEL and 0 gives INVALID, and any other code,
     * such as 13, also gives PAID. canModifyAddress and isShowPayFrom inherit this fallback.
     */
    public OrderStatus getStatus() {
        switch (status) {
            case 10:
                return OrderStatus.UNPAID;
            case 11:
                return OrderStatus.PAID;
            case 12:
                return OrderStatus.CANCEL;
            case 0:
                return OrderStatus.INVALID;
            default:
                return OrderStatus.PAID;
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    public void setStatusTxt(String statusTxt) {
        this.statusTxt = statusTxt;
    }

    public ShippingAddressInfo getAddress() {
        return address;
    }

    public void setAddress(ShippingAddressInfo address) {
        this.address = address;
    }

    /**
     * 是不是邮寄课程
     */
    public boolean isExpressage() {
        return expressage;
    }

    public void setExpressage(boolean expressage) {
        this.expressage = expressage;
    }

    public List<OrderExpressInfoModel> getExpressInfo() {
        return expressInfo;
    }

    public void setExpressInfo(List<OrderExpressInfoModel> expressInfo) {
        this.expressInfo = expressInfo;
    }

    public long getExpressageTime() {
        return expressageTime;
    }

    public void setExpressageTime(long expressageTime) {
        this.expressageTime = expressageTime;
    }

    public List<OrderExpressHistory> getLogisticsCurrent() {
        return logisticsCurrent;
    }

    public void setLogisticsCurrent(List<OrderExpressHistory> logisticsCurrent) {
        this.logisticsCurrent = logisticsCurrent;
    }

    public List<OrderExpressHistory> getLogisticsHistory() {
        return logisticsHistory;
    }

    public void setLogisticsHistory(List<OrderExpressHistory> logisticsHistory) {
        this.logisticsHistory = logisticsHistory;
    }

    /**
     * Codes 0 to 4 return from the switch, and any other code falls through to NORMAL.
     */
    public LogisticsStatus getLogisticsStatus() {
        switch (logisticsStatus) {
            case 0:
                return LogisticsStatus.NORMAL;
            case 1:
                return LogisticsStatus.READYING;
            case 2:
                return LogisticsStatus.DISTRIBUTION;
            case 3:
                return LogisticsStatus.SENDING;
            case 4:
                return LogisticsStatus.DELIVERY_COMPLETE;
        }

        return LogisticsStatus.NORMAL;
    }

    public void setLogisticsStatus(int logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public void setPayFrom(int payFrom) {
        this.payFrom = payFrom;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public String getRefundStatusTxt() {
        return refundStatusTxt;
    }

    public void setRefundStatusTxt(String refundStatusTxt) {
        this.refundStatusTxt = refundStatusTxt;
    }

    public boolean isRefundable() {
        return refundable;
    }

    public void setRefundable(boolean refundable) {
        this.refundable = refundable;
    }

    public boolean isRefundVisible() {
        return refundVisible;
    }

    public void setRefundVisible(boolean refundVisible) {
        this.refundVisible = refundVisible;
    }

    public boolean isAllRefundBtnClickable() {
        return allRefundBtnClickable;
    }

    public void setAllRefundBtnClickable(boolean allRefundBtnClickable) {
        this.allRefundBtnClickable = allRefundBtnClickable;
    }

    public boolean isAllRefundable() {
        return allRefundable;
    }

    public void setAllRefundable(boolean allRefundable) {
        this.allRefundable = allRefundable;
    }

    public boolean isPartRefundBtnClickable() {
        return partRefundBtnClickable;
    }

    public void setPartRefundBtnClickable(boolean partRefundBtnClickable) {
        this.partRefundBtnClickable = partRefundBtnClickable;
    }

    public boolean isPartRefundable() {
        return partRefundable;
    }

    public void setPartRefundable(boolean partRefundable) {
        this.partRefundable = partRefundable;
    }

    public boolean isWithdrawable() {
        return withdrawable;
    }

    public void setWithdrawable(boolean withdrawable) {
        this.withdrawable = withdrawable;
    }

    public RefundCurRecord getCurRefundRecord() {
        return curRefundRecord;
    }

    public void setCurRefundRecord(RefundCurRecord curRefundRecord) {
        this.curRefundRecord = curRefundRecord;
    }

    public RefundDetail getDetail() {
        return detail;
    }

    public void setDetail(RefundDetail detail) {
        this.detail = detail;
    }

    /**
     * 已支付订单的物流状态描述，其他情况返回空串
     */
    public String getSubStatusString() {
        // The check uses the raw code 11, not getStatus(), so a code like 13 reads as PAID
        // elsewhere but still returns "" here. A logistics code outside 0 to 4 also leaves the
        // result "".
        String subStatus = "";
        if (status == 11) {
            switch (logisticsStatus) {
                case 0:
                    subStatus = LogisticsStatus.NORMAL.toString();
                    break;
                case 1:
                    subStatus = LogisticsStatus.READYING.toString();
                    break;
                case 2:
                    subStatus = LogisticsStatus.DISTRIBUTION.toString();
                    break;
                case 3:
                    subStatus = LogisticsStatus.SENDING.toString();
                    break;
                case 4:
                    subStatus = LogisticsStatus.DELIVERY_COMPLETE.toString();
                    break;
            }
        }

        return subStatus;
    }

    /**
     * An unpaid order returns true at any logistics stage, and otherwise only READYING (1) or
     * DISTRIBUTION (2) do. For example, status 11 with logistics 3 gives false, while status 10
     * with logistics 4 gives true.
     */
    public boolean canModifyAddress() {
        return getStatus() == OrderStatus.UNPAID || getLogisticsStatus() == LogisticsStatus.DISTRIBUTION
                || getLogisticsStatus() == LogisticsStatus.READYING;
    }

    /**
     * 获取优惠券显示内容
     * @return 优惠券显示内容  没有则返回"无"
     */
    public String getCouponString() {
        // Every branch below assigns a value, so the initial null is never returned.
        String couponStr = null;

        if(StringUtils.isEmpty(couponDescription) && StringUtils.isEmpty(codeDescription)) {
            couponStr = "无";
        } else if(StringUtils.isEmpty(codeDescription)) {
            couponStr = couponDescription;
        } else if(StringUtils.isEmpty(couponDescription)) {
            couponStr = codeDescription;
        } else {
            // When both descriptions are present they are joined with the coupon first, so "A" and
            // "B" give "A,\nB".
            couponStr = couponDescription + ",\n" + codeDescription;
        }

        return couponStr;
    }

    /**
     * 是否使用了优惠券
     * @return true 使用，false。没使用
     */
    public boolean hasCoupon() {
        // True exactly when getCouponString would not return "无".
        return !StringUtils.isEmpty(couponDescription) || !StringUtils.isEmpty(codeDescription);
    }

    /**
     * 是否显示支付来源
     * @return 已支付且支付来源不是默认时返回 true
     */
    public boolean isShowPayFrom() {
        // Because getStatus maps unknown codes to PAID, an unknown status with payFrom 2 to 6 or 9
        // also returns true.
        if (getStatus().equals(OrderStatus.PAID) && !getPayFrom().equals(PayFrom.DEFAULT)) {
            return true;
        }
        return false;
    }

    /**
     * Its toString returns the Chinese label, and getSubStatusString uses that label as the paid
     * order's sub-status text.
     */
    public static enum LogisticsStatus {
        NORMAL("商品无需寄送物料"),
        READYING("已支付未配货"),
        DISTRIBUTION("即将寄送"),
        SENDING("寄送中"),
        DELIVERY_COMPLETE("寄送完成");

        private String name;
        LogisticsStatus(String name) {
            this.name = name;
        }
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Each constant's toString returns its Chinese label; getStatus picks the constant from the
     * raw status code.
     */
    public static enum OrderStatus {
        UNPAID("未支付"),
        PAID("交易完成"),
        CANCEL("已取消"),
        INVALID("已失效");

        private String name;
        OrderStatus(String name) {
            this.name = name;
        }
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * getPayFrom returns DEFAULT both for code 0 and for every unmapped code.
     */
    public static enum PayFrom {
        DEFAULT("默认"), EPAY("网易宝"), VIRTUAL("学习币"), IOS("苹果内购支付"), WEIXIN("微信"), ALIPAY("支付宝"), HUAWEI("华为支付");
        private String name;
        PayFrom(String name) {
            this.name = name;
        }
        @Override
        public String toString() {
            return name;
        }
    }


    /**
     * NONE carries an empty label, and getPayMethod returns it for every code outside 0 to 4.
     */
    public static enum PayMethod {
        ALIPAY("支付宝"), DEBIT("借记卡"), CREDIT("信用卡"), WEIXIN("微信"), IOS("苹果内购支付"), NONE("");

        private String name;
        PayMethod(String name) {
            this.name = name;
        }
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * getItemType returns these, with COURSE also used as the fallback for unknown codes.
     */
    public static enum OrderCourseType {
        COURSE,PACKAGE
    }
}
