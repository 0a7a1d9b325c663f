package com.youdao.ydplayerview.interfaces;

/**
 * Clicks on the controller's definition and key-point buttons.
 */
public interface ControllerClickListener {

    void onRatioClick();

    void onCollectionClick();
}
