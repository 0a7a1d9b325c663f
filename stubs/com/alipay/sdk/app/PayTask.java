// Stand-in for the Alipay SDK's PayTask: a billing stand-in. No payment is made here; pay() answers
// the way Alipay reports a payment the user cancelled (resultStatus 6001) unless a test has set
// another answer with setAnswerForTest.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    private static volatile String sAnswer = CANCELLED;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer the next pay() calls give, e.g. "resultStatus={9000};memo={};result={...}". */
    public static void setAnswerForTest(String answer) {
        sAnswer = answer == null ? CANCELLED : answer;
    }

    public String pay(String orderInfo) {
        return pay(orderInfo, true);
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return sAnswer;
    }
}
