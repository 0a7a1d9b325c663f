// Stand-in for the maker's Volley fork (com.youdao.ydvolley): the API its callers use, handing the
// work (queue, dispatch threads, disk cache, retries, delivery on the main thread) to the served Volley.
package com.youdao.ydvolley;

/**
 * The response cache; its Entry is the served Volley's Cache.Entry.
 */
public interface Cache extends com.android.volley.Cache {
}
