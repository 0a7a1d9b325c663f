// Stand-in for the NIM SDK: what a non-text message carries.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
