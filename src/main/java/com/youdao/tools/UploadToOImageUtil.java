/*
 * Uploads a bitmap to an image service and reports the outcome through a Listener. upload encodes
 * the bitmap to a string and puts it, with two fixed fields, into a parameter map. It posts that
 * map to URL_UPLOAD_TO_OIMAGE through the shared RetrofitManager. The Retrofit callback then calls
 * exactly one of onFail or onSuccess.
 */
package com.youdao.tools;

import android.content.Context;
import android.graphics.Bitmap;

import com.youdao.course.common.constant.HttpConsts;
import com.youdao.retrofitlib.RetrofitManager;

import java.util.HashMap;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadToOImageUtil {
    //上传图片到OImage
    public static final String URL_UPLOAD_TO_OIMAGE         = System.getProperty(HttpConsts.HOST_PROPERTY, "https://upload.example") + "/upload";

    public interface Listener {
        void onFail(Throwable throwable);

        void onSuccess(String imageUrl);
    }

    public static void upload(final Context context, final Bitmap bitmap,
                              final Listener listener) {
        String photo = PicUtils.bitmap2String(bitmap);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("method", "uploadBase64");
        hashMap.put("product", "xue");
        hashMap.put("base64", photo);
        RetrofitManager.getInstance().postResponseToString(URL_UPLOAD_TO_OIMAGE, hashMap, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx reply is reported as a failure carrying the status and stops here,
                // e.g. a 500 gives "Upload failed with HTTP 500".
                if (!response.isSuccessful()) {
                    listener.onFail(new Throwable("Upload failed with HTTP " + response.code()));
                    return;
                }
                // The URL handed to onSuccess comes from the request that produced the raw
                // response, not from the response body.
                HttpUrl url = response.raw().request().url();
                if(url != null) {
                    String imageUrl = response.raw().request().url().toString();
                    listener.onSuccess(imageUrl);
                } else {
                    listener.onFail(new Throwable("Image Url is null"));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport errors, such as a failed connection, reach the listener unchanged.
                listener.onFail(t);
            }
        });
    }
}
