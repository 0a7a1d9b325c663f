package com.youdao.course.common.util;

import android.text.TextUtils;
import android.util.Log;

import com.youdao.downloadprovider.constant.Constants;

import java.io.File;
import java.net.URI;

public class FileUtils {
	/**
	 * Returns false for null or empty input. Otherwise the string must be an absolute file: URI,
	 * because URI.create and new File(URI) throw on malformed or non-file URIs.
	 */
	public static boolean existFileFromUri(String uri) {
		if(com.youdao.tools.StringUtils.isEmpty(uri))
			return false;
		URI _uri = URI.create(uri);
		File file = new File(_uri);
		return file.exists();
	}

	/**
	 * Delete the given File if it exists.
	 * 
	 * @param pathStr The name of the file to delete.
	 */
	public static void deleteFileIfExists(String pathStr) {
		if (!TextUtils.isEmpty(pathStr)) {
			if (Constants.LOGVV) {
				Log.d("YDDwonload", "deleteFileIfExists() deleting " + pathStr);
			}
			final File file = new File(pathStr);
			// A failed delete is only logged as a warning, never thrown.
			if (file.exists() && !file.delete()) {
				Log.w("YDDwonload", "file: '" + pathStr + "' couldn't be deleted");
			}
		}
	}
}
