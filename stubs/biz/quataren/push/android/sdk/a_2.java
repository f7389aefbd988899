// Stand-in for the push SDK's client (no push service here): it registers nothing and keeps the values it is given.
package biz.quataren.push.android.sdk;

import android.app.Activity;
import android.content.Context;

public class a_2 {
    private static final a_2 instance = new a_2();

    Context context;
    String appKey;
    String senderId;
    int smallIcon;
    int largeIcon;
    Class<?> openActivity;
    String appName;

    public static a_2 a() {
        return instance;
    }

    public void a(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public void a(String senderId, int smallIcon, int largeIcon, Class<?> openActivity, String appName) {
        this.senderId = senderId;
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
        this.openActivity = openActivity;
        this.appName = appName;
    }

    /** Registration: there is no push service to register with. */
    public void a(Activity activity) {
        PushLog.log("push registration skipped: " + activity.getClass().getName());
    }
}
