// Stand-in for the maker's Volley fork (com.youdao.ydvolley): the API its callers use, handing the
// work (queue, dispatch threads, disk cache, retries, delivery on the main thread) to the served Volley.
package com.youdao.ydvolley;

/**
 * Performs one request over HTTP (see toolbox.BasicNetwork).
 */
public interface Network extends com.android.volley.Network {
}
