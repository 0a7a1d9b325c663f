/*
 * Holds one process-wide Volley request queue and image loader, which getInstance builds lazily
 * from the context and configuration that init stores. init must run first, or the constructor
 * throws IllegalStateException. Each do...Request method wraps a BaseRequest in a string,
 * raw-response or JSON Volley request that reads headers and parameters from it. It hands the
 * result to a Listener and then reports the elapsed time to an optional Interceptor.
 * setRequestParams applies timeout, retries, caching and tag before queuing. release cancels
 * everything, stops the queue and clears the singleton, so a later init followed by getInstance
 * builds a fresh queue.
 */
package com.youdao.ydinternet;

import android.content.Context;
import android.text.TextUtils;

import com.youdao.ydimage.LruMemoryImageCache;
import com.youdao.ydinternet.cookie.YDCookieManager;
import com.youdao.ydvolley.AuthFailureError;
import com.youdao.ydvolley.DefaultRetryPolicy;
import com.youdao.ydvolley.Request;
import com.youdao.ydvolley.RequestQueue;
import com.youdao.ydvolley.Response;
import com.youdao.ydvolley.VolleyError;
import com.youdao.ydvolley.toolbox.ClearCacheRequest;
import com.youdao.ydvolley.toolbox.ImageLoader;
import com.youdao.ydvolley.toolbox.JsonObjectRequest;
import com.youdao.ydvolley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class VolleyManager {

    private static VolleyManager sVolleyManager;
    /**
     * Non-null means init has run and release has not; isInit relies on exactly this.
     */
    private static Context sContext;
    /**
     * Set by init, with a default-built configuration used when none is given; release leaves it
     * in place.
     */
    private static YDVolleyConfiguration sConfig;

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    /**
     * Comes from the configuration and is used by the overloads that take no interceptor; when it
     * is null, no timing is reported.
     */
    private Interceptor mInterceptor = null;

    /**
     * Private and reached only through getInstance; it reads sContext and sConfig, so it fails
     * fast if init was skipped.
     */
    private VolleyManager() {
        throwIfNotInit();
        mRequestQueue = YDVolley.newRequestQueue(sContext, sConfig.getCacheDirectory(),
                sConfig.getMaxCacheSizeInBytes());
        mImageLoader = new ImageLoader(mRequestQueue, LruMemoryImageCache.getInstance());
        mInterceptor = sConfig.getRequestInterceptor();
    }

    public static void init(Context context) {
        init(context, null);
    }

    /**
     * A repeated init releases the existing instance first, so the next getInstance builds a new
     * queue with the new context and configuration. Only the application context is kept, so a
     * passed Activity is not retained.
     */
    public static void init(Context context, YDVolleyConfiguration config) {
        if (sVolleyManager != null) {
            sVolleyManager.release();
        }
        sContext = context.getApplicationContext();
        YDCookieManager.init(sContext);
        sConfig = config;
        if (sConfig == null) {
            sConfig = new YDVolleyConfiguration.Builder().build();
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized VolleyManager getInstance() {
        if (sVolleyManager == null) {
            sVolleyManager = new VolleyManager();
        }
        return sVolleyManager;
    }

    public RequestQueue getRequestQueue() {
        throwIfNotInit();
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        throwIfNotInit();
        return mImageLoader;
    }

    public interface Listener<T> {

        void onSuccess(T response);

        void onError(VolleyError error);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
    
    public void doStringRequest(final BaseRequest baseRequest, 
			final Listener<String> listener){
    	doStringRequest(baseRequest, listener, mInterceptor);
    }

    public void doStringRequest(final BaseRequest baseRequest, 
    		final Listener<String> listener, final Interceptor interceptor) {
        // Taken when the request is built, not when it is sent, so the logged duration includes
        // time spent waiting in the queue.
        final long startTimeStampString = System.currentTimeMillis();
        StringRequest request = new StringRequest(baseRequest.getMethod(),
                baseRequest.getURL(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The listener runs before the interceptor, so a slow callback adds to the logged
                // duration.
                listener.onSuccess(s);
                handleInterceptor(interceptor, baseRequest.getURL(), startTimeStampString);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError(volleyError);
                handleInterceptor(interceptor, baseRequest.getURL(), startTimeStampString);
            }
        }) {
            // Headers and form parameters are fetched from baseRequest each time Volley asks for
            // them, not captured when the request is built.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return baseRequest.getHeaders();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return baseRequest.getParams();
            }
        };

        setRequestParams(baseRequest, request);
    }
    
	public void doNetworkResponseRequest(final BaseRequest baseRequest,
    		final Listener<YDNetworkResponse> listener){
    	doNetworkResponseRequest(baseRequest, listener, mInterceptor);
    }
	
	public void doNetworkResponseRequest(final BaseRequest baseRequest,
			final Listener<YDNetworkResponse> listener, final Interceptor interceptor){
        final long startTimeStampNetwork = System.currentTimeMillis();
    	// Same flow as doStringRequest, but the listener receives the YDNetworkResponse produced
    	// by NetworkResponseRequest instead of a decoded string.
    	NetworkResponseRequest request = new NetworkResponseRequest(
    			baseRequest.getMethod(), baseRequest.getURL(), 
    			new Response.Listener<YDNetworkResponse>() {

					@Override
					public void onResponse(YDNetworkResponse networkResponse) {
						listener.onSuccess(networkResponse);
						handleInterceptor(interceptor, baseRequest.getURL(), startTimeStampNetwork);
					}
			
				}, new Response.ErrorListener() {
			
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						listener.onError(volleyError);
						handleInterceptor(interceptor, baseRequest.getURL(), startTimeStampNetwork);
					}
			}){
    		@Override
    		public Map<String, String> getHeaders() throws AuthFailureError {
                return baseRequest.getHeaders();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return baseRequest.getParams();
            }
    	};
    	
    	setRequestParams(baseRequest, request);
	}
	
    public void doJSONObjectRequest(final BaseRequest baseRequest, 
            final Listener<JSONObject> listener){
    	doJSONObjectRequest(baseRequest, listener, mInterceptor);
	}
    
	public void doJSONObjectRequest(final BaseRequest baseRequest,
            final Listener<JSONObject> listener, final Interceptor interceptor){
        final long startTimeStampJson = System.currentTimeMillis();
		// The parameters become the JSON body, so {user=a} is sent as {"user":"a"}; with null
		// parameters the body is null.
		JSONObject jsonObject = null;
		if(baseRequest.getParams() != null){
			jsonObject = new JSONObject(baseRequest.getParams());
		}
		JsonObjectRequest request = new JsonObjectRequest(baseRequest.getMethod(),
				baseRequest.getURL(), jsonObject, 
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						listener.onSuccess(response);
						handleInterceptor(interceptor, baseRequest.getURL(), startTimeStampJson);
					}
			
				}, new Response.ErrorListener() {
			
					@Override
					public void onErrorResponse(VolleyError error) {
						listener.onError(error);
						handleInterceptor(interceptor, baseRequest.getURL(), startTimeStampJson);
					}
			}){
		    // getParams is not overridden here, because the parameters already travel as the JSON
		    // body.
		    @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return baseRequest.getHeaders();
            }
		};
		
	    setRequestParams(baseRequest, request);
	}
	
	private void handleInterceptor(Interceptor interceptor, String url, long startTimeStamp){
		if(interceptor == null){
			return;
		}
		
		// Example: built at 1000 ms and answered at 1250 ms gives 250 ms logged. A negative value
		// from a clock change is dropped, and so is an empty URL.
		long duration = System.currentTimeMillis() - startTimeStamp;
		if (!TextUtils.isEmpty(url) && duration >= 0) {
			interceptor.doLogRequestDuration(url, duration);
		}
	}
	
	private void setRequestParams(BaseRequest baseRequest, Request request){
		// A negative per-request timeout means the configured default is used; for example, -1
		// with a configured 10000 gives 10000 ms.
		int timeoutMs = baseRequest.getTimeoutMs() < 0 ? sConfig.getTimeoutMs() : baseRequest.getTimeoutMs();
    	request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, baseRequest.getNumRetries(), 1.0f));
        request.setShouldCache(baseRequest.shouldCache());
        // cancelAll(String) matches requests on this tag.
        request.setTag(baseRequest.getTag());
        addToRequestQueue(request);
	}

    public void cancelAll() {
        // The filter accepts every request, so everything the queue holds is cancelled, whatever
        // its tag.
        getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    public void cancelAll(String tag) {
        getRequestQueue().cancelAll(tag);
    }

    /**
     * Returns the text after "=" in the first semicolon-separated segment of any Set-Cookie header
     * that starts with cookieKey. For example, "sid=abc; Path=/" with key "sid" gives "abc". A
     * segment without "=" is returned whole, and null means no match. Matching is by prefix, so
     * key "s" would also match "sid".
     */
    public static String parseSetCookie(Header[] headers, String cookieKey) {
        for (Header header : headers) {
            if ("Set-Cookie".equals(header.getName())) {
                String[] value = header.getValue().split(";");
                for (String keyValue : value) {
                    if (keyValue.startsWith(cookieKey)) {
                        int idxEq = keyValue.indexOf("=");
                        return keyValue.substring(idxEq + 1);
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Entries are copied in the map's iteration order into an array sized to the map, so an empty
     * map gives an empty array.
     */
    public static Header[] convertHeaders(Map<String, String> headers) {
        int size = headers.size();
        Header[] arrHeaders = new Header[size];
        int cur = 0;
        for (Map.Entry<String, String> entry: headers.entrySet()) {
            Header header = new BasicHeader(entry.getKey(), entry.getValue());
            arrHeaders[cur] = header;
            cur++;
        }
        return arrHeaders;
    }

    /**
     * Order matters: cancelAll goes through getRequestQueue, so it must run before the queue is
     * stopped and nulled. Afterwards isInit is false, and getInstance throws until init is called
     * again.
     */
    public void release() {
        cancelAll();
        mRequestQueue.stop();
        mRequestQueue = null;
        sContext = null;
        sVolleyManager = null;
    }

    public void clear() {
        // The clear is queued like any request, so the cache is emptied asynchronously; the null
        // callback means nothing is notified when it finishes.
        ClearCacheRequest clearRequest = new ClearCacheRequest(getRequestQueue().getCache(), null);
        addToRequestQueue(clearRequest);
    }

    public static boolean isInit() {
        return sContext != null;
    }

    private void throwIfNotInit() {
        if (!isInit()) {
            throw new IllegalStateException("VolleyManager.init method must be invoked before used.");
        }
    }

    /**
     * Builds URL-encoded key=value pairs, each followed by '&', including the last one; for
     * example, {a=b c} in UTF-8 gives "a=b+c&".
     */
    private String encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }
    
    /**
     * Called once for each finished request, whether it succeeded or failed, with its URL and the
     * elapsed milliseconds.
     */
    public interface Interceptor{
    	public void doLogRequestDuration(String url, long duration);
    }
}
