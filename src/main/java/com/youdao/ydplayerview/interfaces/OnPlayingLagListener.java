package com.youdao.ydplayerview.interfaces;

/**
 * Told when playback stalls to buffer and when it goes on, with a level for the stall.
 */
public interface OnPlayingLagListener {

    void onLagStart();

    void onLagEnd(int lagLevel);
}
