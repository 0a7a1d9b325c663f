/*
 * The server's answer to placing an order: the order id plus the parameters each payment channel
 * needs. result carries the Alipay string and payParams the WeChat Pay fields. The merchant,
 * amount, product, request, channel, url version and sign fields at the top level form a further
 * channel's request.
 */
package com.youdao.course.model.payment;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 下单结果：订单号和各支付渠道的参数
 */
public class PaymentResultModel implements Serializable {

    private String orderId;
    /** 支付宝签名串，前 4 个字符为前缀 */
    private String result;
    private String partnerid;
    /** 微信支付参数 */
    private PayParams payParams;
    private String merchantId;
    private String merchantName;
    private String applicationID;
    private String amount;
    private String productName;
    private String productDesc;
    private String requestId;
    /**
     * A boxed Integer, so a missing value stays null instead of becoming 0; check for null before
     * unboxing.
     */
    private Integer sdkChannel;
    private String urlver;
    /**
     * Signature for the top-level channel fields; PayParams carries its own separate sign.
     */
    private String sign;

    public String getOrderId() {
        return orderId;
    }

    public String getResult() {
        return result;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public PayParams getPayParams() {
        return payParams;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public String getAmount() {
        return amount;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getRequestId() {
        return requestId;
    }

    public Integer getSdkChannel() {
        return sdkChannel;
    }

    public String getUrlver() {
        return urlver;
    }

    public String getSign() {
        return sign;
    }

    /**
     * WeChat Pay parameters, kept apart from the top-level fields.
     */
    public static class PayParams implements Serializable {

        private String prepayid;

        /**
         * The JSON key is "package", a reserved word in Java, so Gson maps it onto packageName
         * through SerializedName.
         */
        @SerializedName("package")
        private String packageName;

        private String noncestr;

        /**
         * The timestamp is kept as a string, exactly as received.
         */
        private String timestamp;

        private String sign;

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }

}
