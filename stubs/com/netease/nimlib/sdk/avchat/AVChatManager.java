// Stand-in for the NIM AV chat SDK: RTC with no media engine. Joining an AV room needs RTC enabled
// and a room name; answers reach the callback on the main looper. No audio or video flows.
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturer;

public class AVChatManager {

    public static final int CODE_RTC_DISABLED = -1;
    public static final int CODE_NOT_IN_ROOM = 404;

    private static final AVChatManager INSTANCE = new AVChatManager();

    private boolean rtcEnabled;
    private boolean videoEnabled;
    private AVChatVideoCapturer capturer;
    private AVChatParameters parameters;
    private String roomName;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized void enableRtc() {
        rtcEnabled = true;
    }

    public synchronized void disableRtc() {
        rtcEnabled = false;
        roomName = null;
    }

    public synchronized void enableVideo() {
        videoEnabled = true;
    }

    public synchronized void disableVideo() {
        videoEnabled = false;
    }

    public synchronized void setupVideoCapturer(AVChatVideoCapturer capturer) {
        this.capturer = capturer;
    }

    public synchronized void setParameters(AVChatParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Joining only records the room name, ignoring type, and answers at once; the SDK joins
     * through its servers, so the network failures it reports there never arise here.
     */
    public synchronized void joinRoom2(String roomName, AVChatType type, final AVChatCallback<AVChatData> callback) {
        if (!rtcEnabled || roomName == null) {
            answer(callback, CODE_RTC_DISABLED, null);
            return;
        }
        this.roomName = roomName;
        answer(callback, 0, new AVChatData(roomName));
    }

    public synchronized void leaveRoom2(String roomName, final AVChatCallback<Void> callback) {
        if (roomName == null || !roomName.equals(this.roomName)) {
            answer(callback, CODE_NOT_IN_ROOM, null);
            return;
        }
        this.roomName = null;
        answer(callback, 0, null);
    }

    private static <T> void answer(final AVChatCallback<T> callback, final int code, final T result) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}
