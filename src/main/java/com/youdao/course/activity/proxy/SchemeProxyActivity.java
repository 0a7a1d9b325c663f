/*
 * Routes a link string to an in-app screen. As an activity it reads the Intent data string, passes
 * it to openDataString and, if that declines, opens it as an http link with ACTION_VIEW, then
 * finishes straight away. openDataString accepts only youdao.com hosts and their subdomains for
 * in-app screens and tries substring matches in order: course detail, live page, payment, main
 * page, article and course home. Other links return false when the caller is a webview; otherwise
 * they open in the app webview, with the ydcourse scheme rewritten to http.
 */
package com.youdao.course.activity.proxy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.activity.ExtendedLiveActivity;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Logcat;
import com.youdao.coursenaive.activity.NaiveActivity;
import com.youdao.ydliveplayer.manager.YDLiveManager;
import com.youdao.ydtiku.util.IntentUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SchemeProxyActivity extends BaseActivity {
    private static final String TAG = SchemeProxyActivity.class.getSimpleName();
    /**
     * Set from the Intent and passed on, so that live links opened from a push are logged.
     */
    private boolean fromPush = false;

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void readIntent() {
        Intent intent = getIntent();
        fromPush = intent.getBooleanExtra(IntentConsts.FROM_PUSH,false);
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {

        String dataString = getIntent().getDataString();
        // With fromWebview false, openDataString returns false only for a null or empty data
        // string.
        if (!openDataString(this, dataString, false,fromPush)) {
            Uri uri = Uri.parse(dataString.replace("ydcourse://" , "http://"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        // The proxy finishes right after forwarding, so it does not stay open under the screen it
        // launched.
        finish();
    }

    /**
     * Same routing with fromPush false.
     */
    public static boolean openDataString(Context context, String dataString,
                                         boolean fromWebview) {
        return openDataString(context,dataString,fromWebview,false);
    }

    public static boolean openDataString(Context context, String dataString,
                                         boolean fromWebview,boolean fromPush) {
        if (!TextUtils.isEmpty(dataString)) {
            Uri uris = Uri.parse(dataString);
            // Host matching is case-insensitive; KE.YOUDAO.COM becomes ke.youdao.com and passes,
            // while notyoudao.com fails because a dot must come before youdao.com.
            if (isYoudaoHost(uris.getHost())) {
                // Course detail is tried first and returns true only when it handled the link;
                // later checks match substrings of the whole string, so their order decides which
                // screen wins.
                if (filterCourseDetail(context, dataString)) {
                    return true;
                } else if (dataString.contains("live.youdao.com/livewap/liveMobile.html")) {
                    filterLiveActivity(context, uris,fromPush);
                    return true;
                } else if (dataString.contains("ke.youdao.com/pay")) {
                    filterPaymentActivity(context, uris);
                    return true;
                } else if (dataString.contains("www.youdao.com")) {
                    IntentManager.startMainActivity(context);
                    return true;
                } else if (dataString.contains("www.youdao.com")) {
                    IntentManager.startLoginActivity(context);
                    return true;
                } else if (dataString.contains("c.youdao.com/article/index.html")) {
                    // An article link is taken as handled even without a pid, in which case
                    // nothing is opened.
                    String pid = uris.getQueryParameter("pid");
                    if(!TextUtils.isEmpty(pid)) {
                        IntentUtils.startCSWActivity(context, dataString);
                    }
                    return true;
                } else if (dataString.contains("xue.youdao.com/course/home")) {
                    IntentManager.startMainActivity(context);
                    return true;
                }
            }
            // A webview caller gets false so that it can load the link itself.
            if (fromWebview) {
                return false;
            } else {
                if (uris.getScheme().equals("ydcourse")) {
                    IntentManager.startWebviewActivity(context, dataString.replace("ydcourse://" , "http://"));
                } else {
                    IntentManager.startWebviewActivity(context, dataString);
                }
            }
            return true;
        }
        return false;
    }

    private static boolean isYoudaoHost(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        return h.equals("youdao.com") || h.endsWith(".youdao.com");
    }

    @Override
    protected void setListeners() {

    }

    /**
     * 处理课程详情链接，已打开课程详情时返回 true
     */
    public static boolean filterCourseDetail(Context context, String dataString) {
        // The course id is the last decoded path segment, so .../course/detail/123 gives 123.
        Uri uri = Uri.parse(dataString);
        if (uri != null) {
            List<String> segments = uri.getPathSegments();
            if (segments != null && segments.size() != 0) {
                if (dataString.contains("kewap.youdao.com/m/course/detail/")
                        || dataString.contains("ke.youdao.com/wap/course/detail/")
                        || dataString.contains("xue.youdao.com/course/detail/")) {
                    String courseId = segments.get(segments.size() - 1);
                    if (!TextUtils.isEmpty(courseId)) {
                        // The ydcourse scheme opens the native course detail screen; other schemes
                        // open NaiveActivity with the inLoc and outVendor query values, which are
                        // null when absent.
                        if(uri.getScheme() != null && uri.getScheme().equals("ydcourse")){
                            Logcat.d(TAG , "courseId : " + courseId);
                            // A decoded segment can contain a slash only if it was encoded as %2F;
                            // such ids open in the webview, and false is returned.
                            if(courseId.contains("/")) {
                                IntentManager.startWebviewActivity(context, dataString.replace("ydcourse://" , "http://"));
                                return false;
                            } else {
                                IntentManager.startCourseDetailActivity(context, courseId);
                            }
                        } else {

                            String inLoc = uri.getQueryParameter("inLoc");
                            String outVendor = uri.getQueryParameter("outVendor");
                            NaiveActivity.startNaiveDetailPage(context, courseId, inLoc, outVendor);
                        }
                        return true;
                    }
                    // An empty last segment, such as a path ending in a slash, is not handled
                    // here.
                    return false;
                }
            }
        }
        return false;
    }

    public static void filterLiveActivity(Context context,Uri data,boolean fromPush) {
        if (data != null) {
            String courseID = data.getQueryParameter("courseId");
            String lessonID = data.getQueryParameter("lesson");
            String subLesson = data.getQueryParameter("subLesson");
            String liveId = data.getQueryParameter("liveId");

            // Both courseId and lesson are required, otherwise nothing opens; a liveId takes
            // priority and opens the live room.
            if (!TextUtils.isEmpty(courseID) && !TextUtils.isEmpty(lessonID)) {
                if(fromPush){
                    Map<String,String> map = new HashMap<>();
                    map.put("courseId",courseID);
                    YDCommonLogManager.getInstance().logWithActionName(context, "LivePushClick",map);
                }
                if (!TextUtils.isEmpty(liveId)) {
                    YDLiveManager.startLiveRoom(context, courseID, lessonID, liveId, ExtendedLiveActivity.class);
                } else if(!TextUtils.isEmpty(subLesson)){
                    // The sub-lesson is joined to the lesson id, so lesson=5 and subLesson=2 give
                    // 5-2.
                    IntentManager.startLiveActivity(context, courseID, lessonID + "-" + subLesson, null);
                }else {
                    IntentManager.startLiveActivity(context, courseID, lessonID, null);
                }
            }
        }
    }

    public static void filterPaymentActivity(Context context,Uri data) {
        if (data != null) {
            String itemId = data.getQueryParameter("itemId");
            String itemType = data.getQueryParameter("itemType");
            // Only itemId is required; itemType is passed on even when it is null.
            if (!TextUtils.isEmpty(itemId)) {
                IntentManager.startSubmitPaymentActivity(context, itemId, itemType);
            }
        }
    }
}
