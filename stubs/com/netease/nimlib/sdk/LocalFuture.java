// Stand-in for the NIM SDK: the answer of the in-memory server (LocalServer), handed to the
// callback on the main looper as the SDK does.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

class LocalFuture<T> implements AbortableFuture<T> {

    static final int CODE_OK = 200;
    static final int CODE_EXCEPTION = 1000;

    private final int code;
    private final T result;
    private boolean aborted = false;

    LocalFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (aborted) {
                    return;
                }
                if (code == CODE_OK) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }
}
