/*
 * Exposes four JS bridge actions, each a BaseJsHandler that looks up the fragment through
 * getFragment and answers with an error when none is usable. Otherwise it hands the UI work to the
 * fragment's activity with runOnUiThread and answers ok right away, through the mYdkManager
 * inherited from BaseJsHandler. The ok reply therefore goes out before the UI work may have run,
 * and it only means that the work was handed over.
 */
package com.youdao.ydtiku.ydk;

import android.app.Activity;

import com.youdao.jssdk.common.util.JsonUtils;
import com.youdao.jssdk.common.util.YDKMsgUtils;
import com.youdao.jssdk.jsbridge.JsBridgeInterface;
import com.youdao.jssdk.jsbridge.entity.Message;
import com.youdao.jssdk.jsbridge.handler.BaseJsHandler;
import com.youdao.ydtiku.fragment.BanXueFragment;

import java.lang.ref.WeakReference;

/**
 * JS bridge handlers of BanXueFragment: the page's title, its loading dialog and closing the page.
 * The fragment is held weakly; once it is gone or detached, every action answers with an error.
 */
public class BanXueExtraApi {

    /**
     * mRef does not keep the fragment from being collected; once it has been, get() returns null
     * and getFragment reports no fragment.
     */
    private WeakReference<BanXueFragment> mRef;

    public BanXueExtraApi(BanXueFragment fragment) {
        mRef = new WeakReference<>(fragment);
    }

    @JsBridgeInterface
    public BaseJsHandler setTitle() {
        return new BaseJsHandler() {
            @Override
            public void handle(final Message message) {
                // Final because the Runnable below reads it after handle has returned.
                final BanXueFragment fragment = getFragment();
                if (fragment == null) {
                    mYdkManager.response(message, JsonUtils.makeErrorJsonObject());
                    return;
                }
                // runOnUiThread runs the change at once when already on the main thread, and
                // otherwise posts it there, where views may be touched.
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A key missing from the message gives null for the title or the color;
                        // how null is shown is up to the fragment.
                        fragment.setTitle(YDKMsgUtils.optString(message, "title", null),
                                YDKMsgUtils.optString(message, "color", null));
                    }
                });
                // Sent without waiting for the Runnable, so a failure inside it never reaches the
                // page.
                mYdkManager.response(message, JsonUtils.makeOkJsonObject());
            }
        };
    }

    @JsBridgeInterface
    public BaseJsHandler showLoading() {
        return new BaseJsHandler() {
            @Override
            public void handle(final Message message) {
                final BanXueFragment fragment = getFragment();
                if (fragment == null) {
                    mYdkManager.response(message, JsonUtils.makeErrorJsonObject());
                    return;
                }
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no "msg" key the dialog gets a null message.
                        fragment.showLoadingDialog(YDKMsgUtils.optString(message, "msg", null));
                    }
                });
                mYdkManager.response(message, JsonUtils.makeOkJsonObject());
            }
        };
    }

    @JsBridgeInterface
    public BaseJsHandler hideLoading() {
        return new BaseJsHandler() {
            @Override
            public void handle(Message message) {
                final BanXueFragment fragment = getFragment();
                if (fragment == null) {
                    mYdkManager.response(message, JsonUtils.makeErrorJsonObject());
                    return;
                }
                // Hiding needs nothing from the message, so only the fragment's presence is
                // checked first.
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.hideLoadingDialog();
                    }
                });
                mYdkManager.response(message, JsonUtils.makeOkJsonObject());
            }
        };
    }

    @JsBridgeInterface
    public BaseJsHandler close() {
        return new BaseJsHandler() {
            @Override
            public void handle(Message message) {
                BanXueFragment fragment = getFragment();
                if (fragment == null) {
                    mYdkManager.response(message, JsonUtils.makeErrorJsonObject());
                    return;
                }
                // The activity is captured now, so the Runnable finishes it even if the fragment
                // detaches before the Runnable runs.
                final Activity activity = fragment.getActivity();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Finishing the activity closes everything it hosts, not just this
                        // fragment.
                        activity.finish();
                    }
                });
                mYdkManager.response(message, JsonUtils.makeOkJsonObject());
            }
        };
    }

    /**
     * The fragment while it is still referenced, added and attached to an activity, else null.
     */
    private BanXueFragment getFragment() {
        BanXueFragment fragment = mRef == null ? null : mRef.get();
        // Checking isAdded and getActivity together lets every handler call getActivity() on the
        // result without a null check; a fragment that was removed but not yet collected fails
        // isAdded and gets the error reply.
        if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null) {
            return null;
        }
        return fragment;
    }
}
