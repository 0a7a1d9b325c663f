// Stand-in for Huawei HMS (billing stand-in; see HuaweiPay): why a client could not connect.
package com.huawei.hms.api;

public class ConnectionResult {

    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
