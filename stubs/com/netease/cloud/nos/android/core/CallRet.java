// Stand-in for the NetEase NOS upload SDK (see WanAccelerator): how an upload ended: the file parameter, an HTTP
// style code (200 when stored) and the object key it was stored under.
package com.netease.cloud.nos.android.core;

public class CallRet {

    private final Object mFileParam;
    private final int mHttpCode;
    private final String mKey;

    public CallRet(Object fileParam, int httpCode, String key) {
        mFileParam = fileParam;
        mHttpCode = httpCode;
        mKey = key;
    }

    public Object getFileParam() {
        return mFileParam;
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    public String getKey() {
        return mKey;
    }
}
