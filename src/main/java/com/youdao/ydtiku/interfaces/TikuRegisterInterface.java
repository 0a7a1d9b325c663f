package com.youdao.ydtiku.interfaces;

import android.app.Activity;

/**
 * What the question-bank pages ask of the app that holds them. The app hands its implementation
 * to TikuYDKManager.initRegister when it starts.
 */
public interface TikuRegisterInterface {

    /**
     * Plays the video a page asks for (JS action playVideo).
     */
    void playVideo(Activity activity, String url, String title);
}
