package com.youdao.ydchatroom.model.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * The attachment of a custom room message: a JSON string whose "value" field carries the
 * announcement text or the answer-card data.
 */
public class CustomAttachment implements MsgAttachment {

    private String value;

    public CustomAttachment(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String toJson(boolean send) {
        return value;
    }
}
