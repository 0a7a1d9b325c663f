/*
 * Launches the live room activity and holds process-wide live settings. The startLiveRoom
 * overloads all end in one of two Intent builders, defaulting to YDLiveActivity. Both put course
 * and lesson ids under the public key constants, and the longer form also puts live id and seek
 * time. A lazily created instance keeps the current ValidateInfo, while static fields hold the
 * share interface and two download-group flags.
 */
package com.youdao.ydliveplayer.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.youdao.commoninfo.interfaces.ShareInterface;
import com.youdao.ydliveplayer.activity.YDLiveActivity;
import com.youdao.course.model.live.ValidateInfo;

public class YDLiveManager {
    public static ShareInterface shareInterface;
    private static String TAG = "YDLiveManager";
    /**
     * Intent extra keys shared with the activity that reads the extras; each key string equals its
     * constant's name.
     */
    public static String COURSE_ID = "COURSE_ID";
    public static String LESSON_ID = "LESSON_ID";
    public static String LIVE_ID = "LIVE_ID";
    public static String SEEK_TIME = "SEEK_TIME";
    /**
     * Two independent flags with separate setters and getters; setting one leaves the other
     * unchanged.
     */
    private static boolean SHOW_DOWNLOAD_GROUP = false;
    private static boolean SHOW_DOWNLOAD_GOURP = false;

    private ValidateInfo courseInfo;

    public ValidateInfo getCourseInfo() {
        return courseInfo;
    }

    private static YDLiveManager ydLiveManager;

    /**
     * Created on the first call and kept for the process; getCourseInfo returns null until
     * setCourseInfo runs.
     */
    public static YDLiveManager getInstance() {
        if (ydLiveManager == null) {
            ydLiveManager = new YDLiveManager();
        }
        return ydLiveManager;
    }

    public void setCourseInfo(ValidateInfo courseInfo) {
        this.courseInfo = courseInfo;
    }

    public interface OnGetLiveUrlListener {
        void onSuccess(ValidateInfo liveUrl);

        void onError();
    }

    /**
     * Goes to the four-argument class form, which puts only the COURSE_ID and LESSON_ID extras,
     * with no LIVE_ID or SEEK_TIME.
     */
    public static void startLiveRoom(Context context, boolean isLive,
                                     String courseId, String lessonId) {
        startLiveRoom(context, courseId, lessonId, YDLiveActivity.class);
    }

    public static void startLiveRoom(Context context, String courseID, String lessonID, Class<?> cla) {
        Intent intent = new Intent(context, cla);
        intent.putExtra(COURSE_ID, courseID);
        intent.putExtra(LESSON_ID, lessonID);
        context.startActivity(intent);
    }

    /**
     * Seek time defaults to 0 here and in the class-taking overload below.
     */
    public static void startLiveRoom(Context context, String courseId,
                                     String lessonId, String liveId) {
        startLiveRoom(context, courseId, lessonId, liveId, YDLiveActivity.class);
    }

    public static void startLiveRoom(Context context, String courseId,
                                     String lessonId, String liveId, long seektime) {
        startLiveRoom(context, courseId, lessonId, liveId, seektime, YDLiveActivity.class);
    }

    public static void startLiveRoom(Context context, String courseId,
                                     String lessonId, String liveId, Class<?> cls) {
        startLiveRoom(context, courseId, lessonId, liveId, 0, cls);
    }

    public static void startLiveRoom(Context context, String courseId,
                                     String lessonId, String liveId, long seektime, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(LESSON_ID, lessonId);
        // LIVE_ID is left out when the id is null or empty, so the receiver can test for its
        // presence; SEEK_TIME is always put, as a long.
        if (!TextUtils.isEmpty(liveId)) {
            intent.putExtra(LIVE_ID, liveId);
        }
        intent.putExtra(SEEK_TIME, seektime);
        context.startActivity(intent);
    }

    /**
     * Static, so one interface serves every caller until it is replaced.
     */
    public static void setShareInterface(ShareInterface shareInterface) {
        YDLiveManager.shareInterface = shareInterface;
    }

    public static ShareInterface getShareInterface() {
        return shareInterface;
    }

    public static void setShowDownloadGourp(boolean showDownloadGourp) {
        SHOW_DOWNLOAD_GOURP = showDownloadGourp;
    }

    public static boolean isShowDownloadGourp() {
        return SHOW_DOWNLOAD_GOURP;
    }

    public static void setShowDownloadGroup(boolean showDownloadGroup) {
        SHOW_DOWNLOAD_GROUP = showDownloadGroup;
    }

    public static boolean isShowDownloadGroup() {
        return SHOW_DOWNLOAD_GROUP;
    }
}
