package com.youdao.ydliveplayer.model.course;

/**
 * The video of a lesson that can be downloaded: its URL and size in bytes.
 */
public class VideoModel {

    private String downloadUrl;
    private long size;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
