/*
 * Loads pictures from files into bitmaps, encodes them as Base64 text and uploads them to the
 * image service. Both upload methods follow one path: bitmap2String turns the bitmap into Base64
 * PNG text, that text goes into a form with a fixed method and product, and the outcome is passed
 * to a caller listener. getBitmapFromSDCard downsamples, scales and rotates a photo by its EXIF
 * tag, while the other helpers decode or encode files as they are.
 */
package com.youdao.ydtiku.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import com.youdao.commoninfo.Env;
import com.youdao.retrofitlib.RetrofitManager;
import com.youdao.tools.UploadToOImageUtil;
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
import okhttp3.HttpUrl;
import okhttp3.Response;

public class PicUtils {
    /**
     * The host comes from the course.api.host property and falls back to the default when it is
     * unset.
     */
    private static final String IMAGE_URL = System.getProperty("course.api.host", "https://upload.cdn.example") + "/upload";
    private static final String PRODUCT = "xue";

    /**
     * Posts the bitmap as a Base64 form field and reports through callback; the context argument
     * is not read.
     */
    public static void upload(Context context, Bitmap bitmap, final UploadFinishCallback callback) {

        final String photo = bitmap2String(bitmap);
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "uploadBase64");
        params.put("product", PRODUCT);
        params.put("base64", photo);
        OkHttpUtils.post()
                .params(params)
                .url(IMAGE_URL + "?" + Env.agent().getCommonInfo())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        if (response.request().url() != null) {
                            // On success the callback receives the URL of the request that was
                            // sent, not data read from the response body.
                            String imageUrl = response.request().url().toString();
                            callback.onSucc(imageUrl);
                        } else {
                            callback.onFail();
                        }
                        // Returning null means onResponse gets null, and onResponse is left empty
                        // because the outcome is already reported here.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors reach the caller as onFail, with no exception details.
                        callback.onFail();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    public static Bitmap getBitmapFromSDCard(String path) {
        int maxSide = 1080;
        File pic = new File(path);
        Bitmap bm = null;
        if (pic.exists()) {
            float scale = 1f;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            bm = BitmapFactory.decodeFile(path, options);
            //此时读入的图片大小已经比较合适了,再进一步判断
            if (bm.getHeight() > maxSide) {
                // Example: a 4000 by 3000 photo decodes at 2000 by 1500 because inSampleSize 2
                // halves each side; 1500 exceeds 1080, so scale is 0.72 and the result is 1440 by
                // 1080, or 1080 by 1440 when rotated 90 degrees.
                scale = maxSide / (float) bm.getHeight();
            }

            try {
                ExifInterface exif = new ExifInterface(path);
                // A missing tag defaults to 1, the normal orientation, which falls to the default
                // case of no rotation.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                int rotation;

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                    default:
                        rotation = 0;
                        break;
                }


                Matrix matrix = new Matrix();
                // Rotation is applied before scaling, but the scale was taken from the unrotated
                // height.
                matrix.postRotate(rotation);
                matrix.postScale(scale, scale);

                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bm;
    }


    /**
     * Sends the same form as upload, but its URL carries no common info and every failure comes
     * with a Throwable.
     */
    public static void upload2(Context context, Bitmap bitmap, final UploadToOImageUtil.Listener listener) {

        final String photo = bitmap2String(bitmap);
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "uploadBase64");
        params.put("product", PRODUCT);
        params.put("base64", photo);

        RetrofitManager
                .getInstance()
                .postResponseToString(IMAGE_URL, params, new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                        // A response outside the 2xx range fails with its status code, for example
                        // HTTP 500.
                        if (!response.isSuccessful()) {
                            listener.onFail(new Throwable("HTTP " + response.code()));
                            return;
                        }
                        HttpUrl url = response.raw().request().url();
                        if (url != null) {
                            String imageUrl = response.raw().request().url().toString();
                            listener.onSuccess(imageUrl);
                        } else {
                            listener.onFail(new Throwable("Image Url is null"));
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<String> call, Throwable t) {
                        listener.onFail(t);
                    }
                });
    }

    public static String bitmap2String(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 50 for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, bos);
        // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the form field.
        String photo = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        return photo;
    }

    public interface UploadFinishCallback {
        void onSucc(String imageUrl);

        void onFail();
    }

    public static Bitmap getBitmapFromFile(File file) {
        Bitmap bitmap = null;
        bitmap = BitmapFactory.decodeFile(file.getPath());

        return bitmap;
    }

    public static String fileToBase64(File file) {
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read, and length bounds
            // the part that gets encoded.
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            // DEFAULT inserts line breaks, unlike the NO_WRAP output of bitmap2String.
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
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

        // Returns null if the file is missing or reading fails; the stream is closed in either
        // case.
        return base64;
    }
}
