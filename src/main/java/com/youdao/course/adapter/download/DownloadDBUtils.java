/*
 * Keeps a local ORMLite table of CourseDownload records, keyed by download URL, in step with the
 * download manager. Records are built from schedule or lesson data and written with
 * createOrUpdate. The set* methods then flip their downloaded and finished flags as downloads
 * progress. clearFailedDownloads clears the downloaded flag on any record whose URL the download
 * manager no longer reports. The list and play-URL methods read the records back. The class holds
 * no state; every method fetches the DAO from DownloadDBHelper.getHelper(context) on each call.
 */
package com.youdao.course.adapter.download;

import android.content.Context;
import android.database.Cursor;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.database.DownloadDBHelper;
import com.youdao.course.model.course.LessonInfo;
import com.youdao.course.model.course.ScheduleInfo2;
import com.youdao.course.model.download.CourseDownload;
import com.youdao.course.model.download.DownloadManagerData;
import com.youdao.downloadprovider.DownloadManager;
import com.youdao.tools.DateUtils;
import com.youdao.tools.StringUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class DownloadDBUtils {

	// 根据下载地址,获取下载内容
	public static ArrayList<CourseDownload> getDownloadDetailList(
			Context context, ArrayList<String> ids) {

		RuntimeExceptionDao<CourseDownload, String> dao = DownloadDBHelper
				.getHelper(context).getSimpleDataDao();

		ArrayList<CourseDownload> downloadList = new ArrayList<CourseDownload>();

		// Each id is used as a download URL primary key. Missing records are skipped, and the
		// result keeps the order of ids. A null list throws NullPointerException.
		for (String downloadUrl : ids) {
			CourseDownload courseD = dao.queryForId(downloadUrl);
			if (courseD != null) {
				downloadList.add(courseD);
			}
		}

		return downloadList;
	}
	
	public static ArrayList<CourseDownload> getDownloadDetailListFromCursor(Context context, Cursor cursor) {

		RuntimeExceptionDao<CourseDownload, String> dao = DownloadDBHelper
				.getHelper(context).getSimpleDataDao();

		ArrayList<CourseDownload> downloadList = new ArrayList<CourseDownload>();
		try {
			// If the "uri" column is absent, the index is -1 and getString throws. The catch then
			// returns what was collected so far. The cursor is left open at its end; the caller
			// owns and closes it.
			int uriColumn = cursor.getColumnIndex("uri");
			String downloadUrl;
			while (cursor.moveToNext()) {
				downloadUrl = cursor.getString(uriColumn);
				if (!StringUtils.isEmpty(downloadUrl)) {
					CourseDownload courseD = dao.queryForId(downloadUrl);
					if (courseD != null) {
						downloadList.add(courseD);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return downloadList;
	}

	// 按照课程分组,返回下载列表
	// courseId, courseTitle
	public static ArrayList<CourseDownload> getTitles(Context context) {

		RuntimeExceptionDao<CourseDownload, String> dao = DownloadDBHelper
				.getHelper(context).getSimpleDataDao();

		ArrayList<CourseDownload> titleList = new ArrayList<CourseDownload>();

		try {
			ArrayList<CourseDownload> downloadList = new ArrayList<CourseDownload>();

			// Sorting by courseId ascending, then downloadTime descending, puts each course's most
			// recently downloaded record first in its group.
			downloadList.addAll(dao.queryBuilder()
					.orderBy("courseId", true)
					.orderBy("downloadTime", false).query());

			// A record is kept only when its courseId differs from the previous one. Sorting makes
			// equal ids adjacent, so this yields one record per course. Example: ids A, A, B keep
			// the first and third records. A null courseId throws in equals, and the catch returns
			// the partial list.
			String itemTitle = "";
			for (CourseDownload download : downloadList) {
				if (!download.getCourseId().equals(itemTitle)) {
					titleList.add(download);
				}
				itemTitle = download.getCourseId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return titleList;

	}

	// 本地记录在downloadmanager中找不到时,标记为未下载
	public static void clearFailedDownloads(Context context) {


		Map<String, DownloadManagerData> downloadUrls = new HashMap<String, DownloadManagerData>();

		DownloadManager dm = DownloadManager.getInstance(context);
		
		// The local records are loaded before the manager is queried. Only their URLs are compared
		// against the cursor rows.
		List<CourseDownload> courses = getAllCourseOrderByTime(context);
		
		// 新查询
		Cursor cursor = getCursor(dm);

		// get the column index for each value, we only want these
		final int uriColumnId = cursor
				.getColumnIndexOrThrow("uri");
		final int statusColumnId = cursor
				.getColumnIndexOrThrow("status");
		final int uriTempColumnId = cursor
				.getColumnIndexOrThrow("local_uri");

		while (cursor.moveToNext()) {
			int status = cursor.getInt(statusColumnId);
			String uri = cursor.getString(uriColumnId);
			String tempUri = cursor.getString(uriTempColumnId);

			DownloadManagerData data = new DownloadManagerData(status, uri,
					tempUri);
			// Only the keys are read later. A repeated uri overwrites the earlier entry.
			downloadUrls.put(uri, data);
		}
		cursor.close();


		if (courses != null) {
			for (CourseDownload course : courses) {
				// 发现load本地成功的记录在downloadmanager里面找不到
				if (!downloadUrls.containsKey(course.getDownloadUrl())) {
					deleteCourseFromLocalDB(context, course.getDownloadUrl());
				} 
			}
		}
	}

	/**
	 * Returns an open cursor sorted by last_modified_timestamp; the caller must close it, as
	 * clearFailedDownloads does.
	 */
	public static Cursor getCursor(DownloadManager dm) {
		dm.setAccessAllDownloads(true);
		// orderBy last_modified_timestamp
		DownloadManager.Query query = new DownloadManager.Query()
				.setFilterByStatus(15)
				.orderBy("last_modified_timestamp", 1);

		Cursor cursor = dm.query(query);

		return cursor;
	}

	// 获取courseId, courseTitle, lessonId, lessonTitle,是否下载， downUrl
	public static ArrayList<CourseDownload> getAllCourseOrderByTime(
			Context context) {

		RuntimeExceptionDao<CourseDownload, String> dao = DownloadDBHelper
				.getHelper(context).getSimpleDataDao();

		ArrayList<CourseDownload> courseList = new ArrayList<CourseDownload>();

		try {
			// Despite the method name, rows are ordered by courseId, then lessonId, both
			// ascending. If the query throws, the list comes back empty.
			courseList.addAll(dao.queryBuilder()
					.orderBy("courseId", true)
					.orderBy("lessonId", true).query());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return courseList;
	}

	/**
	 * lessonTitle prefers the item's course title, then the courseTitle argument, then the item's
	 * title. subLessonTitle prefers the item's title, then courseTitle. Example: an empty course
	 * title, courseTitle "Math" and title "L1" give lessonTitle "Math" and subLessonTitle "L1".
	 * Existing courseId and lessonId values are kept. The item's video object is changed in place
	 * and returned.
	 */
	public static CourseDownload fillRecordInfo(ScheduleInfo2 item, String courseTitle, String courseId) {
		if (!StringUtils.isEmpty(item.getCourseTitle())) {
			item.getVideo().setLessonTitle(item.getCourseTitle());
		} else {
			if (StringUtils.isEmpty(courseTitle)) {
				item.getVideo().setLessonTitle(item.getTitle());
			} else {
				item.getVideo().setLessonTitle(courseTitle);
			}
		}
		if (StringUtils.isEmpty(item.getTitle())) {
			item.getVideo().setSubLessonTitle(courseTitle);
		} else {
			item.getVideo().setSubLessonTitle(item.getTitle());
		}
		if (StringUtils.isEmpty(item.getVideo().getCourseId())) {
			item.getVideo().setCourseId(courseId);
		}
		if (StringUtils.isEmpty(item.getVideo().getLessonId())) {
			item.getVideo().setLessonId(item.getId());
		}
		return item.getVideo();
	}
	
	public static void saveScheduleList(final Context context, final List<ScheduleInfo2> scheduleArrayList,
			final String courseTitle, final String courseId) {
		// All writes run through the helper's doInTransaction as a single Callable. Null items and
		// items without a video are skipped.
		DownloadDBHelper.getHelper(context).doInTransaction(new Callable() {

			@Override
			public Object call() throws Exception {
				RuntimeExceptionDao<CourseDownload, String> dao = DownloadDBHelper
						.getHelper(context).getSimpleDataDao();
				for (ScheduleInfo2 item : scheduleArrayList) {
					if (item != null && item.getVideo() != null) {
						// createOrUpdate inserts a new row or replaces the one with the same id.
						dao.createOrUpdate(fillRecordInfo(item, courseTitle, courseId));
					}
				}
								
				return null;
			}
			
		}, null);
		
	}

	public static void saveSchedule(Context context, ScheduleInfo2 schedule, String courseTitle, String courseId) {
		RuntimeExceptionDao<CourseDownload, String> dao = DownloadDBHelper
				.getHelper(context).getSimpleDataDao();
		// Unlike saveScheduleList, this has no null check on schedule or its video.
		dao.createOrUpdate(fillRecordInfo(schedule, courseTitle, courseId));
	}

	// 保存旧版课程表中一节课的下载记录
	public static void saveCourse(Context context, LessonInfo lesson, String courseTitle) {
		RuntimeExceptionDao<CourseDownload, String> dao = DownloadDBHelper
				.getHelper(context).getSimpleDataDao();
		CourseDownload record = lesson.getRecordInfo();
		// Here a non-empty courseTitle wins over the lesson's own title. In fillRecordInfo, the
		// item's course title is tried first.
		if (StringUtils.isEmpty(courseTitle)) {
			record.setLessonTitle(lesson.getLessonTitle());
		} else {
			record.setLessonTitle(courseTitle);
		}
		record.setSubLessonTitle(lesson.getSubLessonTitle());
		if (StringUtils.isEmpty(record.getCourseId())) {
			record.setCourseId(lesson.getCourseId());
		}
		if (StringUtils.isEmpty(record.getLessonId())) {
			record.setLessonId(lesson.getLessonId());
		}
		dao.createOrUpdate(record);
	}

	// 将本地数据库中的下载记录标记为未下载
	public static void deleteCourseFromLocalDB(Context context, String courseUrl) {
		RuntimeExceptionDao<CourseDownload, String> dao = DownloadDBHelper
				.getHelper(context).getSimpleDataDao();

		// Only the downloaded flag is cleared; downloadFinished and localFileUri stay. Because
		// getLocalPlayUrl needs both flags, it returns null for this URL afterwards. An unknown
		// URL is ignored without logging.
		CourseDownload record = dao.queryForId(courseUrl);
		if (record != null) {
			record.setDownloaded(false);

			dao.createOrUpdate(record);
		}

	}

	// 下载完成后,视频是否已经存在
	public static CourseDownload getCourseHasDownloadedByUrl(Context context, String downloadUrl) {
		RuntimeExceptionDao<CourseDownload, String> dao = DownloadDBHelper
				.getHelper(context).getSimpleDataDao();

		// Returns the record whatever its flags are, or null if there is no row for the URL.
		return dao.queryForId(downloadUrl);
	}

	// 当前下载视频下载失败,并保存到课程info
	public static void setCourseDownloadFailed(Context context, String courseUrl) {
		RuntimeExceptionDao<CourseDownload, String> dao = DownloadDBHelper
				.getHelper(context).getSimpleDataDao();
		CourseDownload record = dao.queryForId(courseUrl);
		if (record == null) {
			Logcat.d(context.toString(), "unable to find object");
		} else {
			record.setDownloaded(false);

			dao.createOrUpdate(record);
		}
	}
	
	// 当前下载视频下载完成,并保存到课程info
	public static void setCourseDownloadFinished(Context context, String courseUrl, String fileUri) {
		RuntimeExceptionDao<CourseDownload, String> dao = DownloadDBHelper
				.getHelper(context).getSimpleDataDao();
		CourseDownload record = dao.queryForId(courseUrl);
		if (record == null) {
			Logcat.d(context.toString(), "unable to find object");
		} else {
			// The finished flag and the downloaded flag are separate; getLocalPlayUrl requires
			// both. downloadTime sets the order used by getTitles.
			record.setDownloadFinished(true);
			record.setLocalFileUri(fileUri);
			record.setDownloadTime(DateUtils.getNowTimestamp());

			dao.createOrUpdate(record);
		}
	}

	// 当前下载视频下载成功,并保存到课程info
	public static void setCourseDownloadSuccess(Context context, String courseUrl) {
		RuntimeExceptionDao<CourseDownload, String> dao = DownloadDBHelper
				.getHelper(context).getSimpleDataDao();

		Logcat.d("DownloadDBUtils", courseUrl);
		CourseDownload record = dao.queryForId(courseUrl);
		if (record == null) {
			Logcat.d(context.toString(), "unable to find object");
		} else {
			// This is the second flag getLocalPlayUrl checks, alongside the one set by
			// setCourseDownloadFinished.
			record.setDownloaded(true);
			
			Logcat.d("DownloadDBUtils setCourseDownloadSuccess", courseUrl);

			dao.createOrUpdate(record);
		}
	}

	public static String getLocalPlayUrl(Context context, String downloadUrl) {
		RuntimeExceptionDao<CourseDownload, String> dao = DownloadDBHelper
				.getHelper(context).getSimpleDataDao();

		CourseDownload courseDownload = dao.queryForId(downloadUrl);

		String localUrl = null;
		if (courseDownload != null && courseDownload.isDownloadFinished()
				&& courseDownload.isDownloaded()) {
			String fileUri = courseDownload.getLocalFileUri();
			localUrl = fileUri;

			// 检查本地文件名
			String encryptedFileUri = fileUri.substring(0,
					fileUri.lastIndexOf("."))
					+ "."
					+ Consts.FILE_ENCRYPTED_SUFFIX;
			String decryptedFileUri = fileUri.substring(0,
					fileUri.lastIndexOf("."))
					+ "."
					+ Consts.FILE_DECRYPTED_SUFFIX;

			File encryptedFile = null;
			File decryptedFile = null;
			// new File(URI) accepts only absolute file URIs; other schemes throw
			// IllegalArgumentException, which is not caught. On URISyntaxException, the File not
			// yet built stays null.
			try {
				encryptedFile = new File(new URI(encryptedFileUri));
				decryptedFile = new File(new URI(decryptedFileUri));
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}

			// The encrypted file is preferred over the decrypted one. If neither exists, the
			// stored fileUri is returned unchanged.
			if (encryptedFile != null && encryptedFile.exists()) {
				localUrl = encryptedFileUri;
			} else if (decryptedFile != null && decryptedFile.exists()) {
				localUrl = decryptedFileUri;
			}

		}
		return localUrl;
	}

	/**
	 * Looks up by courseId and lessonId and checks only the first match. It returns the stored URI
	 * without trying the encrypted or decrypted names. Any exception yields null.
	 */
	public static String getLocalPlayUrl(Context context, String courseId,
			String lessonId) {
		RuntimeExceptionDao<CourseDownload, String> dao = DownloadDBHelper
				.getHelper(context).getSimpleDataDao();

		List<CourseDownload> record = null;

		try {
			record = dao.queryBuilder().where()
					.eq("courseId", courseId).and()
					.eq("lessonId", lessonId).query();

			if (record != null
					&& record.size() > 0
					&& record.get(0).isDownloadFinished()
					&& record.get(0).isDownloaded()) {
				return record.get(0).getLocalFileUri();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
