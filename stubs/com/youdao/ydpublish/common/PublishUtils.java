// Stand-in for the maker's publishing library (com.youdao.ydpublish): temp files, camera, gallery and crop
// intents for the reply composer's image.
package com.youdao.ydpublish.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.UUID;

public class PublishUtils {

    private static final String TAG = "PublishUtils";

    /**
     * The app's directory for temporary images: on external storage when it is mounted, else in
     * the cache (made if missing).
     */
    public static String getExternalTempPath(Context context) {
        File dir = isExternalStorageWriteable() ? context.getExternalCacheDir() : null;
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir = new File(dir, "publish");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getRandomFileName() {
        return UUID.randomUUID().toString().replace("-", "") + ".jpg";
    }

    public static boolean isExternalStorageWriteable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Opens the camera to take a photo into output.
     */
    public static void takePhoto(Activity activity, Uri output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        start(activity, intent, requestCode);
    }

    /**
     * Opens the gallery to pick an image; its Uri comes back as the result's data.
     */
    public static void selectImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(activity, intent, requestCode);
    }

    public static void cropImage(Activity activity, String inputPath, String outputPath, int requestCode) {
        cropImage(activity, Uri.fromFile(new File(inputPath)), outputPath, requestCode);
    }

    /**
     * Opens the crop screen on input, the square crop saved as JPEG to outputPath.
     */
    public static void cropImage(Activity activity, Uri input, String outputPath, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(input, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
        intent.putExtra("outputFormat", "JPEG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(activity, intent, requestCode);
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app for " + intent.getAction());
        }
    }
}
