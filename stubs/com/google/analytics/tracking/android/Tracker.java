// Stand-in for the analytics SDK's event tracker (no analytics service here): an event is only logged.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
    static final String TAG = "Analytics";

    public void sendEvent(String category, String action, String label, Long value) {
        Log.d(TAG, "event " + category + "/" + action + "/" + label + "/" + value);
    }
}
