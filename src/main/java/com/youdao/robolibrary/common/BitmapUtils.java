/*
 * Encodes a bitmap as lossless PNG and then as Base64, with line breaks from Base64.DEFAULT, and
 * decodes a local image file into an ARGB_8888 bitmap.
 */
package com.youdao.robolibrary.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import cn.robotpen.utils.log.CLog;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static String BitmapToBase64(Bitmap bitmap) {
        // A null bitmap gives null, not an empty string.
        if (bitmap == null) return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);  //将位图bm压缩PNG,100

        CLog.d("size："+bitmap.getWidth()+" "+bitmap.getHeight());

        byte[] bytes = baos.toByteArray();                               //将压缩的出来的baos写到buffer数组中
        String encode = Base64.encodeToString(bytes, Base64.DEFAULT); //将数组中的内容编码，得到一个base64编码的字符串
        return encode;
    }

    public static Bitmap readLocalFileToBitmap(String localPath) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // decodeFile returns null when the path cannot be decoded, and that null is passed back to
        // the caller.
        bitmap = BitmapFactory.decodeFile(localPath,options);
        return bitmap;
    }
}
