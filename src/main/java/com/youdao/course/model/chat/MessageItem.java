/*
 * Carries one room message whose type string says what kind it is. Most fields have only getters
 * and are filled by parsing. type, value, the two forbid flags and announcement also have setters,
 * so code can build or change a message locally. getAnswerStatistics hands the statistics map out
 * as a JSONObject.
 */
package com.youdao.course.model.chat;

import java.io.Serializable;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * A push or chat message of a lesson room.
 */
public class MessageItem implements Serializable {

    private String type;
    private String value;
    /**
     * Kept as a String here, unlike the long send time of MessageModel.
     */
    private String sendTime;
    private String senderId;
    private String senderNickName;
    private int senderRole;
    private String courseId;
    private String lessonId;
    private String sign;
    private String target;
    /** 回放时是否显示 */
    private boolean showInRecord;
    /** 禁言通知 */
    private boolean forbidFlag;
    /** true 禁言，false 解禁 */
    private boolean isFlagForbid;
    private boolean announcement;
    private String questionId;
    private String questionContent;
    /**
     * An int, so an absent answer reads as 0.
     */
    private int answer;
    /**
     * Stays null when the message carries no statistics. Keys and values are whatever the parser
     * put in.
     */
    private HashMap<String, Object> answerStatistics;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public int getSenderRole() {
        return senderRole;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getSign() {
        return sign;
    }

    public String getTarget() {
        return target;
    }

    public boolean isShowInRecord() {
        return showInRecord;
    }

    public boolean isForbidFlag() {
        return forbidFlag;
    }

    public void setForbidFlag(boolean forbidFlag) {
        this.forbidFlag = forbidFlag;
    }

    public boolean isFlagForbid() {
        return isFlagForbid;
    }

    public void setIsFlagForbid(boolean isFlagForbid) {
        this.isFlagForbid = isFlagForbid;
    }

    public boolean isAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(boolean announcement) {
        this.announcement = announcement;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public int getAnswer() {
        return answer;
    }

    /**
     * 各选项的答题人数
     */
    public JSONObject getAnswerStatistics() {
        // Builds a new JSONObject on every call, and returns null rather than an empty object when
        // the map is absent.
        return answerStatistics == null ? null : new JSONObject(answerStatistics);
    }

}
