// Stand-in for the NetEase push SDK: the outcome of a push service call (bind, unbind), handed to
// an EventHandler.
package com.netease.pushservice.event;

public class Event {

    private final boolean success;

    public Event(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
