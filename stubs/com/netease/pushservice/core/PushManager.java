// Stand-in for the NetEase push SDK (com.netease.pushservice). There is no push server here:
// registering a domain and binding or unbinding an account succeed (the handler is told on the main
// thread), and a message reaches the app only when feedMessage hands one in, as the server would
// send it: a broadcast to this app with action ACTION_MESSAGE and the message under "message".
// A domain that was never registered gets no messages.
package com.netease.pushservice.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.netease.pushservice.event.Event;
import com.netease.pushservice.event.EventHandler;

import java.util.HashSet;
import java.util.Set;

public class PushManager {

    public static final String ACTION_MESSAGE = "com.netease.pushservice.action.MESSAGE";
    public static final String EXTRA_MESSAGE = "message";

    private static final PushManager sInstance = new PushManager();

    private final Set<String> mRegisteredDomains = new HashSet<>();

    public static PushManager getInstance() {
        return sInstance;
    }

    public synchronized void register(Context context, String domain, String signature, String nonce,
                                      String expireTime, EventHandler handler) {
        mRegisteredDomains.add(domain);
        answer(handler, true);
    }

    public void bindAccount(Context context, String domain, String account, String signature, String nonce,
                            String expireTime, EventHandler handler) {
        answer(handler, true);
    }

    public void unbindAccount(Context context, String domain, EventHandler handler) {
        answer(handler, true);
    }

    /** The ack would go back to the push server; there is none here. */
    public void ackMessage(Context context, String domain, String message) {
    }

    /** Delivers a message as the push server would; false when the domain is not registered. */
    public synchronized boolean feedMessage(Context context, String domain, String message) {
        if (!mRegisteredDomains.contains(domain)) {
            return false;
        }
        Intent intent = new Intent(ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
        return true;
    }

    private static void answer(final EventHandler handler, final boolean success) {
        if (handler == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.processEvent(new Event(success));
            }
        });
    }
}
