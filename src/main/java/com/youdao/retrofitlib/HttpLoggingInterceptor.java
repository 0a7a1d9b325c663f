/*
 * An OkHttp interceptor that writes each exchange to a Logger before and after passing the request
 * down the chain. Levels build on one another by enum order, so HEADERS includes BASIC and BODY
 * includes both. At NONE the request passes through with nothing logged.
 */
package com.youdao.retrofitlib;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Hands each request and response to a Logger: the request line and status at BASIC, with the
 * headers at HEADERS, with the bodies at BODY.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * Volatile, so a level set on one thread is seen by calls running on others; the default NONE
     * logs nothing.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        // compareTo follows declaration order, so this holds for HEADERS and BODY.
        if (level.compareTo(Level.HEADERS) >= 0) {
            logger.log(request.headers().toString());
        }
        if (level == Level.BODY && request.body() != null) {
            // Copies the request body into a separate buffer so its text can be logged before the
            // call proceeds.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            logger.log(buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Converts nanoseconds to milliseconds, truncating: 250000000 ns becomes 250 ms.
        long ms = (System.nanoTime() - start) / 1000000;
        logger.log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + ms + "ms)");
        if (level.compareTo(Level.HEADERS) >= 0) {
            logger.log(response.headers().toString());
        }
        if (level == Level.BODY && response.body() != null) {
            // peekBody copies at most 1 MiB, which leaves the response body unread for the caller.
            logger.log(response.peekBody(1024 * 1024).string());
        }
        return response;
    }
}
