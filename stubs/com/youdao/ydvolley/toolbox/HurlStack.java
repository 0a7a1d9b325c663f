// Stand-in for the maker's Volley fork (com.youdao.ydvolley): the API its callers use, handing the
// work (queue, dispatch threads, disk cache, retries, delivery on the main thread) to the served Volley.
package com.youdao.ydvolley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import org.apache.http.HttpResponse;
import org.apache.http.message.BasicHeader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * The HttpURLConnection stack of the served Volley, keeping every value of a repeated header
 * (a login answers with two Set-Cookie headers); the served stack keeps only the first.
 */
public class HurlStack extends com.android.volley.toolbox.HurlStack implements HttpStack {

    private final ThreadLocal<HttpURLConnection> mConnection = new ThreadLocal<HttpURLConnection>();

    public HurlStack() {
        super();
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = super.createConnection(url);
        mConnection.set(connection);
        return connection;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        HttpResponse response = super.performRequest(request, additionalHeaders);
        for (Map.Entry<String, List<String>> header : mConnection.get().getHeaderFields().entrySet()) {
            List<String> values = header.getValue();
            for (int i = 1; header.getKey() != null && i < values.size(); i++) {
                response.addHeader(new BasicHeader(header.getKey(), values.get(i)));
            }
        }
        return response;
    }
}
