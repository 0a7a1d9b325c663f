package com.youdao.ydtiku.model;

/**
 * One uploaded answer of the voice homework: its type ("audio"), the file's URL and its length in
 * seconds. The list of them is posted as JSON.
 */
public class AnswerModel {

    private String type;
    private String url;
    private int duration;

    public AnswerModel(String type, String url, int duration) {
        this.type = type;
        this.url = url;
        this.duration = duration;
    }
}
