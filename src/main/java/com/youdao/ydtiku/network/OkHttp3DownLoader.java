/*
 * Runs a blocking GET through the given client and returns the body's byte stream. A non-2xx code
 * or a missing body closes the response and raises an IOException naming the code and URL.
 */
package com.youdao.ydtiku.network;

import com.youdao.ysdk.network.Downloader;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads for FetchImage through the module's OkHttp client (so with the account cookie).
 */
public class OkHttp3DownLoader implements Downloader {
    private OkHttpClient mClient;

    public OkHttp3DownLoader(OkHttpClient client) {
        mClient = client;
    }

    @Override
    public InputStream load(String url) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        Response response = mClient.newCall(request).execute();
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            throw new IOException("Unexpected code " + response.code() + " for " + url);
        }
        // The caller owns this stream; closing it releases the response.
        return response.body().byteStream();
    }
}
