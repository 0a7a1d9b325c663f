/*
 * Exposes JS-bridge handlers that let the voice-correction web page configure a
 * CorrectVoiceFragment, collapse its record view or close its activity. The fragment is held
 * weakly, and each handler acts only while the fragment is added and attached to an activity. No
 * handler here sends a reply to the page.
 */
package com.youdao.ydtiku.ydk;

import com.google.gson.JsonObject;
import com.youdao.jssdk.common.util.YDKMsgUtils;
import com.youdao.jssdk.jsbridge.JsBridgeInterface;
import com.youdao.jssdk.jsbridge.entity.Message;
import com.youdao.jssdk.jsbridge.handler.BaseJsHandler;
import com.youdao.ydtiku.fragment.CorrectVoiceFragment;

import java.lang.ref.WeakReference;

public class CorrectVoiceExtraApi {

    private WeakReference<CorrectVoiceFragment> mWRFragment = null;

    public CorrectVoiceExtraApi(CorrectVoiceFragment fragment) {
        mWRFragment = new WeakReference<>(fragment);
    }

    @JsBridgeInterface
    public BaseJsHandler configAnswer() {
        return new BaseJsHandler() {
            @Override
            public void handle(Message message) {
                if (isFragmentValid() && message != null) {
                    String putUrl = YDKMsgUtils.optString(message, "url", null);
                    // A missing type gives 0, and questionId stays 0 unless param.id is present.
                    int menuRightItem = YDKMsgUtils.optInt(message, "type", 0);
                    int questionId = 0;
                    JsonObject param = YDKMsgUtils.optJsonObject(message, "param", null);
                    if (param != null && param.has("id")) {
                        questionId = param.get("id").getAsInt();
                    }
                    mWRFragment.get().setConfig(putUrl, menuRightItem, questionId);
                }
            }
        };
    }

    @JsBridgeInterface
    public BaseJsHandler packUpAnswer() {
        return new BaseJsHandler() {
            @Override
            public void handle(Message message) {
                if (isFragmentValid()) {
                    mWRFragment.get().hideAssistantRecordFragment();
                }
            }
        };
    }

    @JsBridgeInterface
    public BaseJsHandler close() {
        return new BaseJsHandler() {
            @Override
            public void handle(Message message) {
                if (isFragmentValid()) {
                    // Finishes the whole hosting activity, not just the fragment.
                    mWRFragment.get().getActivity().finish();
                }
            }
        };
    }

    private boolean isFragmentValid() {
        CorrectVoiceFragment fragment = mWRFragment == null ? null : mWRFragment.get();
        return fragment != null && fragment.isAdded() && fragment.getActivity() != null;
    }

}
