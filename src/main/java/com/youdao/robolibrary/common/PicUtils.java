/*
 * Encodes images as Base64 and uploads them. upload turns the bitmap into an unwrapped PNG Base64
 * string and posts it as form fields with method uploadBase64 and product xue. The endpoint's host
 * comes from the course.api.host system property, falling back to a default host, with the common
 * info string appended as the query. The result is reported through UploadFinishCallback. It also
 * decodes image files and encodes raw files as Base64.
 */
package com.youdao.robolibrary.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.youdao.commoninfo.Env;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class PicUtils {


    public interface UploadFinishCallback {
        void onSucc(String url);

        void onFail();
    }

    public static void upload(Context context, Bitmap bitmap, final UploadFinishCallback callback) {
        String photo = bitmap2String(bitmap);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "uploadBase64");
        params.put("product", "xue");
        params.put("base64", photo);

        // The host is read from the system property on every upload, so changing it affects later
        // uploads.
        OkHttpUtils.post()
                .params(params)
                .url(System.getProperty("course.api.host", "https://images.example") + "/upload?" + Env.agent().getCommonInfo())
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        if (response.request().url() != null) {
                            callback.onSucc(response.request().url().toString());
                        } else {
                            callback.onFail();
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        callback.onFail();
                    }

                    @Override
                    public void onResponse(Object o, int i) {

                    }
                });
    }


    /**
     * The bitmap must not be null. NO_WRAP gives a single line without breaks, unlike BitmapUtils,
     * which uses Base64.DEFAULT.
     */
    public static String bitmap2String(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap getBitmapFromFile(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return bitmap;
    }

    /**
     * Reads the file with one read into a buffer sized by available() and encodes only the bytes
     * that read returned. On a missing file or an I/O error it prints the stack trace and returns
     * null; the stream is closed in every case.
     */
    public static String fileToBase64(File paramFile) {
        String result = null;
        InputStream in = null;
        try {
            in = new FileInputStream(paramFile);
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            result = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
