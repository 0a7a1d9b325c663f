// Stand-in for React Native: the OkHttp client RN's network module uses (served okhttp3).
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public class OkHttpClientProvider {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().cookieJar(new ReactCookieJarContainer()).build();
        }
        return client;
    }

    public static synchronized void replaceOkHttpClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }
}
