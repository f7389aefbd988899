/*
 * Runnable that opens an ad's click URL in an outside activity. It calls AdExpandView's
 * beforeBrowserOpen hook before the launch, then afterBrowserOpen and onClickFinished after it.
 * Because launch errors are caught and logged, those closing hooks run whether or not the browser
 * opened.
 */
package jp.co.valmedex.adview;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.net.URL;

class BrowserOpener implements Runnable {
    final AdExpandView expandView;

    private String clickUrl;

    private URL targetUrl;

    public BrowserOpener(AdExpandView expandView, String clickUrl) {
        this.expandView = expandView;
        this.clickUrl = clickUrl;
    }

    @Override
    public void run() {
        expandView.beforeBrowserOpen();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
        // NEW_TASK lets the launch work even when expandView.context is not an Activity; Android
        // rejects such a start without this flag.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            expandView.context.startActivity(i);
        } catch (final Exception e) {
            AdLogger.log(Log.ERROR, "Could not open browser on ad click to " + targetUrl, e);
        }
        expandView.afterBrowserOpen();
        expandView.onClickFinished();
    }

}
