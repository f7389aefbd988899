/*
 * An ad view listener for the top screen that only logs at debug level when no ad arrives. It
 * keeps a reference to the top screen activity.
 */
package jp.co.zallanor.photodec.ui;

import com.soldarix.lib.log.Log2;

import jp.co.c.a.a.AdViewListener;
import jp.co.c.a.a.i;

/**
 * Answer of the splash ad of the Japanese locale. When no ad comes, the top screen simply stays as
 * it is, with its buttons as they are.
 */
class AdResponseListener implements AdViewListener
{
    TopScreenActivityEx topScreen;

    AdResponseListener(TopScreenActivityEx topScreen)
    {
        this.topScreen = topScreen;
    }

    @Override
    public void onFailedToReceiveAd(i adView)
    {
        Log2.debug("TopScreen", "no splash ad");
    }
}
