package com.youdao.course.model.base;

/**
 * Envelope of the course server: {status, error, data}, status 1 meaning success (as HttpResultFilter reads it).
 */
public class BaseCourseModel<T> {

    /** 1 成功，其他为错误码（10 已购买） */
    private int status;
    private String error;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public T getData() {
        return data;
    }

    public boolean isSucc() {
        return status == 1;
    }

}
