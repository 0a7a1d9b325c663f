package com.youdao.ydchatroom.model;

/**
 * One announcement of the room: its text (may hold HTML) and the time it was sent, in ms.
 */
public class Announcement {

    private String content;
    private long time;

    public Announcement(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
