// Stand-in for the NetEase push SDK (see core.PushManager): told the outcome of a push request.
package com.netease.pushservice.event;

public interface EventHandler {
    void processEvent(Event event);
}
