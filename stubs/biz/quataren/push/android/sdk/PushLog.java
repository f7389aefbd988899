// Stand-in for the push SDK's logger.
package biz.quataren.push.android.sdk;

import android.util.Log;

final class PushLog {
    static void log(String msg) {
        Log.d("Push", msg);
    }
}
