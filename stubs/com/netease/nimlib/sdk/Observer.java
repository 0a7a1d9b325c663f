// Stand-in for the NIM SDK: an observer of one kind of event.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
