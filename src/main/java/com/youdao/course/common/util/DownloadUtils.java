/*
 * Queues course video downloads with the app's download manager and keeps the local download table
 * in step with each task. Each start method first writes lesson rows through DownloadDBUtils. It
 * then builds a Request aimed at a hidden file from getFileDestinationUri and enqueues it with a
 * listener. On finish or failure the listener updates the row by URL, and on finish it also XORs
 * the file header through FileEncryptUtil. logDownload sends start and completion analytics
 * events, and pauseAllDownloadingTask pauses each task a status-filtered query returns.
 */
package com.youdao.course.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.CourseApplication;
import com.youdao.course.R;
import com.youdao.course.adapter.download.DownloadDBUtils;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.model.course.LessonInfo;
import com.youdao.course.model.course.ScheduleInfo2;
import com.youdao.course.model.download.CourseDownload;
import com.youdao.course.model.download.DownloadManagerData;
import com.youdao.downloadprovider.DownloadManager;
import com.youdao.downloadprovider.DownloadManager.Request;
import com.youdao.downloadprovider.DownloadStatusObserver;
import com.youdao.tools.StringUtils;
import com.youdao.tools.Toaster;
import com.youdao.ysdk.util.MD5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static helpers; each method gets the context it needs as an argument and keeps no
 * state between calls.
 */
public class DownloadUtils {
    /**
     * Starts one lesson video download, except when the table already holds a downloaded row for
     * the same URL or the lesson has no URL. Example: a null video leaves dbVideo null, so the
     * first branch is skipped and the second shows the no-data toast. A video whose URL maps to a
     * downloaded row shows already_downloaded without enqueuing anything. The listener keeps
     * mContext and lessonInfo referenced until the task ends.
     */
    public static void startDownload(final Context mContext, DownloadManager mDownloadManager, final ScheduleInfo2 lessonInfo, String courseId, String courseTitle) {
        Logcat.d("DownloadUtils downloadUri", "startDownload");
        // The lookup by download URL runs only when a video exists, so a lesson without a video
        // never dereferences null here.
        CourseDownload dbVideo = lessonInfo.getVideo() == null ? null : DownloadDBUtils.getCourseHasDownloadedByUrl(mContext, lessonInfo.getVideo().getDownloadUrl());
        if (dbVideo != null && dbVideo.isDownloaded()) {
            Toaster.show(mContext, R.string.already_downloaded);
        } else if (lessonInfo.getVideo() == null || StringUtils.isEmpty(lessonInfo.getVideo().getDownloadUrl())) {
            Toaster.showMsg(mContext, "尚无下载数据");
        } else {
            logDownload(mContext, lessonInfo.getVideo(), true);
            // The video's sub-lesson title is copied only when the schedule has none, so a
            // subtitle already set is never overwritten before saving.
            if (StringUtils.isEmpty(lessonInfo.getSubTitle()) && !StringUtils.isEmpty(lessonInfo.getVideo().getSubLessonTitle())) {
                lessonInfo.setSubTitle(lessonInfo.getVideo().getSubLessonTitle());
            }
            // The schedule row is saved before the request is built, so it exists when the
            // listener later updates it by URL.
            DownloadDBUtils.saveSchedule(mContext, lessonInfo, courseTitle, courseId);

            Uri srcUri = Uri.parse(lessonInfo.getVideo().getDownloadUrl());
            Request request = new Request(srcUri);

            // Each call produces a new time-stamped file name, so downloading the same URL again
            // does not reuse an older file.
            request.setDestinationUri(getFileDestinationUri(mContext, lessonInfo.getVideo().getDownloadUrl()));
            // Falls back to the app name so the notification is not given an empty title.
            if (StringUtils.isEmpty(lessonInfo.getTitle())) {
                request.setTitle(mContext.getString(R.string.app_name));
            } else {
                request.setTitle(lessonInfo.getTitle());
            }
            request.setAllowedNetworkTypes(3);//在联网时允许下载
            request.addRequestHeader("Referer","http://live.example");
            request.setNotificationShowType(DownloadManager.NOTIFICATION_PROGRESS_AND_COMPLETED, OwnNotification.class);

            // The row for this URL is updated before enqueue, ahead of any callback that this
            // listener can receive.
            DownloadDBUtils.setCourseDownloadSuccess(mContext, lessonInfo.getVideo().getDownloadUrl());

            // The value returned by enqueue is only turned into text for the debug log; nothing
            // else keeps it.
            Logcat.d("DownloadUtils downloadUri", mDownloadManager.enqueue(request, new DownloadStatusObserver.DownloadListener() {
                @Override
                public void onDownloadProgress(long id, long downloadSize, long totalSize, String filePath) {
                    Log.d("TAG", "id : " + id);
                }

                @Override
                public void onDownloadPending(long id, String filePath) {

                }

                @Override
                public void onDownloadPause(long id, String filePath) {

                }

                @Override
                public void onDownloadFinish(long id, String filePath) {
                    // On finish the table gets the final file path, and the start event's video
                    // object is reused for the completion event.
                    Toaster.showMsg(mContext, mContext.getString(R.string.course_download_finished));
                    logDownload(mContext, lessonInfo.getVideo(), false);
                    DownloadDBUtils.setCourseDownloadFinished(mContext, lessonInfo.getVideo().getDownloadUrl(), filePath);
                    // The application context is used to encrypt the files, not mContext. Every
                    // successful task is scanned, not just this one.
                    Logcat.i("download","下载完成11:" + filePath);
                    //下载完成就加密所有已下载的文件
                    FileEncryptUtil.getInstance().encryptAllDownloadedFile(CourseApplication.getInstance().getApplicationContext());
                }

                @Override
                public void onDownloadFailed(long id, String errMsg) {
                    // The download manager's message is shown as it is and the row is marked
                    // failed by URL; no retry is started here.
                    Toaster.showMsg(mContext, errMsg);
                    DownloadDBUtils.setCourseDownloadFailed(mContext, lessonInfo.getVideo().getDownloadUrl());
                }
            }).toString());
        }
    }

    /**
     * Saves the whole list first, then enqueues one request per schedule that has a video URL;
     * schedules without one stay saved but get no task. Unlike startDownload, it does not check
     * for an earlier finished download. It also does not send the start event or fall back to the
     * app name when the title is empty.
     */
    public static void startDownloadScheduleList(final Context mContext, DownloadManager mDownloadManager, List<ScheduleInfo2> scheduleInfo2List, String courseTitle, String courseId){
        Logcat.d("DownloadUtils downloadUri", "startDownloadScheduleList");
        DownloadDBUtils.saveScheduleList(mContext, scheduleInfo2List, courseTitle, courseId);
        for (final ScheduleInfo2 lessonInfo : scheduleInfo2List) {
            // A separate listener per item captures that item, so its callbacks update the row for
            // their own URL.
            DownloadStatusObserver.DownloadListener listener = new DownloadStatusObserver.DownloadListener() {
                @Override
                public void onDownloadProgress(long id, long downloadSize, long totalSize, String filePath) {
                }

                @Override
                public void onDownloadPending(long id, String filePath) {
                    Logcat.i("DownloadUtils", "onDownloaonDownloadPendingdPause");
                }

                @Override
                public void onDownloadPause(long id, String filePath) {
                    Logcat.i("DownloadUtils", "onDownloadPause");

                }

                @Override
                public void onDownloadFinish(long id, String filePath) {
                    // Unlike startDownload, finish encrypts only this task's file. encrypt acts
                    // only when filePath starts with "file", as a file URI string does.
                    Toaster.showMsg(mContext, mContext.getString(R.string.course_download_finished));
                    DownloadDBUtils.setCourseDownloadFinished(mContext, lessonInfo.getVideo().getDownloadUrl(), filePath);
                    Logcat.i("download", "下载完成22:" + filePath);
                    //下载完成就加密文件
                    FileEncryptUtil.getInstance().encrypt(filePath);
                }

                @Override
                public void onDownloadFailed(long id, String errMsg) {
                    Toaster.showMsg(mContext, errMsg);
                    DownloadDBUtils.setCourseDownloadFailed(mContext, lessonInfo.getVideo().getDownloadUrl());
                    Logcat.i("DownloadUtils", "下载失败");
                }
            };
            // Items with no video or an empty URL get no request; the listener built above is not
            // registered.
            if (lessonInfo.getVideo() == null || StringUtils.isEmpty(lessonInfo.getVideo().getDownloadUrl())) {

            } else {
                // The row is marked before enqueue, in the same order as startDownload.
                DownloadDBUtils.setCourseDownloadSuccess(mContext, lessonInfo.getVideo().getDownloadUrl());

                Uri srcUri = Uri.parse(lessonInfo.getVideo().getDownloadUrl());
                Request request = new Request(srcUri);

                request.setAllowedNetworkTypes(3);//在联网时允许下载
                request.setDestinationUri(getFileDestinationUri(mContext, lessonInfo.getVideo().getDownloadUrl()));
                // No fallback here: a null or empty lesson title is handed to the request as it
                // is.
                request.setTitle(lessonInfo.getTitle());        //设置通知的标题
                request.setNotificationShowType(DownloadManager.NOTIFICATION_PROGRESS_AND_COMPLETED, OwnNotification.class);
                request.addRequestHeader("Referer","http://live.example");
                mDownloadManager.enqueue(request, listener);
            }

        }

    }

    /**
     * Downloads the lessons chosen on the older course detail page (their record info is the
     * video); each finished file is encrypted like the schedule downloads.
     */
    public static void startDownloadList(final Context mContext, DownloadManager mDownloadManager, List<LessonInfo> lessonList, String courseTitle) {
        Logcat.d("DownloadUtils downloadUri", "startDownloadList");
        // Lessons without a record video or URL are skipped before anything is saved, so unlike
        // startDownloadScheduleList no row is written for them.
        for (final LessonInfo lessonInfo : lessonList) {
            final CourseDownload video = lessonInfo.getRecordInfo();
            if (video == null || StringUtils.isEmpty(video.getDownloadUrl())) {
                continue;
            }
            // saveCourse stores the LessonInfo itself rather than a schedule; the URL row is then
            // marked before enqueue, as in the other start methods.
            DownloadDBUtils.saveCourse(mContext, lessonInfo, courseTitle);
            DownloadDBUtils.setCourseDownloadSuccess(mContext, video.getDownloadUrl());

            Request request = new Request(Uri.parse(video.getDownloadUrl()));
            request.setAllowedNetworkTypes(3);//在联网时允许下载
            request.setDestinationUri(getFileDestinationUri(mContext, video.getDownloadUrl()));
            // The notification title falls back to the app name when the sub-lesson title is
            // empty.
            request.setTitle(StringUtils.isEmpty(lessonInfo.getSubLessonTitle())
                    ? mContext.getString(R.string.app_name) : lessonInfo.getSubLessonTitle());
            request.setNotificationShowType(DownloadManager.NOTIFICATION_PROGRESS_AND_COMPLETED, OwnNotification.class);
            request.addRequestHeader("Referer","http://live.example");
            // The anonymous listener captures the final video reference; its progress, pending and
            // pause callbacks do nothing.
            mDownloadManager.enqueue(request, new DownloadStatusObserver.DownloadListener() {
                @Override
                public void onDownloadProgress(long id, long downloadSize, long totalSize, String filePath) {
                }

                @Override
                public void onDownloadPending(long id, String filePath) {
                }

                @Override
                public void onDownloadPause(long id, String filePath) {
                }

                @Override
                public void onDownloadFinish(long id, String filePath) {
                    Toaster.showMsg(mContext, mContext.getString(R.string.course_download_finished));
                    // The row is found by the same URL it was saved and marked under before
                    // enqueue.
                    DownloadDBUtils.setCourseDownloadFinished(mContext, video.getDownloadUrl(), filePath);
                    FileEncryptUtil.getInstance().encrypt(filePath);
                }

                @Override
                public void onDownloadFailed(long id, String errMsg) {
                    Toaster.showMsg(mContext, errMsg);
                    DownloadDBUtils.setCourseDownloadFailed(mContext, video.getDownloadUrl());
                }
            });
        }
    }

    /**
     * Builds the target file URI for a download URL under the selected storage root. The name is a
     * dot, the MD5 string of the URL, the current milliseconds and the decrypted suffix. The
     * leading dot hides it from ordinary listings on Unix-like systems. FileEncryptUtil.encrypt
     * requires the decrypted suffix before it will XOR and rename the finished file.
     */
    public static Uri getFileDestinationUri(Context context, String url) {
        String storageRoot = StorageUtil.getSelectStoragePath(context);
        String folder = storageRoot + "/Android/data/com.youdao.course/.Courses";
        File folderFile = new File(folder);
        if (!folderFile.exists()){
            Logcat.i("path", "下载文件夹路径不存在，已创建");
            // mkdirs also creates any missing parent folders of the course folder.
            folderFile.mkdirs();
        }
        // Appending the current time keeps two downloads of the same URL apart, since the hash
        // alone would repeat.
        String fileName = "." + MD5Utils.getMD5ForString(url) + System.currentTimeMillis() + "." + Consts.FILE_DECRYPTED_SUFFIX;

        File destinationfile = new File(folder, fileName);
        return Uri.fromFile(destinationfile);
    }

    /**
     * Sends one analytics event keyed by the record's course id and lesson id joined with a dash.
     * The start flag picks DownloadStartLesson, otherwise DownloadCompleteLesson. startDownload
     * calls it with true before enqueue and with false from its finish callback. The two list
     * methods never call it.
     */
    public static void logDownload(Context mContext, CourseDownload recordInfo, boolean start) {
        String courseId = recordInfo.getCourseId() + "-" + recordInfo.getLessonId();
        HashMap<String, String> params = new HashMap<>();
        if (StringUtils.isEmpty(courseId)) {
            params.put("courseId", "no id data");
        } else {
            params.put("courseId", courseId);
        }
        if (start) {
            YDCommonLogManager.getInstance().logWithActionName(mContext, "DownloadStartLesson", params);
        } else {
            YDCommonLogManager.getInstance().logWithActionName(mContext, "DownloadCompleteLesson", params);
        }
    }


    /**
     * Pauses each task returned by a status-filtered query, oldest modification first; the raw
     * value 23 goes to setFilterByStatus unchanged. Ids are gathered and the cursor closed before
     * any pause is requested, so pauseDownload never runs while the cursor is open.
     */
    public static void pauseAllDownloadingTask(Context context){
        DownloadManager mDownloadManager = DownloadManager.getInstance(context);
        DownloadManager.Query baseQuery = new DownloadManager.Query().setFilterByStatus(23);
        Cursor mSizeSortedCursor =
                mDownloadManager.query(baseQuery.orderBy("last_modified_timestamp", DownloadManager.Query.ORDER_ASCENDING));
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, which
        // ends the method before any task is paused.
        int mIdColumnId =
                mSizeSortedCursor.getColumnIndexOrThrow("_id");
        int mTotalBytesColumnId =
                mSizeSortedCursor.getColumnIndexOrThrow("total_size");
        int mCurrentBytesColumnId =
                mSizeSortedCursor.getColumnIndexOrThrow("bytes_so_far");
        int mUriColumnId =
                mSizeSortedCursor.getColumnIndexOrThrow("uri");
        int mStatusColumnId =
                mSizeSortedCursor.getColumnIndexOrThrow("status");
        int mLocalUriColumnId =
                mSizeSortedCursor.getColumnIndexOrThrow("local_uri");
        List<Long> idList = new ArrayList<Long>();
        // Each row is also wrapped in a DownloadManagerData only for the debug log; only the id is
        // used after the loop.
        while (mSizeSortedCursor.moveToNext()) {
            long id = mSizeSortedCursor.getLong(mIdColumnId);
            idList.add(id);
            long totalBytes  = mSizeSortedCursor.getLong(mTotalBytesColumnId);
            long currentBytes = mSizeSortedCursor.getLong(mCurrentBytesColumnId);
            int status = mSizeSortedCursor.getInt(mStatusColumnId);
            String uri = mSizeSortedCursor.getString(mUriColumnId);
            String localUri = mSizeSortedCursor.getString(mLocalUriColumnId);

            DownloadManagerData downloadManagerData = new DownloadManagerData(id,currentBytes,totalBytes,status,uri,localUri);
            Logcat.d("DownloadManagerData", downloadManagerData.toString());
        }
        mSizeSortedCursor.close();
        for (long id: idList) {
            mDownloadManager.pauseDownload(id);
        }
    }

}
