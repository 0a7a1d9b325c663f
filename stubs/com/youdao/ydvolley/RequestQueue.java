// Stand-in for the maker's Volley fork (com.youdao.ydvolley): the API its callers use, handing the
// work (queue, dispatch threads, disk cache, retries, delivery on the main thread) to the served Volley.
package com.youdao.ydvolley;

/**
 * The request queue: the served Volley queue with its cache and network dispatcher threads, taking
 * ydvolley requests. Results and errors are delivered on the main thread.
 */
public class RequestQueue extends com.android.volley.RequestQueue {

    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    private final Cache mCache;

    public RequestQueue(Cache cache, Network network, int threadPoolSize) {
        super(cache, network, threadPoolSize);
        mCache = cache;
    }

    public RequestQueue(Cache cache, Network network) {
        super(cache, network);
        mCache = cache;
    }

    public <T> Request<T> add(Request<T> request) {
        add(new RequestBridge<T>(request));
        return request;
    }

    public void cancelAll(final RequestFilter filter) {
        cancelAll(new com.android.volley.RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> request) {
                return request instanceof RequestBridge
                        && filter.apply(((RequestBridge<?>) request).getTarget());
            }
        });
    }

    @Override
    public Cache getCache() {
        return mCache;
    }
}
