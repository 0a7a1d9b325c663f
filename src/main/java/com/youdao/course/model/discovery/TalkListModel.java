/*
 * Holds a list of TalkInfo entries, which stays null until setTalk is called.
 */
package com.youdao.course.model.discovery;

import java.util.List;

public class TalkListModel {
    List<TalkInfo> talk;

    public List<TalkInfo> getTalk() {
        return talk;
    }

    public void setTalk(List<TalkInfo> talk) {
        this.talk = talk;
    }
}
