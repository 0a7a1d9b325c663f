// Stand-in for the maker's image library (com.youdao.ydimage): the process-wide memory cache of
// decoded images for the ydvolley ImageLoader, least recently used dropped first.
package com.youdao.ydimage;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.youdao.ydvolley.toolbox.ImageLoader;

public class LruMemoryImageCache implements ImageLoader.ImageCache {

    private static LruMemoryImageCache sInstance;

    private final LruCache<String, Bitmap> mCache;

    public static synchronized LruMemoryImageCache getInstance() {
        if (sInstance == null) {
            sInstance = new LruMemoryImageCache((int) (Runtime.getRuntime().maxMemory() / 8));
        }
        return sInstance;
    }

    private LruMemoryImageCache(int maxBytes) {
        mCache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mCache.put(url, bitmap);
    }
}
