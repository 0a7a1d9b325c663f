/*
 * Holds one comment, with a setter for each field except officialReply, which has only a getter.
 * Replies use the same type, so a reply can itself hold replies. Code that walks them should
 * expect null at any level where the field is absent.
 */
package com.youdao.course.model.comment;

import java.io.Serializable;
import java.util.List;

/**
 * 一条课程评价
 */
public class CommentInfo implements Serializable {

    /**
     * An int, while topicId is a String.
     */
    private int id;
    private String content;
    private String userName;
    private String imageUrl;
    /**
     * Kept as the text given, not parsed into a time value.
     */
    private String time;
    private String topicId;
    private String topicName;
    /** 官方回复 */
    private List<CommentInfo> officialReply;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public List<CommentInfo> getOfficialReply() {
        return officialReply;
    }

}
