/*
 * Callback contract with one success hook and one failure hook, neither carrying data.
 */
package com.youdao.course.listener;

/**
 * 各种监听器统一父类.
 */
public interface BaseSuccErrorListener {
    void onSucc();
    void onFail();
}
