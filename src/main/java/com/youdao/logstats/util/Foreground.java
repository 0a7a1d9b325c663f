/*
 * Counts started activities through the application lifecycle callbacks and tells listeners about
 * the 0→1 transition (foreground) and the 1→0 transition (background). init must run with the
 * Application before get, which throws otherwise; later init calls return the same instance
 * without registering again. Listeners live in a copy-on-write list, so a listener added or
 * unbound while a notification loop runs does not disturb that loop.
 */
package com.youdao.logstats.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app's first activity starts (foreground) and its last one stops
 * (background).
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Returned by addListener; unbind removes exactly the listener it was created for.
     */
    public interface Binding {
        void unbind();
    }

    private static Foreground sInstance;

    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Number of activities between onStart and onStop; the guard in onActivityStopped keeps it
     * from going below zero.
     */
    private int mStarted;

    public static Foreground init(Application application) {
        if (sInstance == null) {
            sInstance = new Foreground();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    public static Foreground get() {
        if (sInstance == null) {
            throw new IllegalStateException("Foreground is not initialised");
        }
        return sInstance;
    }

    public Binding addListener(final Listener listener) {
        mListeners.add(listener);
        return new Binding() {
            @Override
            public void unbind() {
                mListeners.remove(listener);
            }
        };
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the start that moves the count from 0
        // to 1 fires the foreground event.
        if (mStarted++ == 0) {
            for (Listener l : mListeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The > 0 check ignores a stop with no matching start, such as an activity started before
        // init registered the callbacks, so the count cannot go negative.
        if (mStarted > 0 && --mStarted == 0) {
            for (Listener l : mListeners) {
                l.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
