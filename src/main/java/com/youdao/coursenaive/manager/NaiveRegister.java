/*
 * Holds process-wide static configuration for the module. The host app calls init with its account
 * info, logger, router and an optional Builder, and other classes, such as the YDUserStatus bridge
 * module, read these back through the static getters. Every field is static, so a later init call
 * replaces the values for every reader, and the getters return null until init has run.
 */
package com.youdao.coursenaive.manager;

import android.support.annotation.NonNull;

import com.youdao.commoninfo.info.base.YDBaseAccountInfo;
import com.youdao.coursenaive.interfaces.NaiveEventListener;
import com.youdao.coursenaive.interfaces.NaiveLogInterface;
import com.youdao.coursenaive.interfaces.NaiveRouter;

public class NaiveRegister {

    private static String BASE_URL = "";
    private static Builder mBuilder;

    private static YDBaseAccountInfo mAccountInfo;
    private static NaiveLogInterface mLogInterface;
    private static NaiveRouter mNaiveRouter;
    private static NaiveEventListener mNaiveEventListener;
    private static boolean mDebug;
    private static String mProductName;


    /**
     * The event listener is not set here but through setNaiveEventListener, so it may still be
     * null after init.
     */
    public static void init(String productName, @NonNull YDBaseAccountInfo accountInfo,
                            NaiveLogInterface logInterface, NaiveRouter naiveRouter, Builder builder) {
        mProductName = productName;
        mAccountInfo = accountInfo;
        mLogInterface = logInterface;
        mNaiveRouter = naiveRouter;
        mBuilder = builder;
    }

    public static YDBaseAccountInfo getAccountInfo() {
        return mAccountInfo;
    }

    public static NaiveLogInterface getLogInterface() {
        return mLogInterface;
    }

    public static NaiveRouter getNaiveRouter() {
        return mNaiveRouter;
    }

    public static void setNaiveEventListener(NaiveEventListener listener) {
        mNaiveEventListener = listener;
    }

    public static Builder getBuilder() {
        return mBuilder;
    }

    public static NaiveEventListener getNaiveEventListener() {
        return mNaiveEventListener;
    }

    public static String getmProductName() {
        return mProductName;
    }

    public static void setmProductName(String productName) {
        mProductName = productName;
    }

    /**
     * Reads the flag from the Builder passed to init, so it is false both before init and when a
     * null builder was given.
     */
    public static boolean isDebug() {
        return getBuilder() != null ? getBuilder().isDebug() : false;
    }

    /**
     * Fluent settings object whose setters return the same instance so calls chain, e.g. new
     * Builder().setDebug(true).setBaseUrl(url). debug starts false and baseUrl starts null.
     */
    public static class Builder {

        private boolean debug = false;
        private String baseUrl;

        public Builder setBaseUrl(String url) {
            baseUrl = url;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public boolean isDebug() {
            return debug;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

    }

}
