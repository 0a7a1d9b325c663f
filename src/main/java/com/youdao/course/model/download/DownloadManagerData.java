/*
 * Value holder for one download's progress: its id, total and completed byte counts, a status
 * code, and the source and local URIs. Callers either fill every field through the six-argument
 * constructor or only status and the two URIs through the three-argument one, leaving id and byte
 * counts at 0. toString prints every field, which is useful for logging.
 */
package com.youdao.course.model.download;

public class DownloadManagerData {
    /**
     * 下载id
     */
    private long id;
    /**
     * 总大小
     */
    private long totalByte;
    /**
     * 当前完成大小
     */
    private long currentByte;
    /**
     * 下载状态
     */
    private int status;
    /**
     * Source URI; localUri is where the downloaded file is stored.
     */
    private String uri;
    private String localUri;

    public DownloadManagerData() {
    }

    /**
     * The parameters take currentByte before totalByte, which is the opposite of the field order,
     * so callers must pass the completed count first.
     */
    public DownloadManagerData(long id, long currentByte, long totalByte, int status, String uri, String localUri) {
        this.id = id;
        this.totalByte = totalByte;
        this.currentByte = currentByte;
        this.status = status;
        this.uri = uri;
        this.localUri = localUri;
    }

    /**
     * id, totalByte and currentByte stay 0, so a completion ratio taken from this instance would
     * divide by zero.
     */
    public DownloadManagerData(int status, String uri, String localUri) {
        this.status = status;
        this.uri = uri;
        this.localUri = localUri;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTotalByte() {
        return totalByte;
    }

    public void setTotalByte(long totalByte) {
        this.totalByte = totalByte;
    }

    public long getCurrentByte() {
        return currentByte;
    }

    public void setCurrentByte(long currentByte) {
        this.currentByte = currentByte;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "DownloadManagerData{" +
                "id=" + id +
                ", totalByte=" + totalByte +
                ", currentByte=" + currentByte +
                ", status=" + status +
                ", uri='" + uri + '\'' +
                ", localUri='" + localUri + '\'' +
                '}';
    }
}
