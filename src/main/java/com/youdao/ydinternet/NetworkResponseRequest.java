/*
 * A ydvolley request whose parsed result is a YDNetworkResponse that wraps the raw body, the
 * headers and the network time, with no decoding of the body. parseNetworkResponse builds that
 * result together with a cache entry, and deliverResponse hands it on to the listener. Errors go
 * to the error listener passed to the superclass.
 */
package com.youdao.ydinternet;

import com.youdao.ydvolley.NetworkResponse;
import com.youdao.ydvolley.Request;
import com.youdao.ydvolley.Response;
import com.youdao.ydvolley.toolbox.HttpHeaderParser;

/**
 * A request whose result is the raw response (body and headers), e.g. to read Set-Cookie.
 */
public class NetworkResponseRequest extends Request<YDNetworkResponse> {

    private final Response.Listener<YDNetworkResponse> mListener;

    public NetworkResponseRequest(int method, String url, Response.Listener<YDNetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    public NetworkResponseRequest(String url, Response.Listener<YDNetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        // With no method given, the request is a GET.
        this(Method.GET, url, listener, errorListener);
    }

    @Override
    protected Response<YDNetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // When the response has no header array, VolleyManager.convertHeaders builds one from the
        // header map.
        YDNetworkResponse result = new YDNetworkResponse(response.data, response.headers,
                response.allHeaders != null ? response.allHeaders : VolleyManager.convertHeaders(response.headers),
                response.networkTimeMs);
        // The cache entry is parsed from the response headers by HttpHeaderParser.
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(YDNetworkResponse response) {
        // With a null listener, the result is dropped without notice.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
