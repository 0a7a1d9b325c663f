// Stand-in for Huawei HMS (billing stand-in; see HuaweiPay): a result that carries a status.
package com.huawei.hms.support.api.client;

public abstract class Result {

    private final Status mStatus;

    protected Result(Status status) {
        mStatus = status;
    }

    public Status getStatus() {
        return mStatus;
    }
}
