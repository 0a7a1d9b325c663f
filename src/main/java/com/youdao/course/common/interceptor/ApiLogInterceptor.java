/*
 * Logs each HTTP call made through OkHttp as an ApiRequest event with its URL, duration and result
 * code. It then hands back the same response or rethrows the same IOException. The request
 * proceeds exactly once. Logging happens only when both the common log manager and the application
 * instance are available.
 */
package com.youdao.course.common.interceptor;

import android.util.Log;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.CourseApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiLogInterceptor implements Interceptor {

    private static final String TAG = "ApiLogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        IOException exception = null;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.w(TAG, e.toString());
            // The exception is held instead of thrown, so the failed call is still logged before
            // it is rethrown.
            exception = e;
        }
        if (YDCommonLogManager.getInstance() != null && CourseApplication.getInstance() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("api_url", request.url().toString());
            if (response != null) {
                long timeLogUsed = 0;
                // A send time of -1 leaves the duration at 0. Otherwise, for example, sent at 1000
                // and received at 1250 logs 250 ms.
                if (response.sentRequestAtMillis() != -1) {
                    timeLogUsed = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
                }
                params.put("api_duration", String.valueOf(timeLogUsed));
                // Any 2xx reply is logged as 1 and other codes as themselves, for example 404. The
                // -499 below marks a call that produced no response.
                if (response.isSuccessful()) {
                    params.put("api_response_code", String.valueOf(1));
                } else {
                    params.put("api_response_code", String.valueOf(response.code()));
                }
            } else {
                params.put("api_duration", String.valueOf(0));
                params.put("api_response_code", String.valueOf(-499));
            }
            YDCommonLogManager.getInstance().logWithActionName(
                    CourseApplication.getInstance(), "ApiRequest", params);
            if (response == null) {
                if (exception != null) {
                    throw exception;
                } else {
                    throw new IOException("Response is null");
                }
            }
        }
        if (exception != null) {
            throw exception;
        }
        return response;
    }
}
