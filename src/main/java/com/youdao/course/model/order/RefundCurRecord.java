/*
 * The refund request currently open on an order, with its id, status code and last update time
 * held as public fields.
 */
package com.youdao.course.model.order;

import java.io.Serializable;

/**
 * 订单当前的退款申请
 */
public class RefundCurRecord implements Serializable {

    public int id;

    /** 退款状态，OrderRefundActivity.getRecordStatus 给出文字 */
    public int status;

    public long updateTime;
}
