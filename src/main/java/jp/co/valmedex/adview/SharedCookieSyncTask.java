/*
 * Background job started by SharedCookieSyncActivity. It passes the received login app ID, wssid
 * and ecookie to CookieManager2, logs success, and then ends the sync session through
 * ActivityHelper. It reads the activity's loginInfo field, which is set before the thread starts,
 * and it ends the session only after the sync call returns.
 */
package jp.co.valmedex.adview;

/**
 * Cookieの同期処理のTask。
 */
class SharedCookieSyncTask implements Runnable {
    final SharedCookieSyncActivity activity;
    
    SharedCookieSyncTask(SharedCookieSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // cookieのUPDATEを実行
        CookieManager2.syncCookies(activity.loginInfo.getLoginAppid(),
                activity.loginInfo.getWssid(), activity.loginInfo.getEcookie(),
                activity.getApplicationContext());
        activity.logSuccess(activity.loginInfo);
        ActivityHelper.finishSession();
    }

};
