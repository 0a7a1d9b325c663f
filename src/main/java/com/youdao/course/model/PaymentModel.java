/*
 * A read-only holder of one string, Serializable so it can be passed in an Intent or Bundle.
 */
package com.youdao.course.model;

import java.io.Serializable;

/**
 * 下单接口返回的支付参数。
 */
public class PaymentModel implements Serializable {

    /** 下单结果：支付宝签名串（前 4 个字符为前缀）或网页支付地址 */
    private String result;

    public String getResult() {
        return result;
    }

}
