/*
 * Keeps a single lazily built OkHttp client with 30-second connect, read and write timeouts and
 * one interceptor. The interceptor reads the current cookie on each request rather than when the
 * client is built, so setCookie affects later requests without rebuilding the client. getInstance
 * creates the instance under the class lock, so concurrent first calls still get one client.
 */
package com.youdao.ydtiku.manager;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The module's one OkHttp client. Once setCookie has run, every request that carries no Cookie
 * header of its own is sent with the account's cookie.
 */
public class NetworkManager {
    private static final int TIME_OUT = 30;

    private static NetworkManager sInstance = null;

    private OkHttpClient mOkHttpClient;
    /**
     * Volatile so that a cookie stored on one thread is seen by the interceptor on OkHttp's
     * threads.
     */
    private volatile String mCookie = null;

    private NetworkManager() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new CookieInterceptor())
                .build();
    }

    public static synchronized NetworkManager getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkManager();
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public void setCookie(String cookie) {
        mCookie = cookie;
    }

    private class CookieInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read once into a local, so the emptiness check and the header use the same value
            // even if setCookie runs meanwhile.
            String cookie = mCookie;
            // Example: with a null or empty cookie, or when the request already has a Cookie
            // header, the request goes on unchanged; otherwise a copy carries the stored cookie.
            if (!TextUtils.isEmpty(cookie) && request.header("Cookie") == null) {
                request = request.newBuilder().header("Cookie", cookie).build();
            }
            return chain.proceed(request);
        }
    }
}
