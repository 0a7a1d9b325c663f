/*
 * Three independent image helpers: encoding a bitmap as base64 PNG text, fetching a bitmap over
 * HTTP on the calling thread, and writing a bitmap as a PNG into the temp directory. Failures are
 * logged through Logcat and reported as null or an empty path rather than thrown, so callers must
 * check the returned value.
 */
package com.youdao.course.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.youdao.course.common.constant.Consts;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片的下载、保存和编码
 */
public class PicUtils {

    /**
     * PNG 的 base64（不换行），用于上传
     */
    public static String bitmap2String(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect; the output size depends only
        // on the pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 同步下载图片，须在工作线程调用；失败返回 null
     */
    public static Bitmap getBitmapByUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // With both limits at 10 seconds, a stalled server fails the call after about 10 s to
            // connect plus up to 10 s for each read that blocks.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null when the body is not a decodable image, so a null
                // result covers both a bad image and a failed request.
                return BitmapFactory.decodeStream(in);
            } finally {
                // The inner finally closes the stream even when decoding throws; the outer finally
                // then disconnects on success and on failure.
                in.close();
            }
        } catch (IOException e) {
            Logcat.e("PicUtils", "getBitmapByUrl " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 以 name 为文件名把图片存为 Consts.TEMP_FILE_PATH 下的 PNG，返回路径，失败返回 ""
     */
    public static String savePngAtTemp(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(FileUtils.checkDirPath(Consts.TEMP_FILE_PATH), name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            // The path is returned from inside the try, and the finally below still closes the
            // stream before the caller receives it.
            return file.getPath();
        } catch (IOException e) {
            Logcat.e("PicUtils", "savePngAtTemp " + name, e);
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logcat.e("PicUtils", "close", e);
                }
            }
        }
    }
}
