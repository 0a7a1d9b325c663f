// Stand-in for the NIM SDK: kinds of chat room notification.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberMuteAdd,
    ChatRoomMemberMuteRemove,
    ChatRoomRoomMuted,
    ChatRoomRoomDeMuted
}
