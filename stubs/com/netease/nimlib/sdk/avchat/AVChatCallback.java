// Stand-in for the NIM AV chat SDK: the answer to joining or leaving an AV room.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
