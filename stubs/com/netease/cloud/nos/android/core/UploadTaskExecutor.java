// Stand-in for the NetEase NOS upload SDK (see WanAccelerator): a running upload; get() waits for its end.
package com.netease.cloud.nos.android.core;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class UploadTaskExecutor {

    private final Future<CallRet> mFuture;

    UploadTaskExecutor(Future<CallRet> future) {
        mFuture = future;
    }

    public CallRet get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }
}
