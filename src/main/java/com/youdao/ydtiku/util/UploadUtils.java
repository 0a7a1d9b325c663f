/*
 * Uploads files and form data over HTTP and reads back audio metadata. For an audio upload, it
 * first asks a token server for a bucket, an object name and an upload token. It then pushes the
 * file through the WanAccelerator client, resuming from a stored upload context when one exists,
 * and builds the public address from the token's bucket and object. Images go up as a multipart
 * form and form content as a URL-encoded body, while the audio duration comes from a blocking
 * Volley request. Each call blocks its thread until the network work ends, so it belongs on a
 * worker thread, as in UploadRecordTask.
 */
package com.youdao.ydtiku.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.netease.cloud.nos.android.core.CallRet;
import com.netease.cloud.nos.android.core.Callback;
import com.netease.cloud.nos.android.core.UploadTaskExecutor;
import com.netease.cloud.nos.android.core.WanAccelerator;
import com.netease.cloud.nos.android.core.WanNOSObject;
import com.netease.cloud.nos.android.utils.Util;
import com.youdao.ydvolley.RequestQueue;
import com.youdao.ydvolley.toolbox.RequestFuture;
import com.youdao.ydvolley.toolbox.StringRequest;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUtils {

    private static final String TAG = "CommunityUploadUtils";

    /**
     * Timeout in milliseconds (30000), used only by fetchAudioLength.
     */
    private static final int TIME_OUT = 30 * 1000;
    /**
     * This and NOS_TOKEN_SERVER_URL read the same "course.api.host" property, so setting it points
     * both image uploads and token requests at one host; otherwise each falls back to its own
     * default.
     */
    public static final String IMAGE_UPLOAD_URL = System.getProperty("course.api.host", "http://images.static.example") + "/upload";
    public static final String NOS_TOKEN_SERVER_URL = System.getProperty("course.api.host", "http://nos-token.app.example") + "/token?";
    public static final String NOS_URL = "http://nos.netease.com";

    /**
     * Returns a token only when the HTTP call succeeds and the parsed "code" is 0; a non-2xx
     * status, an I/O error or any other code gives null. The file name is appended to the query as
     * is.
     */
    private static NosToken fetchNosToken(OkHttpClient client, String fileName, String tag) {
        StringBuilder url = new StringBuilder(NOS_TOKEN_SERVER_URL);
        url.append("name=").append(fileName);
        Request request = new Request.Builder().url(url.toString())
                .get().tag(tag).build();
        Response response = null;
        NosToken token = null;
        try {
            response = client.newCall(request).execute();
            if(response.isSuccessful() && response.request() != null) {
                Gson gson = new Gson();
                token = gson.fromJson(response.body().string(),new TypeToken<NosToken>(){}.getType());
                if(token.code == 0) {
                    return token;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the connection whether the method returned early or
            // threw.
            if (response != null) response.close();
        }
        return null;
    }

    /**
     * Throws IllegalArgumentException when no usable token arrives, and logs then rethrows any
     * upload failure. On success it returns NOS_URL/bucket/object; for bucket "b" and object
     * "a.ydat" that is the NOS host followed by "/b/a.ydat".
     */
    public static String uploadAudio(Context context, OkHttpClient client, File srcFile, String tag) throws Exception {
        NosToken token = fetchNosToken(client, srcFile.getName(), tag);
        if(token == null || token.data == null) throw new IllegalArgumentException("NosToken not allow null");
        try {
            WanNOSObject wanNOSObject = new WanNOSObject();
            wanNOSObject.setNosBucketName(token.data.bucket);
            wanNOSObject.setUploadToken(token.data.token);
            wanNOSObject.setNosObjectName(token.data.object);
            // Only names containing ".ydat" get an explicit content type here; other files are
            // sent without one.
            if(srcFile.getName().contains(".ydat")) {
                wanNOSObject.setContentType("audio/x-aac");
            }
            // Resume from a previously stored upload context, if any
            String originUploadContext = null;
            // The stored context is keyed by the file's absolute path, and an empty stored value
            // counts as none, so the upload starts fresh.
            if(Util.getData(context, srcFile.getAbsolutePath()) != null && !Util.getData(context, srcFile.getAbsolutePath()).equals("")) {
                originUploadContext = Util.getData(context, srcFile.getAbsolutePath());
            }
            // The callbacks stay empty because the result comes from the executor's blocking get
            // below, not from callback events.
            UploadTaskExecutor uploadTask = WanAccelerator.putFileByHttp(context, srcFile, srcFile.getAbsoluteFile(),originUploadContext , wanNOSObject, new Callback() {
                @Override
                public void onUploadContextCreate(Object o, String s, String s1) {

                }

                @Override
                public void onSuccess(CallRet callRet) {
                }

                @Override
                public void onProcess(Object o, long l, long l1) {
                }

                @Override
                public void onFailure(CallRet callRet) {
                }

                @Override
                public void onCanceled(CallRet callRet) {
                }
            });
            CallRet callRet = uploadTask.get();
            // Any HTTP code other than 200 counts as failure, even another 2xx code.
            if(callRet.getHttpCode() != 200) throw new Exception("Response not correct and HttpCode = " + callRet.getHttpCode());
            StringBuilder url = new StringBuilder(NOS_URL);
            url.append("/").append(token.data.bucket).append("/").append(token.data.object);
            return url.toString();
        } catch (Exception e) {
            Log.e(TAG, "http get method error: " + e.getMessage());
            throw e;
        }
    }

    public static String uploadImage(OkHttpClient client, File srcFile, String tag) throws Exception {
        return uploadImage(client, IMAGE_UPLOAD_URL, srcFile,tag);
    }

    /**
     * On success this returns the URL of the request recorded on the response, not anything read
     * from the body; a non-2xx status or an I/O error returns null, and other exceptions
     * propagate. The "method" and "product" fields are fixed, and the file is always labelled
     * image/jpeg whatever its format.
     */
    public static String uploadImage(OkHttpClient client, String actionUrl, File srcFile, String tag) throws Exception {
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", srcFile.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), srcFile))
                .addFormDataPart("method", "uploadImage")
                .addFormDataPart("product", "dict")
                .build();
        Request request = new Request.Builder().url(actionUrl)
                .post(requestBody).tag(tag).build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            if(response.isSuccessful() && response.request() != null)
                return response.request().url().toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (response != null) response.close();
        }
        return null;
    }

    /**
     * Entries that FormBody.Builder rejects are logged and skipped instead of aborting the
     * request. The body text is returned whatever the HTTP status, and any exception while sending
     * or reading returns null instead of throwing.
     */
    public static String uploadContent(OkHttpClient client, String url, Map<String, String> params, String tag)throws Exception {
        FormBody.Builder formBody = new FormBody.Builder();
        if(params != null && params.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            Map.Entry<String, String> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                try {
                    formBody.add(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }
        }
        String resultContent = null;
        try {
            Request request = new Request.Builder().url(url).post(formBody.build()).tag(tag).build();
            Response response = client.newCall(request).execute();
            resultContent = response.body().string();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return resultContent;
    }

    /**
     * Blocks for up to TIME_OUT while the queue runs a GET on the URL with "?vinfo" appended; the
     * future serves as both the success and the error listener. Returns
     * GetVideoInfo.VideoInfo.Duration as a long, or -1 on interruption, a request error, a
     * timeout, or JSON missing any of those keys.
     */
    public static long fetchAudioLength(RequestQueue queue, String url, String tag) {
        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest request = new StringRequest(url + "?vinfo", future, future);
        request.setTag(tag);
        queue.add(request);
        try {
            String response = future.get(TIME_OUT, TimeUnit.MILLISECONDS);
            JSONObject jsonObject = new JSONObject(response);
            return jsonObject.getJSONObject("GetVideoInfo").getJSONObject("VideoInfo").getLong("Duration");
        } catch (InterruptedException e) {
            Log.w(TAG, e.toString());
        } catch (ExecutionException e) {
            Log.w(TAG, e.toString());
        } catch (JSONException e) {
            Log.w(TAG, e.toString());
        } catch (TimeoutException e) {
            Log.w(TAG, "Upload image time out in " + TIME_OUT);
        }
        return -1;
    }

    public static class NosToken {

        /**
         * Starts at -200, so a response without a "code" field fails the code == 0 check in
         * fetchNosToken, because Gson keeps field initializers when it can use the no-arg
         * constructor.
         */
        public int code = -200;
        public String msg;
        public Data data;

        /**
         * The capitalized JSON keys map through SerializedName, while token matches its lowercase
         * field name directly.
         */
        public static class Data {

            @SerializedName("Bucket")
            public String bucket;
            @SerializedName("Object")
            public String object;
            @SerializedName("Expire")
            public long expire;
            public String token;
        }
    }

}
