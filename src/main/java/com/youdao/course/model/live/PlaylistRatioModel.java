/*
 * Holds the list of VideoLineModel entries for a live stream's quality options, through a plain
 * getter and setter.
 */
package com.youdao.course.model.live;

import com.youdao.ydliveplayer.model.VideoLineModel;

import java.util.List;

/**
 * 直播多清晰度列表
 */

public class PlaylistRatioModel {
    private List<VideoLineModel> lines;

    public List<VideoLineModel> getLines() {
        return lines;
    }

    public void setLines(List<VideoLineModel> lines) {
        this.lines = lines;
    }
}
