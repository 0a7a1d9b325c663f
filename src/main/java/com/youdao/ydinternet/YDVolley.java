package com.youdao.ydinternet;

import android.content.Context;

import com.youdao.ydvolley.RequestQueue;
import com.youdao.ydvolley.toolbox.BasicNetwork;
import com.youdao.ydvolley.toolbox.DiskBasedCache;
import com.youdao.ydvolley.toolbox.HurlStack;

import java.io.File;

public class YDVolley {

    private static final String DEFAULT_CACHE_DIR = "volley";

    /**
     * A started request queue with a disk cache in cacheDir (or the app's cache dir) of at most
     * maxCacheBytes.
     */
    public static RequestQueue newRequestQueue(Context context, File cacheDir, int maxCacheBytes) {
        if (cacheDir == null) {
            cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);
        }
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir, maxCacheBytes),
                new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}
