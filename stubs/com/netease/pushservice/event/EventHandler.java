// Stand-in for the NetEase push SDK: receives the outcome of a push service call.
package com.netease.pushservice.event;

public interface EventHandler {

    void processEvent(Event event);
}
