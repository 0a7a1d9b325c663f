/*
 * Shared constants for the networking code: a default disk cache size, a default timeout, and key
 * names used in log output.
 */
package com.youdao.ydinternet.constant;

/**
 * Disk usage is in bytes (10 * 1024 * 1024 = 10485760), and the timeout is in milliseconds (30 *
 * 1000 = 30000).
 */
public class Consts {
    /** 默认DISK_CACHE缓存： 10M */
    public static final int DEFAULT_DISK_USAGE_BYTES = 10 * 1024 * 1024;
    /** 默认网络超时：30秒 */
    public static final int DEFAULT_TIMEOUT = 30 * 1000;
    /** 日志输出参数: api接口耗时 */
    public static final String LOG_API_REQUEST_DERATION = "api_duration";
    /** 日志输出参数: url:xxxx */
    public static final String LOG_URL = "url";
}
