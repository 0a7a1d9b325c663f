// Stand-in for the maker's publishing library (com.youdao.ydpublish): told of the composer's voice recording started and stopped.
package com.youdao.ydpublish.view;

public interface IAudioRecorderActionListener {
    void onRecordStart();

    void onRecordStop();
}
