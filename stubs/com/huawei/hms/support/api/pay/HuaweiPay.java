// Stand-in for Huawei HMS pay, a billing stand-in: no payment is made here. pay() answers status
// 30000, the code Huawei Pay gives for a payment the user cancelled, unless a test has set another
// answer with setAnswerForTest.
package com.huawei.hms.support.api.pay;

import android.content.Intent;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.PayReq;

public class HuaweiPay {

    public static final Api<Api<?>> PAY_API = new Api<>("HuaweiPay.API");

    private static final int CANCELLED = 30000;

    private static volatile int sStatusCode = CANCELLED;
    private static volatile Intent sResolution;

    /** For tests only: the status the next pay() calls answer, and for code 0 the screen to start. */
    public static void setAnswerForTest(int statusCode, Intent resolution) {
        sStatusCode = statusCode;
        sResolution = resolution;
    }

    public static class HuaweiPayApi {
        public static PendingResult<PayResult> pay(HuaweiApiClient client, PayReq payReq) {
            return new PendingResult<>(new PayResult(new Status(sStatusCode, sResolution)));
        }
    }
}
