/*
 * Loads an old-format Excel workbook from the app's assets through Apache POI, returning null
 * instead of throwing when opening or reading raises an IOException.
 */
package com.youdao.course.common.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class ExcelUtil {
    private final static String TAG = ExcelUtil.class.getSimpleName();

    /**
     * @param path 文件根目录，到assets/ 开始算起即可(无需/)
     * @return 读取到的工作簿，失败时为null
     */
    public static HSSFWorkbook readExcelFromAssets(Context context, String path) {
        POIFSFileSystem fs;
        HSSFWorkbook wb = null;
        try {
            // The asset stream goes into POIFSFileSystem, which reads the OLE2 container that
            // HSSFWorkbook then parses.
            InputStream is = context.getAssets().open(path);
            fs = new POIFSFileSystem(is);
            wb = new HSSFWorkbook(fs);
        } catch (IOException e) {
            Logcat.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        return wb;
    }

}
