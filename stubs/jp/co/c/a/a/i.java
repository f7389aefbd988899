// Stand-in for the splash ad SDK's ad view (no ad service here): loading always answers "no ad" to its listener.
package jp.co.c.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i {
    private AdViewListener listener;

    public i(Context context, String mediaCode, String position, boolean test) {
    }

    public void setAdViewListener(AdViewListener listener) {
        this.listener = listener;
    }

    /** Starts loading; the answer reaches the listener later on the main thread, as a load would. */
    public void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd(i.this);
                }
            }
        });
    }
}
