package com.youdao.ydchatroom.model;

/**
 * One entry of the history announcements list the server returns.
 */
public class AnnouncementItem {

    private String value;
    private long sendTime;

    public String getValue() {
        return value;
    }

    public long getSendTime() {
        return sendTime;
    }
}
