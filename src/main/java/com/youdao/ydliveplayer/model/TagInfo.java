package com.youdao.ydliveplayer.model;

/**
 * A teacher of the lesson: name, and whether the user follows the teacher (status 0: not yet).
 */
public class TagInfo {

    private String title;
    private int status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
