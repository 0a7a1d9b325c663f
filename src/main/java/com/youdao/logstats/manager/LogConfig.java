/*
 * Holds logging and upload settings assembled by a fluent Builder. The Builder constructor fills
 * defaults: a 10 s timeout, 10 and 20 minute Wi-Fi and mobile check intervals, a batch of 50, 10
 * daily retries and a 30 s page session. Its setters override these defaults, and build wraps the
 * Builder. LogConfig keeps a reference to that Builder instead of copying its fields. Its getters
 * therefore read the Builder's live state, and setDebugMode and setABTest write back into it.
 */
package com.youdao.logstats.manager;

import android.content.Context;
import android.text.TextUtils;

import com.youdao.logstats.model.Server;

import java.util.HashMap;
import java.util.Map;

public class LogConfig {
    /**
     * Shared with the Builder that built this config, so later calls on that Builder also change
     * what this config reports.
     */
    private Builder builder;

    private LogConfig(){}

    private LogConfig(Builder builder) {
        this.builder = builder;
    }

    public Map<String, Server> getServers() {
        return builder.servers;
    }

    public int getUploadTimeoutMillis() {
        return builder.uploadTimeoutMillis;
    }

    public int getWIFIUploadIntervalMillis() {
        return builder.uploadIntervalWIFIMillis;
    }

    public int getGPRSUploadIntervalMillis() {
        return builder.uploadIntervalGPRSMillis;
    }

    public int getUploadMinNum() {
        return builder.uploadMinNum;
    }

    public int getDailyRetryTimes() {
        return builder.dailyRetryTimes;
    }

    public String getLogDBName() {
        return builder.logDBName;
    }

    public boolean isDebugMode() {
        return builder.debugMode;
    }

    public void setDebugMode(boolean isDebug) {
        builder.debugMode = isDebug;
    }

    public int getPageSessionContinueMillis() {
        return builder.pageSessionContinueMillis;
    }

    public String getABTest() {
        return builder.ABTest;
    }

    /**
     * Empty or null values are ignored, which keeps the previous A/B value (initially "1").
     */
    public void setABTest(String abTest) {
        if (!TextUtils.isEmpty(abTest)) {
            builder.setABTest(abTest);
        }
    }

    public Context getContext() {
        return builder.context;
    }

    public static class Builder {
        private Context context;
        private Map<String, Server> servers;
        private int uploadTimeoutMillis;
        private int uploadIntervalWIFIMillis;
        private int uploadIntervalGPRSMillis;
        private int uploadMinNum;
        private int dailyRetryTimes;
        private String logDBName;
        private boolean debugMode;
        private String ABTest = String.valueOf(1);
        private int pageSessionContinueMillis;

        public Builder(Context mContext) {
            // Only the application context is kept, and the constructor throws if it is null.
            context = mContext.getApplicationContext();
            if (context == null) {
                throw new IllegalStateException("context can not be null");
            }
            uploadTimeoutMillis = 10000;
            uploadIntervalWIFIMillis = 10 * 60 * 1000;
            uploadIntervalGPRSMillis = 20 * 60 * 1000;
            uploadMinNum = 50;
            dailyRetryTimes = 10;
            logDBName = "com_youdao_logstats.db";
            pageSessionContinueMillis = 30 * 1000;
            debugMode = false;
            servers = new HashMap<String, Server>();
        }

        /**
         * 增加一个 server
         */
        public Builder addServer(String logType, Server server) {
            // A second call with the same logType replaces the earlier server, because the map is
            // keyed by log type.
            servers.put(logType, server);
            return this;
        }

        public Builder setDefaultServer(Server server) {
            // The default server lives under a fixed key in the same map, so a later
            // setDefaultServer, or an addServer with that key, replaces it.
            addServer("com.youdao.logstats.default_server", server);
            return this;
        }

        /**
         * 上传日志超时时间 默认 10 秒
         */
        public Builder setUploadTimeoutMillis(int timeout) {
            // Unlike the interval setters, this has no bounds check, so zero or negative values
            // are stored as given.
            uploadTimeoutMillis = timeout;
            return this;
        }

        /**
         * 间隔 10 分钟检查一次是否要上传 默认10 分钟
         */
        public Builder setUploadIntervalWIFIMillis(int wifiInterval) {
            //小于 10 分钟的值忽略
            if (wifiInterval >= 10 * 60 * 1000) {
                uploadIntervalWIFIMillis = wifiInterval;
            }
            return this;
        }

        /**
         * 间隔 20 分钟检查一次是否要上传 默认20 分钟
         */
        public Builder setUploadIntervalGPRSMillis(int gprsInterval) {
            // Values below the 20 minute default (1,200,000 ms) are ignored, so passing 600000
            // leaves the interval at 1200000.
            if (gprsInterval >= 20 * 60 * 1000) {
                uploadIntervalGPRSMillis = gprsInterval;
            }
            return this;
        }

        /**
         * 每次上传日志的最少数目 默认是50
         */
        public Builder setUploadMinNum(int uploadMinNum) {
            // Values under 50 are dropped, so the minimum can only be raised; passing 30 leaves it
            // at 50.
            if (uploadMinNum >= 50) {
                this.uploadMinNum = uploadMinNum;
            }
            return this;
        }

        /**
         * 每天上传失败的日志得重试次数 不设置默认10次
         */
        public Builder setDailyRetryTimes(int retryTimes) {
            dailyRetryTimes = retryTimes;
            return this;
        }

        /**
         * 日志存储的数据库名字
         */
        public Builder setLogDBName(String dbName) {
            logDBName = dbName;
            return this;
        }

        public Builder setDebugMode(boolean isDebug) {
            debugMode = isDebug;
            return this;
        }

        public Builder setABTest(String mABtest) {
            ABTest = mABtest;
            return this;
        }

        public Builder setPageSessionContinueMillis(int mPageSessionContinueMillis) {
            // Values under 30000 ms are ignored, so passing 10000 keeps the 30 s default.
            if (mPageSessionContinueMillis >= 30 * 1000) {
                pageSessionContinueMillis = mPageSessionContinueMillis;
            }
            return this;
        }

        public LogConfig build() {
            // Every config built from this Builder shares it, so building twice yields configs
            // that see each other's setDebugMode and setABTest changes.
            return new LogConfig(this);
        }
    }
}
