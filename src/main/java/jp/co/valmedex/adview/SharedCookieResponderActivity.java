/*
 * The answering side of cookie sharing. When another app starts this activity for a result, it
 * reads the stored login app ID, wssid and ecookie from the "yjadviewpref" preferences. It adds
 * them and its own package name to the incoming intent, returns that intent with RESULT_OK and
 * finishes at once. SharedCookieSyncActivity reads this reply in onActivityResult.
 */
package jp.co.valmedex.adview;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

/**
 * Cookie共有に参加する広告アプリケーション側の SharedCookieService 対応<br />Activity。
 */
public class SharedCookieResponderActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AdLogger.log(Log.DEBUG, "[SCService] onCreate");
        Intent intent = getIntent();
        if (intent != null) {
            SharedPreferences prefs = getSharedPreferences("yjadviewpref", MODE_PRIVATE);
            AdLogger.log(Log.DEBUG, "[SCService] appid: " + prefs.getString("login_appid", null));
            intent.putExtra("loginAppid", prefs.getString("login_appid", null));
            intent.putExtra("wssid", prefs.getString("wssid", null));
            intent.putExtra("ecookie", prefs.getString("ecookie", null));
            intent.putExtra("packageName", getPackageName());
            // A preference that is not stored goes back as a null extra; the requester's
            // needsUpdate treats any null or empty value as nothing to sync.
            setResult(RESULT_OK, intent);
        } else {
            AdLogger.log(Log.DEBUG, "[SCService] Intent is null");
        }
        // finish runs on both branches, so the activity never stays on screen.
        finish();
    }
}
