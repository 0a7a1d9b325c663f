// Stand-in for the maker's Volley fork (com.youdao.ydvolley): the API its callers use, handing the
// work (queue, dispatch threads, disk cache, retries, delivery on the main thread) to the served Volley.
package com.youdao.ydvolley.toolbox;

/**
 * The HttpURLConnection stack of the served Volley.
 */
public class HurlStack extends com.android.volley.toolbox.HurlStack implements HttpStack {

    public HurlStack() {
        super();
    }
}
