// Stand-in for the NIM AV chat SDK: the AV room this client has joined.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatData {
    private final String roomName;

    public AVChatData(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomName() {
        return roomName;
    }
}
