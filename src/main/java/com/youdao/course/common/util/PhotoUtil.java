/*
 * Opens the system camera or a gallery picker for a result that comes back to the Activity's
 * onActivityResult with the given requestCode. context must be an Activity because it is cast
 * before starting. The camera writes to the fixed file photo.png under Consts.TEMP_FILE_PATH, so
 * each capture overwrites the previous one there.
 */
package com.youdao.course.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.youdao.course.common.constant.Consts;

import java.io.File;

public class PhotoUtil {

    /** 打开相机 */
    public static void goToCamera(Context context, int requestCode) {
        Logcat.d("goToCamera", "*****************打开相机********************");
        File tempFile = new File(FileUtils.checkDirPath(Consts.TEMP_FILE_PATH), "photo.png");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的存储路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /** 打开图库 */
    public static void goToPhoto(Context context, int requestCode) {
        Logcat.d("goToPhoto", "*****************打开图库********************");
        // Wrapped in a chooser, so the user picks which app handles the image pick.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) context).startActivityForResult(Intent.createChooser(intent, "请选择图片"), requestCode);
    }
}
