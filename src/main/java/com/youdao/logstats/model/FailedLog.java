/*
 * Plain mutable holder for one failed upload, with no validation; every field keeps its Java
 * default (null or 0) until its setter runs.
 */
package com.youdao.logstats.model;

/**
 * A batch whose upload failed, kept for a later retry.
 */
public class FailedLog {

    private Server logServer;
    private String logContent;
    private int logCount;
    /**
     * Starts at 0 and nothing in this class changes it, so the caller keeps the count.
     */
    private int logRetryTimes;
    /**
     * Held as a String rather than a date type, so its format is whatever the caller writes.
     */
    private String logRetryDate;

    public Server getLogServer() {
        return logServer;
    }

    public void setLogServer(Server logServer) {
        this.logServer = logServer;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public int getLogCount() {
        return logCount;
    }

    public void setLogCount(int logCount) {
        this.logCount = logCount;
    }

    public int getLogRetryTimes() {
        return logRetryTimes;
    }

    public void setLogRetryTimes(int logRetryTimes) {
        this.logRetryTimes = logRetryTimes;
    }

    public String getLogRetryDate() {
        return logRetryDate;
    }

    public void setLogRetryDate(String logRetryDate) {
        this.logRetryDate = logRetryDate;
    }
}
