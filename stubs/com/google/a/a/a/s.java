// Stand-in for the obfuscated copy of the analytics SDK's tracker: its event call goes to EasyTracker's stand-in.
package com.google.a.a.a;

import com.google.analytics.tracking.android.EasyTracker;

public class s {
    private static final s instance = new s();

    public static s b() {
        return instance;
    }

    public void a(String category, String action, String label, Long value) {
        EasyTracker.getTracker().sendEvent(category, action, label, value);
    }
}
