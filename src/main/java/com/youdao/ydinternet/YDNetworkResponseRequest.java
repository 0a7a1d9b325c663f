/*
 * Extends the network-response request so subclasses can observe response headers and timing
 * through two empty hook methods. Parsing passes headers to onResponseHeaders and records the
 * network time. After a successful delivery, the recorded time is reported with code 1. After an
 * error, the hook gets the error's own status code and time, or code 417 when the error carries no
 * response.
 */
package com.youdao.ydinternet;

import com.youdao.ydvolley.NetworkResponse;
import com.youdao.ydvolley.Response;
import com.youdao.ydvolley.VolleyError;

import java.util.Map;

public class YDNetworkResponseRequest extends NetworkResponseRequest{

	/**
	 * Set during parsing and read during delivery, so a successful response's timing reaches the
	 * hook only through this field; zero means nothing was recorded.
	 */
	private long mNetworkTimeMs = 0;

	public YDNetworkResponseRequest(int method, String url,
			Response.Listener<YDNetworkResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public YDNetworkResponseRequest(String url,
			Response.Listener<YDNetworkResponse> listener, Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
	}

	@Override
	protected Response<YDNetworkResponse> parseNetworkResponse(
			NetworkResponse response) {
		// A null response or null headers skips the hooks, but parsing is still handed to the
		// superclass.
		if (response != null){
			if (response.headers != null){
				onResponseHeaders(response.headers);
			}
			mNetworkTimeMs = response.networkTimeMs;
		}
		return super.parseNetworkResponse(response);
	}
	
	@Override
	protected void deliverResponse(YDNetworkResponse response) {
		super.deliverResponse(response);
		// A time of zero or less, for example when parsing never ran, reports nothing. A positive
		// time is reported with the fixed code 1 instead of the HTTP status.
		if (mNetworkTimeMs > 0){
			onResponseTimeAndCode(mNetworkTimeMs, 1);
		}
	}
	
	/**
	 * Empty hooks; subclasses override them.
	 */
	protected void onResponseHeaders(Map<String, String> headers){};
	protected void onResponseTimeAndCode(long time, int statusCode){};

	@Override
	public void deliverError(VolleyError error) {
		super.deliverError(error);
		NetworkResponse networkresponse = error.networkResponse;
		if (networkresponse != null){
			// When a server response exists, its real status code is reported, for example 404
			// with that response's network time.
			onResponseTimeAndCode(networkresponse.networkTimeMs, networkresponse.statusCode);
		}else{
			onResponseTimeAndCode(error.getNetworkTimeMs(), 417);
		}
	}
	
	
}
