// Stand-in for the NetEase push SDK (see core.PushManager): the outcome of a push request.
package com.netease.pushservice.event;

public class Event {

    private final boolean mSuccess;

    public Event(boolean success) {
        mSuccess = success;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
