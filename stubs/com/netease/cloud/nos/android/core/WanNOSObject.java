// Stand-in for the NetEase NOS upload SDK (see WanAccelerator): where an upload goes: bucket, object name, token
// and content type.
package com.netease.cloud.nos.android.core;

public class WanNOSObject {

    private String mNosBucketName;
    private String mNosObjectName;
    private String mUploadToken;
    private String mContentType;

    public String getNosBucketName() {
        return mNosBucketName;
    }

    public void setNosBucketName(String nosBucketName) {
        mNosBucketName = nosBucketName;
    }

    public String getNosObjectName() {
        return mNosObjectName;
    }

    public void setNosObjectName(String nosObjectName) {
        mNosObjectName = nosObjectName;
    }

    public void setUploadToken(String uploadToken) {
        mUploadToken = uploadToken;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }
}
