package com.youdao.ydliveplayer.model;

import java.util.List;

/**
 * One line (CDN) of a video with the definitions it offers.
 */
public class VideoLineModel {

    private String lineName;
    private int lineType;
    private List<VideoRatesModel> ratios;

    public String getLineName() {
        return lineName;
    }

    public int getLineType() {
        return lineType;
    }

    public List<VideoRatesModel> getRatios() {
        return ratios;
    }
}
