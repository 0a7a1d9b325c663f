package com.youdao.retrofitlib;

/**
 * Why a call failed: the HTTP status and message, or -1 with the failure's message when no
 * response came.
 */
public class ResponseError {

    private int code;
    private String message;

    public ResponseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
