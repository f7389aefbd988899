// Stand-in for the analytics SDK's EasyTracker (no analytics service here): it records nothing but a log line.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {
    private static final EasyTracker instance = new EasyTracker();
    private static final Tracker tracker = new Tracker();

    public static EasyTracker getInstance() {
        return instance;
    }

    public static Tracker getTracker() {
        return tracker;
    }

    /**
     * Ignores the context; the SDK's setContext loads its tracking settings from it.
     */
    public void setContext(Context context) {
    }

    public void activityStart(Activity activity) {
        Log.d(Tracker.TAG, "start " + activity.getClass().getName());
    }

    public void activityStop(Activity activity) {
        Log.d(Tracker.TAG, "stop " + activity.getClass().getName());
    }
}
