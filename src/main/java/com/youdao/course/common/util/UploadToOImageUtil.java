/*
 * Uploads a bitmap as a base64 form field, sending the user's login cookie headers, and reports
 * the outcome through a two-method listener. The bitmap is encoded on the calling thread, then
 * RetrofitManager posts the form to the upload path of a configurable host. The callback turns a
 * successful response into onSuccess, and an error status, a missing URL or a transport failure
 * into onFail.
 */
package com.youdao.course.common.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.youdao.course.common.constant.HttpConsts;
import com.youdao.retrofitlib.RetrofitManager;
import com.youdao.ydaccount.login.YDUserManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadToOImageUtil {
    public interface Listener {
        void onSuccess(String imageUrl);

        void onFail(Throwable throwable);
    }

    public static void upload(Context context, Bitmap bitmap,
                              final Listener listener) {
        String photo = PicUtils.bitmap2String(bitmap);
        Map<String, String> cookieMap = YDUserManager
                                                .getInstance(context).getCookieHeader();
        // Form fields the endpoint expects: the method name, a product tag and the encoded image.
        Map<String, String> parameter = new HashMap<>();
        parameter.put("method", "uploadBase64");
        parameter.put("product", "xue");
        parameter.put("base64", photo);
        // The host comes from the system property named by HttpConsts.HOST_PROPERTY, with a
        // default when it is unset, and /upload is appended to it.
        RetrofitManager.getInstance().postResponseToString(System.getProperty(HttpConsts.HOST_PROPERTY, "https://upload.example") + "/upload", cookieMap, parameter,
                new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        HttpUrl httpUrl = response.raw().request().url();
                        // Success needs both a 2xx status and a non-null URL; anything else goes
                        // to onFail.
                        if (response.isSuccessful() && httpUrl != null) {
                            String imageUrl = response.raw().request().url().toString();
                            listener.onSuccess(imageUrl);
                            Logcat.d("AccountActivity onActivityResult1 onSuccess", imageUrl);
                        } else {
                            // An error status or a missing URL is reported through onFail, so
                            // callers treat it as an error.
                            listener.onFail(new Throwable("Image Url is null"));
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Transport errors, such as no network, arrive here instead of in
                        // onResponse and are passed to the listener unchanged.
                        listener.onFail(t);
                        Logcat.d("AccountActivity onActivityResult1 onFail", t.toString());
                    }
                });
    }
}
