/*
 * Sends named events to the voice-correction web page through callHandler: answerComplete carries
 * the given data, recordStart carries an ok object, and onBack sends an empty object. onBack
 * registers a callback that ignores the page's reply, while the other two pass no callback.
 */
package com.youdao.ydtiku.ydk;

import android.content.Context;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.youdao.jssdk.common.util.JsonUtils;
import com.youdao.jssdk.jsbridge.handler.ResponseCallback;
import com.youdao.ydtiku.ydk.base.CourseBaseYDKManager;

public class CorrectVoiceYDKManager extends CourseBaseYDKManager {

    private static final String VOICE_START = "recordStart";
    private static final String ANSWER_COMPLETE = "answerComplete";
    private static final String ON_BACK = "onBack";

    public CorrectVoiceYDKManager(Context context, Object asynsDispatchMessageCallback, WebView webView) {
        super(context, asynsDispatchMessageCallback, webView);
    }

    public void answerComplete(JsonObject data) {
        callHandler(ANSWER_COMPLETE, data, null);
    }

    public void recordStart() {
        callHandler(VOICE_START, JsonUtils.makeOkJsonObject(), null);
    }

    public void performOnBack() {
        // The page's reply to onBack is received but ignored.
        callHandler(ON_BACK, new JsonObject(), new ResponseCallback() {
            @Override
            public void onCallback(JsonObject param) {

            }
        });
    }
}
