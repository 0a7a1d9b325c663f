/*
 * One parcel of an order: what it holds, the courier company and the waybill number, all read
 * through getters only.
 */
package com.youdao.course.model.order;

import java.io.Serializable;

/**
 * 订单的一个包裹
 */
public class OrderExpressInfoModel implements Serializable {

    /** 包裹内容 */
    private String item;
    /** 快递公司 */
    private String company;
    /** 运单号 */
    private String logisticId;

    public String getItem() {
        return item;
    }

    public String getCompany() {
        return company;
    }

    public String getLogisticId() {
        return logisticId;
    }

}
