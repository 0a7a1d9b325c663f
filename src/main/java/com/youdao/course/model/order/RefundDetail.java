package com.youdao.course.model.order;

import java.io.Serializable;

/**
 * 订单的退款明细
 */
public class RefundDetail implements Serializable {

    /** 已退金额（元） */
    public double refundAmount;
}
