/*
 * A read-only record of one message. Its fields have no setters, so they are filled only by
 * reflection-based parsing or deserialization. Serializable lets it travel in an Intent or Bundle.
 */
package com.youdao.course.model;

import java.io.Serializable;

/**
 * 消息中心的一条消息。
 */
public class MessageModel implements Serializable {

    private String title;
    private String content;
    private String url;
    private long sendTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public long getSendTime() {
        return sendTime;
    }

}
