// Stand-in for the NIM AV chat SDK: the camera as a video source (plain: no frames here).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatCameraCapturer extends AVChatVideoCapturer {
    private boolean autoFocus;

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }
}
