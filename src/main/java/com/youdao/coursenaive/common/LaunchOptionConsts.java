package com.youdao.coursenaive.common;

/**
 * Keys of the launch options handed to the JS app.
 */
public class LaunchOptionConsts {

    public static final String LAUNCH_OPTION_BASE_URL = "baseUrl";
}
