// Stand-in for the NIM AV chat SDK: a video source; there is no camera here, so it captures nothing.
package com.netease.nimlib.sdk.avchat.model;

public abstract class AVChatVideoCapturer {
}
