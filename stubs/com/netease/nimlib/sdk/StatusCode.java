// Stand-in for the NIM SDK: login state of the client or of a chat room.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINED
}
