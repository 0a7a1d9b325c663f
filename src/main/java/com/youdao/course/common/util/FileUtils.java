/*
 * Static file helpers: checking and deleting files named by file: URIs or paths, downloading a URL
 * into a directory over HttpURLConnection, swapping a file's extension, creating directories and
 * resolving a file: or content: Uri to a path. downloadFile relies on checkDirPath to create the
 * target directory, and deleteFileFromUri relies on existFileFromUri, so both share its URI
 * parsing rules. No state is kept between calls.
 */
package com.youdao.course.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.youdao.downloadprovider.constant.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public class FileUtils {
	/**
	 * Empty input returns false; otherwise URI.create and new File(URI) throw
	 * IllegalArgumentException when the string is not an absolute, hierarchical file: URI, so only
	 * that form is checked.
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
			// A failed delete is only logged; callers get no signal.
			if (file.exists() && !file.delete()) {
				Log.w("YDDwonload", "file: '" + pathStr + "' couldn't be deleted");
			}
		}
	}

	public interface OnDownloadFileListener {
		/**
		 * @param consumeTime 下载用时（毫秒）
		 */
		void onComplete(long consumeTime);
	}

	/**
	 * Downloads url into dir/fileName on the calling thread (call it off the main thread). The
	 * file is written under a temporary name and renamed when complete, so a failed download
	 * leaves no partial file; the listener hears only of a completed download.
	 */
	public static boolean downloadFile(String url, String dir, String fileName, OnDownloadFileListener listener) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
			return false;
		}
		long start = System.currentTimeMillis();
		// checkDirPath creates dir if missing; the temp file sits beside the target, so dir/a.mp4
		// is written as dir/a.mp4.tmp.
		File target = new File(checkDirPath(dir), fileName);
		File temp = new File(target.getPath() + ".tmp");
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Any status other than 200 returns false before any file is opened.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
			// An existing target is removed first since File.renameTo may not replace an existing
			// file.
			if (target.exists()) {
				target.delete();
			}
			if (!temp.renameTo(target)) {
				return false;
			}
		} catch (IOException e) {
			Log.w("FileUtils", "download failed: " + url, e);
			temp.delete();
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Elapsed time covers connecting, reading and renaming, and is measured after the
		// connection is closed.
		if (listener != null) {
			listener.onComplete(System.currentTimeMillis() - start);
		}
		return true;
	}

	/**
	 * 把文件的扩展名改为 suffix（不含点），如 a.yddec 改为 a.ydenc
	 */
	public static boolean renameFileSuffix(String path, String suffix) {
		File file = new File(path);
		if (!file.exists()) {
			return false;
		}
		// The extension is replaced only when the last dot comes after the last slash: /sd.d/file
		// with suffix ydenc becomes /sd.d/file.ydenc, not /sd.ydenc.
		int dot = path.lastIndexOf(".");
		int slash = path.lastIndexOf("/");
		String base = dot > slash ? path.substring(0, dot) : path;
		return file.renameTo(new File(base + "." + suffix));
	}

	/**
	 * 目录不存在时创建，返回该目录
	 */
	public static String checkDirPath(String dirPath) {
		// Null or empty paths are returned unchanged without touching the file system; a mkdirs
		// failure is not reported.
		if (!TextUtils.isEmpty(dirPath)) {
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		return dirPath;
	}

	/**
	 * 删除 file: URI 指向的文件
	 */
	public static void deleteFileFromUri(String uri) {
		if (existFileFromUri(uri)) {
			new File(URI.create(uri)).delete();
		}
	}

	/**
	 * file: 或 content: URI 对应的文件路径，查不到时为 null
	 */
	public static String getRealFilePathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		// A Uri with no scheme is taken as a plain path; any scheme other than file or content
		// yields null.
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			return uri.getPath();
		}
		String path = null;
		if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			// Only the first row's DATA column is read; the cursor is closed whenever the query
			// returns one.
			Cursor cursor = context.getContentResolver().query(uri,
					new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						path = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return path;
	}
}
