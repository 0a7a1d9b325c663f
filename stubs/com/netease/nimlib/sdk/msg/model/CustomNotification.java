// Stand-in for the NIM SDK: a custom notification; its content is the sender's own text (JSON here).
package com.netease.nimlib.sdk.msg.model;

public class CustomNotification {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
