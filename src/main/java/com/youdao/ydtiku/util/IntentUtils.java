/*
 * Launches the app's web-based activities with explicit intents, putting the target URL and
 * optional lesson, quiz and script-control values into extras that each activity reads. The CSW,
 * BanXue and Tiku screens share the "intent_tiku_url" key, while the voice-correction screen uses
 * its own key. No launch flags are added, so a plain Context caller must be one that can start
 * activities without FLAG_ACTIVITY_NEW_TASK.
 */
package com.youdao.ydtiku.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.youdao.ydtiku.activity.BanXueActivity;
import com.youdao.ydtiku.activity.CSWActivity;
import com.youdao.ydtiku.activity.CorrectVoiceActivity;
import com.youdao.ydtiku.activity.TikuActivity;
import com.youdao.ydtiku.common.CswConsts;

public class IntentUtils {

    public static void startCSWActivity(Context from, String url) {
        Intent intent = new Intent();
        intent.setClass(from, CSWActivity.class);
        // CswConsts rewrites the incoming URL before launch, so the activity receives the built
        // address, not the caller's string.
        intent.putExtra("intent_tiku_url", CswConsts.buildCswUrl(url));
        from.startActivity(intent);
    }

    public static void startBanXueActivity(Context from, String url) {
        Intent intent = new Intent();
        intent.setClass(from, BanXueActivity.class);
        // Works like the CSW launcher, but builds the URL with the BanXue variant of the builder.
        intent.putExtra("intent_tiku_url", CswConsts.buildBanXueUrl(url));
        from.startActivity(intent);
    }

    public static void startTikuActivity(Context from, String url) {
        Intent intent = new Intent();
        intent.setClass(from, TikuActivity.class);
        // Unlike the CSW and BanXue launchers, this passes the URL through unchanged.
        intent.putExtra("intent_tiku_url", url);
        from.startActivity(intent);
    }

    public static void startTikuActivity(Context from, String url, String lessonId, String quizId,
                                         boolean jsProxyFullControl) {
        Intent intent = new Intent();
        intent.setClass(from, TikuActivity.class);
        intent.putExtra("intent_tiku_url", url);
        intent.putExtra("intent_tiku_lesson_id", lessonId);
        intent.putExtra("intent_tiku_quiz_id", quizId);
        intent.putExtra("intent_tiku_js_full_control", jsProxyFullControl);
        from.startActivity(intent);
    }

    public static void startCorrectVoiceActivity(Activity from, String url) {
        Intent intent = new Intent();
        intent.setClass(from, CorrectVoiceActivity.class);
        intent.putExtra("correct_voice_url", url);
        from.startActivity(intent);
    }

    /**
     * This result variant leaves out the script-control flag; the extra is absent, so TikuActivity
     * sees whatever default it reads for a missing key.
     */
    public static void startTikuActivityForResult(Activity from, int requestCode, String url, String lessonId, String quizId) {
        Intent intent = new Intent();
        intent.setClass(from, TikuActivity.class);
        intent.putExtra("intent_tiku_url", url);
        intent.putExtra("intent_tiku_lesson_id", lessonId);
        intent.putExtra("intent_tiku_quiz_id", quizId);
        from.startActivityForResult(intent, requestCode);
    }

    public static void startTikuActivityForResult(Activity from, int requestCode, String url, String lessonId,
                                                  String quizId, boolean jsProxyFullControl) {
        Intent intent = new Intent();
        intent.setClass(from, TikuActivity.class);
        intent.putExtra("intent_tiku_url", url);
        intent.putExtra("intent_tiku_lesson_id", lessonId);
        intent.putExtra("intent_tiku_quiz_id", quizId);
        intent.putExtra("intent_tiku_js_full_control", jsProxyFullControl);
        from.startActivityForResult(intent, requestCode);
    }
}
