/*
 * Holds any of the three response formats in one flat object. setType records which format was
 * found, and only the fields of that format are meaningful. Fields of the other two formats keep
 * their Java defaults of 0, false or null, so a reader must branch on getType before reading any
 * group.
 */
package com.youdao.course.model;

/**
 * One server response, sorted by HttpResultFilter into one of three formats.
 */
public class HandleInfo {

    /**
     * Null until setType is called.
     */
    private InfoType type;
    private int status;
    private String error;
    /**
     * Kept as raw text, like result and value. This class parses nothing.
     */
    private String data;
    private boolean success;
    private String result;
    /**
     * An int flag, unlike the boolean success of the Result format.
     */
    private int issucc;
    private String reason;
    private String value;

    public InfoType getType() {
        return type;
    }

    public void setType(InfoType type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getIssucc() {
        return issucc;
    }

    public void setIssucc(int issucc) {
        this.issucc = issucc;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Live: {issucc, reason, value}; Course: {status, error, data}; Result: {success, result}.
     */
    public enum InfoType {
        Live, Course, Result
    }

}
