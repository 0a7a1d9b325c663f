// Stand-in for Huawei HMS (billing stand-in; see HuaweiPay): the answer to a pay request.
package com.huawei.hms.support.api.pay;

import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

public class PayResult extends Result {

    public PayResult(Status status) {
        super(status);
    }
}
