// Stand-in for the ad SDK's cookie manager (no ad service here): it reads the screen metrics and keeps the synced login in memory.
package jp.co.valmedex.adview;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.HashMap;

final class CookieManager2 {
    private static LoginInfo login;

    static HashMap getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        HashMap<String, Float> metrics = new HashMap<String, Float>();
        metrics.put("widthPixels", (float) dm.widthPixels);
        metrics.put("heightPixels", (float) dm.heightPixels);
        metrics.put("density", dm.density);
        return metrics;
    }

    static boolean hasLoginInfo() {
        return login != null;
    }

    static void syncCookies(String appid, String wssid, String ecookie, Context context) {
        LoginInfo info = new LoginInfo();
        info.setLoginAppid(appid);
        info.setWssid(wssid);
        info.setEcookie(ecookie);
        login = info;
    }
}
