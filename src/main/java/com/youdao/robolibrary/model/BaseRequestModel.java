/*
 * Generic envelope with getters only: isSucc tests code alone and ignores data, which may still be
 * null even when isSucc is true.
 */
package com.youdao.robolibrary.model;

/**
 * 服务器返回的通用结构：code 为 0 表示成功，data 为具体内容
 */
public class BaseRequestModel<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSucc() {
        return code == 0;
    }
}
