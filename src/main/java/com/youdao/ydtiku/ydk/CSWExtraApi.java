/*
 * Exposes JS-bridge handlers that let the comment and answer web page drive a CSWFragment. The
 * page can open the comment or reply editor, set the comment target and answer config, and show
 * the record or reply views. The fragment is held through a WeakReference, so the bridge does not
 * keep it alive. Every handler first resolves the fragment and does nothing to it if it is gone.
 * Some handlers reply ok or error through mYdkManager. configAnswer, editAnswer and commentToolbar
 * send no reply.
 */
package com.youdao.ydtiku.ydk;

import com.google.gson.JsonObject;
import com.youdao.jssdk.common.util.JsonUtils;
import com.youdao.jssdk.common.util.YDKMsgUtils;
import com.youdao.jssdk.jsbridge.JsBridgeInterface;
import com.youdao.jssdk.jsbridge.entity.Message;
import com.youdao.jssdk.jsbridge.handler.BaseJsHandler;
import com.youdao.ydtiku.common.CswConsts;
import com.youdao.ydtiku.fragment.CSWFragment;
import com.youdao.ydtiku.interfaces.CswListener;
import com.youdao.ydtiku.interfaces.ReplyEditorAction;

import java.lang.ref.WeakReference;

public class CSWExtraApi {

    private WeakReference<CSWFragment> mRef;

    public CSWExtraApi(CSWFragment fragment) {
        mRef = new WeakReference<>(fragment);
    }

    @JsBridgeInterface
    public BaseJsHandler editComment() {
        return new BaseJsHandler() {
            @Override
            public void handle(final Message message) {
                // The reply is sent right away, before the UI runnable runs. An ok reply means
                // only that the fragment was attached to an activity, not that the input was
                // shown.
                final CSWFragment fragment = mRef.get();
                if (fragment != null && fragment.getActivity() != null) {
                    // showCommentInput works on views, so it is posted to the UI thread. The
                    // original message is passed along so the fragment can use it later.
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String replyTo = YDKMsgUtils.optString(message, "user", null);
                            // A missing floor gives 0, and a missing user gives a null replyTo.
                            int replyFloor = YDKMsgUtils.optInt(message, "floor", 0);
                            fragment.showCommentInput(replyTo, replyFloor, message);
                        }
                    });
                    mYdkManager.response(message, JsonUtils.makeOkJsonObject());
                } else {
                    mYdkManager.response(message, JsonUtils.makeErrorJsonObject());
                }
            }
        };
    }

    @JsBridgeInterface
    public BaseJsHandler configComment() {
        return new BaseJsHandler() {
            @Override
            public void handle(Message message) {
                // With no listener, the reply URL is not stored on the fragment, but the page
                // still gets an ok reply.
                CswListener listener = getCswListener();
                if (listener != null) {
                    String replyItem = YDKMsgUtils.optString(message, "item", null);
                    // The product defaults to "sw" and the URL to SW_ADD_COMMENT_URL when the page
                    // omits them.
                    String replyProduct = YDKMsgUtils.optString(message, "product", "sw");
                    String replyUrl = YDKMsgUtils.optString(message, "url", CswConsts.SW_ADD_COMMENT_URL);
                    if (mRef.get() != null) {
                        mRef.get().setmReplyUrl(replyUrl);
                    }
                    listener.configComment(replyItem, replyProduct, replyUrl);
                }
                mYdkManager.response(message, JsonUtils.makeOkJsonObject());
            }
        };
    }

    @JsBridgeInterface
    public BaseJsHandler toggleAD() {
        return new BaseJsHandler() {
            @Override
            public void handle(Message message) {
                mYdkManager.response(message, JsonUtils.makeOkJsonObject());
            }
        };
    }

    @JsBridgeInterface
    public BaseJsHandler showReplyEditor() {
        return new BaseJsHandler() {
            @Override
            public void handle(Message message) {
                // Assumes the fragment implements ReplyEditorAction. If the fragment has been
                // collected, no reply is sent at all.
                ReplyEditorAction replyEditorAction = (ReplyEditorAction) mRef.get();
                if (replyEditorAction != null) {
                    String url = YDKMsgUtils.optString(message, "url", null);
                    String user = YDKMsgUtils.optString(message, "user", null);
                    if (replyEditorAction.showReplyEditor(url, user)) {
                        mYdkManager.response(message, JsonUtils.makeOkJsonObject());
                    } else {
                        mYdkManager.response(message, JsonUtils.makeErrorJsonObject());
                    }
                }
            }
        };
    }

    @JsBridgeInterface
    public BaseJsHandler configAnswer() {
        return new BaseJsHandler() {
            @Override
            public void handle(Message message) {
                if (isFragmentValid() && message != null) {
                    String putUrl = YDKMsgUtils.optString(message, "url", null);
                    int menuRightItem = YDKMsgUtils.optInt(message, "type", 0);
                    // Stays 0 unless the message carries a param object with an id.
                    int questionId = 0;
                    JsonObject param = YDKMsgUtils.optJsonObject(message, "param", null);
                    if (param != null && param.has("id")) {
                        questionId = param.get("id").getAsInt();
                    }
                    mRef.get().setConfig(putUrl, menuRightItem, questionId);
                }
            }
        };
    }

    @JsBridgeInterface
    public BaseJsHandler editAnswer() {
        return new BaseJsHandler() {
            @Override
            public void handle(Message message) {
                if (isFragmentValid()) {
                    mRef.get().showStudentRecordFragment();
                }
            }
        };
    }

    @JsBridgeInterface
    public BaseJsHandler commentToolbar() {
        return new BaseJsHandler() {
            @Override
            public void handle(Message message) {
                if (isFragmentValid()) {
                    mRef.get().showSWReplyView();
                }
            }
        };
    }

    /**
     * Requires the fragment to exist, be added and have an activity. The handlers that use this
     * check can then call fragment methods that need a host activity.
     */
    private boolean isFragmentValid() {
        CSWFragment fragment = mRef == null ? null : mRef.get();
        return fragment != null && fragment.isAdded() && fragment.getActivity() != null;
    }

    private CswListener getCswListener() {
        return mRef.get() != null ? mRef.get().getCswListener() : null;
    }
}
