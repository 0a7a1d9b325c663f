package com.youdao.ydliveplayer.model;

/**
 * One definition of a video line: its name, type and play URL.
 */
public class VideoRatesModel {

    private String url;
    private String ratioName;
    private int ratioType;

    public String getUrl() {
        return url;
    }

    public String getRatioName() {
        return ratioName;
    }

    public int getRatioType() {
        return ratioType;
    }
}
