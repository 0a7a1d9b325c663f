// Stand-in for the maker's Volley fork (com.youdao.ydvolley): the API its callers use, handing the
// work (queue, dispatch threads, disk cache, retries, delivery on the main thread) to the served Volley.
package com.youdao.ydvolley;

import com.youdao.ydvolley.toolbox.BasicNetwork;

import java.util.Map;

/**
 * Carries a ydvolley request through the served Volley queue: the queue's threads ask it for URL,
 * headers and body, hand it the response to parse, and deliver its result or error.
 */
public class RequestBridge<T> extends com.android.volley.Request<T> {

    private final Request<T> mTarget;

    public RequestBridge(Request<T> target) {
        super(target.getMethod(), target.getUrl(), null);
        mTarget = target;
        setRetryPolicy(target.getRetryPolicy());
        setShouldCache(target.shouldCache());
        setTag(target.getTag());
    }

    public Request<T> getTarget() {
        return mTarget;
    }

    @Override
    public String getCacheKey() {
        return mTarget.getCacheKey();
    }

    @Override
    public Priority getPriority() {
        return mTarget.getPriority();
    }

    @Override
    public void cancel() {
        super.cancel();
        mTarget.cancel();
    }

    @Override
    public boolean isCanceled() {
        return super.isCanceled() || mTarget.isCanceled();
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        try {
            return mTarget.getHeaders();
        } catch (AuthFailureError e) {
            throw new com.android.volley.AuthFailureError(e.getMessage());
        }
    }

    @Override
    public String getBodyContentType() {
        return mTarget.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {
        try {
            return mTarget.getBody();
        } catch (AuthFailureError e) {
            throw new com.android.volley.AuthFailureError(e.getMessage());
        }
    }

    @Override
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Override
    public byte[] getPostBody() throws com.android.volley.AuthFailureError {
        return getBody();
    }

    @Override
    protected com.android.volley.Response<T> parseNetworkResponse(
            com.android.volley.NetworkResponse response) {
        Response<T> parsed = mTarget.parseNetworkResponse(toYd(response));
        if (parsed == null) {
            return null;
        }
        if (parsed.isSuccess()) {
            // The ydvolley intermediate flag is not carried over, so the served queue treats every
            // parsed result as final, whereas Volley's delivery leaves a request unfinished when
            // its response is marked intermediate.
            return com.android.volley.Response.success(parsed.result, parsed.cacheEntry);
        }
        return com.android.volley.Response.error(new Carrier(parsed.error));
    }

    @Override
    protected void deliverResponse(T response) {
        mTarget.deliverResponse(response);
    }

    @Override
    public void deliverError(com.android.volley.VolleyError error) {
        mTarget.deliverError(toYd(error));
    }

    static NetworkResponse toYd(com.android.volley.NetworkResponse response) {
        if (response == null) {
            return null;
        }
        NetworkResponse yd = new NetworkResponse(response.statusCode, response.data, response.headers,
                response.notModified, response.networkTimeMs);
        if (response instanceof BasicNetwork.AllHeadersResponse) {
            yd.allHeaders = ((BasicNetwork.AllHeadersResponse) response).allHeaders;
        }
        return yd;
    }

    /**
     * The served Volley's error as the matching ydvolley error type.
     */
    public static VolleyError toYd(com.android.volley.VolleyError error) {
        if (error instanceof Carrier) {
            return ((Carrier) error).error;
        }
        NetworkResponse response = toYd(error.networkResponse);
        VolleyError converted;
        if (error instanceof com.android.volley.TimeoutError) {
            converted = new TimeoutError();
        } else if (error instanceof com.android.volley.NoConnectionError) {
            converted = new NoConnectionError(error.getCause());
        } else if (error instanceof com.android.volley.NetworkError) {
            converted = response != null ? new NetworkError(response) : new NetworkError(error.getCause());
        } else if (error instanceof com.android.volley.ServerError) {
            converted = new ServerError(response);
        } else if (error instanceof com.android.volley.AuthFailureError) {
            converted = new AuthFailureError(response);
        } else if (error instanceof com.android.volley.ParseError) {
            converted = response != null ? new ParseError(response) : new ParseError(error.getCause());
        } else if (response != null) {
            converted = new VolleyError(response);
        } else {
            converted = new VolleyError(error.getMessage(), error.getCause());
        }
        converted.setNetworkTimeMs(error.getNetworkTimeMs());
        return converted;
    }

    /**
     * A ydvolley error in the served Volley's type, so that it reaches the listener unchanged.
     */
    public static com.android.volley.VolleyError toVolley(VolleyError error) {
        return new Carrier(error);
    }

    private static class Carrier extends com.android.volley.VolleyError {
        final VolleyError error;

        Carrier(VolleyError error) {
            super(error);
            this.error = error;
        }
    }
}
