// Stand-in for the NIM AV chat SDK: kind of AV call.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO
}
