package com.youdao.course.model;

/**
 * Envelope of the discovery (naive) server: {succ, data}.
 */
public class BaseNaiveModel<T> {

    private boolean succ;
    private T data;

    public boolean isSucc() {
        return succ;
    }

    public T getData() {
        return data;
    }

}
