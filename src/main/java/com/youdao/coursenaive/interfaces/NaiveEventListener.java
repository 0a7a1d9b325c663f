package com.youdao.coursenaive.interfaces;

/**
 * Lets the JS pages show or hide the host's action bar.
 */
public interface NaiveEventListener {

    void showActionbar();

    void hideActionbar();
}
