// Stand-in for the maker's Volley fork (com.youdao.ydvolley): the API its callers use, handing the
// work (queue, dispatch threads, disk cache, retries, delivery on the main thread) to the served Volley.
package com.youdao.ydvolley.toolbox;

/**
 * Performs the HTTP exchange of one request (see HurlStack).
 */
public interface HttpStack extends com.android.volley.toolbox.HttpStack {
}
