package com.youdao.ydtiku.interfaces;

/**
 * What the quiz page may change on its host screen (TikuExtraApi actions).
 */
public interface TikuInterface {

    void setTitle(String title, String titleColor, boolean showLine);

    void showAnswerCardEntry();

    void hideAnswerCardEntry();

    void confirm();
}
