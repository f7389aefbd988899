// Stand-in for the ad SDK's logger.
package jp.co.valmedex.adview;

import android.util.Log;

/**
 * Logs under one fixed tag, appending stack traces.
 */
final class AdLogger {
    private static final String TAG = "AdView";

    static void log(int level, String msg) {
        Log.println(level, TAG, msg);
    }

    static void log(int level, String msg, Throwable t) {
        Log.println(level, TAG, msg + '\n' + Log.getStackTraceString(t));
    }

    static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
