package com.youdao.ydliveplayer.model;

/**
 * A teacher of the lesson: name and title or state line.
 */
public class TagInfo {

    private String title;
    private String status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
