/*
 * Forwards every pen-service event to a UI callback held through a weak reference, delivering it
 * on the handler's thread. Each OnUiCallback method wraps its arguments in an Event and passes it
 * to post. post reads the referent once, drops the event if the referent is gone, and otherwise
 * calls it directly when already on the handler's looper or posts a Runnable. Because it extends
 * Binder, an instance can be handed on as a binder object. setUiCallbackWeakReference can swap the
 * target at any time, but events already queued keep the callback they captured.
 */
package com.youdao.robolibrary.service;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import cn.robotpen.pen.callback.OnUiCallback;

import java.lang.ref.WeakReference;

/**
 * 笔服务的回调：服务把事件交给它，它在 handler 的线程上转给界面回调（弱引用，界面销毁后不再转发）
 */
public class RobotPenServiceCloneCallback extends Binder implements OnUiCallback {
    /**
     * Not final, so setUiCallbackWeakReference can replace it; while it is null, post drops every
     * event.
     */
    private WeakReference<OnUiCallback> uiCallbackWeakReference;
    /**
     * Fixes the delivery thread at construction; it is never changed afterwards.
     */
    private final Handler handler;

    /**
     * Delivers all events on the main thread.
     */
    public RobotPenServiceCloneCallback(OnUiCallback uiCallback) {
        this(uiCallback, new Handler(Looper.getMainLooper()));
    }

    /**
     * Only a weak reference to uiCallback is kept, so the caller must hold the UI callback
     * strongly elsewhere; once it is collected, events are silently dropped.
     */
    public RobotPenServiceCloneCallback(OnUiCallback uiCallback, Handler h) {
        uiCallbackWeakReference = new WeakReference<>(uiCallback);
        handler = h;
    }

    /**
     * Accepts null, which stops forwarding until a non-null reference is set again.
     */
    public void setUiCallbackWeakReference(WeakReference<OnUiCallback> uiCallbackWeakReference) {
        this.uiCallbackWeakReference = uiCallbackWeakReference;
    }

    private void post(final Event event) {
        // The referent is read once, before posting, so a queued Runnable keeps it strongly
        // reachable until it runs, even if the UI releases it in the meantime.
        final OnUiCallback callback = uiCallbackWeakReference == null ? null : uiCallbackWeakReference.get();
        if (callback == null) {
            return;
        }
        // On the handler's own looper the event is delivered synchronously, inside the caller's
        // stack; from any other thread it is queued behind messages already waiting on that
        // looper.
        if (Looper.myLooper() == handler.getLooper()) {
            event.to(callback);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    event.to(callback);
                }
            });
        }
    }

    /**
     * One deferred callback invocation; each override builds an anonymous implementation that
     * captures its final arguments.
     */
    private interface Event {
        void to(OnUiCallback callback);
    }

    /**
     * 部分设备只上报页码
     */
    public void onPageNumberOnly(long num) throws RemoteException {
        // The cast keeps only the low 16 bits of num: 70000 becomes 4464, and 40000 becomes
        // -25536, before the short overload posts it.
        onPageNumberOnly((short) num);
    }

    @Override
    public void onStateChanged(final int state, final String address) {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.onStateChanged(state, address);
            }
        });
    }

    @Override
    public void onPenServiceError(final String message) {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.onPenServiceError(message);
            }
        });
    }

    @Override
    public void onPenPositionChanged(final int deviceType, final int x, final int y, final int presure, final byte state) {
        // Runs once per reported pen position; each call allocates an Event and, when off the
        // handler's thread, a Runnable.
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.onPenPositionChanged(deviceType, x, y, presure, state);
            }
        });
    }

    @Override
    public void onRobotKeyEvent(final int keyCode) {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.onRobotKeyEvent(keyCode);
            }
        });
    }

    @Override
    public void onPageInfo(final int currentPage, final int totalPage) {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.onPageInfo(currentPage, totalPage);
            }
        });
    }

    @Override
    public void onPageNumberAndCategory(final int pageNumber, final int category) {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.onPageNumberAndCategory(pageNumber, category);
            }
        });
    }

    @Override
    public void onPageNumberOnly(final short pageNumber) {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.onPageNumberOnly(pageNumber);
            }
        });
    }

    @Override
    public void onOffLineNoteHeadReceived(final String json) {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.onOffLineNoteHeadReceived(json);
            }
        });
    }

    @Override
    public void onSyncProgress(final String key, final int current, final int total) {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.onSyncProgress(key, current, total);
            }
        });
    }

    @Override
    public void onOffLineNoteSyncFinished(final String json, final byte[] data) {
        // data is passed on as the same array reference, without copying.
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.onOffLineNoteSyncFinished(json, data);
            }
        });
    }

    @Override
    public void onUpdateFirmwareProgress(final int progress, final int total, final String info) {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.onUpdateFirmwareProgress(progress, total, info);
            }
        });
    }

    @Override
    public void onUpdateFirmwareFinished() {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.onUpdateFirmwareFinished();
            }
        });
    }

    @Override
    public void onSupportPenPressureCheck(final boolean support) {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.onSupportPenPressureCheck(support);
            }
        });
    }

    @Override
    public void onCheckPressureing() {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.onCheckPressureing();
            }
        });
    }

    @Override
    public void onCheckPressurePen() {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.onCheckPressurePen();
            }
        });
    }

    @Override
    public void onCheckPressureFinish(final int result) {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.onCheckPressureFinish(result);
            }
        });
    }

    @Override
    public void onCheckModuleUpdate() {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.onCheckModuleUpdate();
            }
        });
    }

    @Override
    public void onCheckModuleUpdateFinish(final byte[] data) {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.onCheckModuleUpdateFinish(data);
            }
        });
    }

    @Override
    public void onSetSyncPassWordWithOldPasswordCallback(final int result) {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.onSetSyncPassWordWithOldPasswordCallback(result);
            }
        });
    }

    @Override
    public void opneReportedDataCallBack(final int result) {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.opneReportedDataCallBack(result);
            }
        });
    }

    @Override
    public void closeReportedDataCallBack(final int result) {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.closeReportedDataCallBack(result);
            }
        });
    }

    @Override
    public void cleanDeviceDataWithTypeCallBack(final int result) {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.cleanDeviceDataWithTypeCallBack(result);
            }
        });
    }

    @Override
    public void startSyncNoteWithPassWordCallBack(final int result) {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.startSyncNoteWithPassWordCallBack(result);
            }
        });
    }

    @Override
    public void requetSleepTimeCallBack(final int time) {
        post(new Event() {
            public void to(OnUiCallback callback) {
                callback.requetSleepTimeCallBack(time);
            }
        });
    }
}
