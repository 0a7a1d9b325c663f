// Stand-in for Huawei HMS (billing stand-in; see HuaweiPay): an API a client is built with.
package com.huawei.hms.api;

public class Api<O> {

    private final String mName;

    public Api(String name) {
        mName = name;
    }

    public String getApiName() {
        return mName;
    }
}
