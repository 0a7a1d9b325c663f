// Stand-in for the NetEase DATracker analytics SDK: events are written to the log, not sent.
package com.netease.mobidroid;

import android.util.Log;

import java.util.Map;

public class DATracker {

    private static final String TAG = "DATracker";
    private static final DATracker sInstance = new DATracker();

    public static DATracker getInstance() {
        return sInstance;
    }

    public void trackEvent(String eventId) {
        Log.d(TAG, eventId);
    }

    public void trackEvent(String eventId, Map<String, String> attributes) {
        Log.d(TAG, eventId + " " + attributes);
    }
}
