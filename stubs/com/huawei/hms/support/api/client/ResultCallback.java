// Stand-in for Huawei HMS (billing stand-in; see HuaweiPay): receives a pending result.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
