/*
 * Exposes the host app's navigation to the JS pages as a React Native native module. Each
 * @ReactMethod first calls router(), which returns NaiveRegister's router only while a current
 * activity exists. The method then passes that activity, and the page's arguments, to the matching
 * router method. startTalkRoom alone answers through a callback; the others return nothing to JS.
 */
package com.youdao.coursenaive.modules;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.youdao.coursenaive.fragment.NaiveFragment;
import com.youdao.coursenaive.interfaces.NaiveRouter;
import com.youdao.coursenaive.manager.NaiveRegister;

/**
 * Native module exposed to React Native JS: each method hands the page's call to the host app's
 * router from NaiveRegister, with the activity the page is shown in. Without a router or an
 * activity nothing opens.
 */
public class YDNaiveRouter extends ReactContextBaseJavaModule {

    public YDNaiveRouter(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS looks the module up by this exact string.
        return "YDNaiveRouter";
    }

    private NaiveRouter router() {
        // Null when no activity is current, so each caller's null check also covers the activity
        // passed next.
        return getCurrentActivity() != null ? NaiveRegister.getNaiveRouter() : null;
    }

    @ReactMethod
    public void startLiveRoom(String talkId, String lessonId, String url) {
        // Strings from JS reach the router as given, null included; every start method below
        // follows this same check-then-forward pattern.
        if (router() != null) {
            router().startLiveRoom(getCurrentActivity(), talkId, lessonId, url);
        }
    }

    @ReactMethod
    public void startTalkRoom(String talkId, String lessonId, Callback callback) {
        // Always invokes the callback: false without a router or activity, otherwise the router's
        // own answer; the && skips the router call when router() is null.
        callback.invoke(router() != null && router().startTalkRoom(getCurrentActivity(), talkId, lessonId));
    }

    @ReactMethod
    public void startCourseDetail(String courseId) {
        if (router() != null) {
            router().startCourseDetail(getCurrentActivity(), courseId);
        }
    }

    @ReactMethod
    public void startMyVocab() {
        if (router() != null) {
            router().startMyVocab(getCurrentActivity());
        }
    }

    @ReactMethod
    public void startHybrid(String url) {
        if (router() != null) {
            router().startHybrid(getCurrentActivity(), url);
        }
    }

    @ReactMethod
    public void startAllPaidCourse() {
        if (router() != null) {
            router().startAllPaidCourse(getCurrentActivity());
        }
    }

    @ReactMethod
    public void startService(String url) {
        if (router() != null) {
            router().startService(getCurrentActivity(), url);
        }
    }

    @ReactMethod
    public void startWebPage(String url) {
        if (router() != null) {
            router().startWebPage(getCurrentActivity(), url);
        }
    }

    @ReactMethod
    public void startCloudVocab(String from) {
        if (router() != null) {
            router().startCloudVocab(getCurrentActivity(), from);
        }
    }

    @ReactMethod
    public void startPlayVideo(String playUrl, String playPageData) {
        if (router() != null) {
            router().startPlayVideo(getCurrentActivity(), playUrl, playPageData);
        }
    }

    @ReactMethod
    public void startShare(String title, String content, String url, String imageUrl) {
        if (router() != null) {
            router().startShare(getCurrentActivity(), title, content, url, imageUrl);
        }
    }

    @ReactMethod
    public void startBuyCourse(String courseId, String productType) {
        if (router() != null) {
            router().startBuyCourse(getCurrentActivity(), courseId, productType);
        }
    }

    /**
     * The login reports back to the page through NaiveFragment.onActivityResult, which knows it
     * by START_LOGIN_CODE.
     */
    @ReactMethod
    public void startLogin() {
        if (router() != null) {
            router().startLogin(getCurrentActivity(), NaiveFragment.START_LOGIN_CODE);
        }
    }
}
