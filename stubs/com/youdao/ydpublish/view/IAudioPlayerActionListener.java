// Stand-in for the maker's publishing library (com.youdao.ydpublish): told of the composer's voice playback: started, stopped, voice deleted.
package com.youdao.ydpublish.view;

public interface IAudioPlayerActionListener {
    void onAudioPlay();

    void onAudioStop();

    void onAudioDelete();
}
