package com.youdao.ydinternet.cookie;

import android.content.Context;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The cookies of the app's HTTP connections, kept in {@link YDCookieStore}; installed as the
 * default CookieHandler by {@link #init(Context)}, so every request sends and keeps them.
 */
public class YDCookieManager extends CookieManager {

    private static YDCookieManager sInstance;

    private final YDCookieStore mStore;

    private YDCookieManager(YDCookieStore store) {
        super(store, CookiePolicy.ACCEPT_ALL);
        mStore = store;
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new YDCookieManager(YDCookieStore.getInstance(context.getApplicationContext()));
            CookieHandler.setDefault(sInstance);
        }
    }

    public static YDCookieManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("YDCookieManager.init must be called first");
        }
        return sInstance;
    }

    /**
     * Keeps a cookie ("name=value[; attributes]") as if url had set it.
     */
    public void put(String url, String cookie) {
        try {
            Map<String, List<String>> headers = Collections.singletonMap("Set-Cookie",
                    Collections.singletonList(cookie.trim()));
            put(URI.create(url), headers);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the login cookies (DICT_LOGIN, DICT_SESS) of url, or of every host for an empty url.
     */
    public void clearLoginInfo(String url) {
        if (url == null || url.length() == 0) {
            for (URI uri : mStore.getURIs()) {
                mStore.removeLoginInfo(uri);
            }
        } else {
            mStore.removeLoginInfo(URI.create(url));
        }
    }
}
