/*
 * Probes a host and reports the outcome to a listener. The request proceeds once, and when a
 * listener is set the call is timed. The body is read as JSON and its url and name fields are
 * checked against the request host and last path segment. The result goes with host and duration
 * into a map that NetInfoUtil.detectCDNNetInfo extends before the listener receives it: 1 for a
 * matching 2xx reply, the HTTP code, -1 when a 2xx reply mismatches or is not JSON, or -499 when
 * proceed threw. The body is read from a copy, so the caller still gets it intact.
 */
package com.youdao.course.common.interceptor;

import com.youdao.course.common.util.NetInfoUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class DetectCDNInterceptor implements Interceptor {


    /**
     * When this is null, the request is only forwarded and nothing is reported.
     */
    private OnCDNResourceDetectListener mDetectListener = null;

    public DetectCDNInterceptor(OnCDNResourceDetectListener listener){
        mDetectListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        //请求接口信息
        final String hostString ;
        String requestString = null;
        Request request = chain.request();
        hostString = request.url().host();
        long requestSuccessTime = 0;
        String requestSuccessfulString = null;
        try {
            response = chain.proceed(request);

        if(mDetectListener != null){
            //请求耗时
            requestSuccessTime = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
            if(response.isSuccessful()){
                requestSuccessfulString = "1";
            }else {
                requestSuccessfulString = String.valueOf(response.code());
            }
            // 检测请求的host、资源名字是否与返回结果里的url、name一致
            String[] segments = request.url().encodedPath().split("/");

            String nameString = null;
            if(segments.length > 0){
                // For /a/b.json the name is b.json. split drops trailing empty strings, so /a/
                // gives a, and / gives no segment at all. That leaves the name null and skips the
                // name check.
                nameString = segments[segments.length-1];
            }
            BufferedSource source = response.body().source();

            // Buffering the whole body and reading a clone keeps the original bytes for whoever
            // consumes the response.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = Charset.forName("UTF-8");
            String urlString = buffer.clone().readString(charset);
            JSONObject urlJSON = new JSONObject(urlString);
            String srcHost = urlJSON.optString("url",null);
            String srcName = urlJSON.optString("name",null);

            // Only a 1 is downgraded. For example, host cdn1.example with body url cdn2.example
            // becomes -1, while a 404 stays 404.
            if((requestSuccessfulString.equals("1") && (hostString != null && !hostString.equals(srcHost))) ||
                    (requestSuccessfulString.equals("1") && (nameString != null && !nameString.equals(srcName)))){
                requestSuccessfulString = "-1";
            }
        }

        }catch (JSONException e){
            e.printStackTrace();
            if("1".equals(requestSuccessfulString)){
                requestSuccessfulString = "-1";
            }
        }finally {
            // This runs on success, JSON failure and IOException alike. After an IOException the
            // result is -499 with duration 0, and the exception still propagates once reporting
            // has been started.
            if(mDetectListener != null && hostString != null){
                final Map<String,String> map =new HashMap<>();
                map.put("probeDomain",hostString);
                map.put("probeDuration",String.valueOf(requestSuccessTime));
                if(requestSuccessfulString != null){
                    map.put("probeResult",requestSuccessfulString);
                }else {
                    map.put("probeResult",String.valueOf(-499));
                }
                NetInfoUtil.detectCDNNetInfo(new OnCDNResourceDetectListener() {
                    @Override
                    public void onResult(Map<String, String> netDetailMap) {
                        // Network details are merged over the probe map, so any equal keys take
                        // the detail values.
                        map.putAll(netDetailMap);
                        mDetectListener.onResult(map);
                    }
                },hostString,false);

            }
        }
        if (null == response) {
            response = new Response.Builder()
                    .body(ResponseBody.create(null, Util.EMPTY_BYTE_ARRAY))
                    .build();
        }
        return response;
    }

    public interface OnCDNResourceDetectListener{
        void onResult(Map<String,String> resultMap);
    }

}
