/*
 * Maps each navigation request from the React Native pages to an app screen, mostly through
 * IntentManager. Live and talk rooms both open ExtendedLiveActivity, found by talkId and lessonId
 * alone. The two vocab hooks do nothing. Login and purchase are started for a result, so the
 * calling screen gets the outcome.
 */
package com.youdao.course;

import android.app.Activity;

import com.youdao.course.activity.ExtendedLiveActivity;
import com.youdao.course.activity.MainActivity;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.ShareSDKManager;
import com.youdao.coursenaive.fragment.NaiveFragment;
import com.youdao.coursenaive.interfaces.NaiveRouter;
import com.youdao.ydliveplayer.manager.YDLiveManager;

/**
 * The app's screens for the navigation hooks of the JS pages; CourseApplication hands it to
 * NaiveRegister.init.
 */
public class CourseNaiveRouter implements NaiveRouter {

    @Override
    public void startLiveRoom(Activity activity, String talkId, String lessonId, String url) {
        // The url argument is not passed on; the room is found by talkId and lessonId alone.
        YDLiveManager.startLiveRoom(activity, talkId, lessonId, ExtendedLiveActivity.class);
    }

    @Override
    public boolean startTalkRoom(Activity activity, String talkId, String lessonId) {
        YDLiveManager.startLiveRoom(activity, talkId, lessonId, ExtendedLiveActivity.class);
        // Returns true to report the request as handled, since this method opens the room on every
        // call.
        return true;
    }

    @Override
    public void startCourseDetail(Activity context, String courseId) {
        IntentManager.startCourseDetailActivity(context, courseId);
    }

    /**
     * The course app has no word book, so the word-book hooks open nothing.
     */
    @Override
    public void startMyVocab(Activity activity) {
    }

    @Override
    public void startHybrid(Activity activity, String url) {
        IntentManager.startWebviewActivity(activity, url);
    }

    @Override
    public void startAllPaidCourse(Activity activity) {
        // Opens the main screen on its my-course tab instead of a separate list.
        IntentManager.startMainActivityToFragment(activity, MainActivity.CURRENT_PAGE_MYCOURSE);
    }

    @Override
    public void startService(Activity activity, String url) {
        // The url is not used; every service request opens the Qiyu customer-service client.
        IntentManager.startQiYuClient(activity);
    }

    @Override
    public void startWebPage(Activity activity, String url) {
        IntentManager.startWebviewActivity(activity, url);
    }

    @Override
    public void startCloudVocab(Activity activity, String from) {
    }

    /**
     * The page data is for the JS side; the player gets the address alone.
     */
    @Override
    public void startPlayVideo(Activity activity, String playUrl, String playPageData) {
        IntentManager.startPlayerActivity(activity, playUrl, "");
    }

    @Override
    public void startShare(Activity activity, String title, String content, String url, String imageUrl) {
        // shareWebPage takes the image address before the page address, so the last two arguments
        // come in the opposite order from this method's.
        ShareSDKManager.getInstance(activity).shareWebPage(title, content, imageUrl, url);
    }

    @Override
    public void startBuyCourse(Activity activity, String courseId, String productType) {
        // The request code is NaiveFragment.START_PAYMENT_CODE, so the payment result comes back
        // tagged with the code the naive module defines.
        IntentManager.startSubmitPaymentActivityForResult(activity, courseId, productType,
                NaiveFragment.START_PAYMENT_CODE);
    }

    @Override
    public void startLogin(Activity activity, int requestCode) {
        IntentManager.startLoginActivityForResult(activity, requestCode);
    }
}
