/*
 * Top screen variant that adds a Plus link button and ads that depend on the locale. With a
 * Japanese device language, onCreate starts loading a splash ad whose listener is handed this
 * screen, and adLayout stays null. Otherwise adLayout gets a banner on each resume, which is
 * cleared on stop and torn down on destroy; each of these steps is guarded by isJapaneseLocale.
 * Upgrade checks only record the current version code, and the back key goes to appcTracker
 * without reaching super.
 */
package jp.co.zallanor.photodec.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.util.AppUtils;
import jp.co.zallanor.photodec.views.AdstirBanner;

/**
 * The Plus version of Top screen
 */
public class TopScreenActivityEx extends TopScreenActivity
{
    private ImageView        followPlusButton;

    LinearLayout             adLayout = null;

    /**
     * Set once in onCreate and read by each ad step; it is false until then.
     */
    boolean                  isJapaneseLocale=false;

    /** Needed by appC */
    private jp.co.galvetia.appc.sdk.android.a_2
                             appcTracker;

    /**
     * Load the splash ad of the japanese app.
     */
    private void playSplashAnimation()
    {
        jp.co.c.a.a.i adView = new jp.co.c.a.a.i(this, "YOUR_AD_MEDIA_CODE", "bottom", false);
        AdResponseListener adListener = new AdResponseListener(this);
        adListener.topScreen = this;
        adView.setAdViewListener(adListener);
        // 広告の取得を開始します
        adView.b();
    }
  

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setButtonsEnabled(boolean enabled)
    {
        // The view is looked up here rather than taken from followPlusButton, so this also works
        // during super.onCreate, before that field is set.
        super.setButtonsEnabled(enabled);
        ((ImageView) findViewById(R.id.follow_photodec_plus)).setEnabled(enabled);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Intent createEditIntent()
    {
        return new Intent("jp.co.ifreek.photodeco.photodeconew.action.edit");
    }

    /**
     * Store the actual version code in the shared preferences; no upgrade
     * is reported.
     */
    @Override
    protected boolean checkAppUpgrade()
    {
        // Each check overwrites the stored version code with the current one and returns false,
        // whatever was stored before.
        AppUtils.saveAppVersionCode(this, AppUtils.getVersionCode(this));
        return false;
    }

    /**
     * Show the banner ad unless the locale is Japanese.
     */
    public void handleActionSend()
    {
        if (!isJapaneseLocale)
            AdstirBanner.attachAdTo(this, adLayout);
    }

    /**
     * when link to plus.
     * 
     * @param v
     *            the v.
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.follow_photodec_plus)
        {
            Intent it=null;
            try
            {
                it = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=jp.co.ifreek.photodeco.photodecoplus"));
                // The event is sent before startActivity, so it is recorded even when the market:
                // URI fails and the web fallback opens.
                EasyTracker.getTracker().sendEvent(
                        "Top","Photodeco+","Photodeco+", null);
                startActivity(it);
            }
            catch (ActivityNotFoundException e)
            {
                it = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=jp.co.ifreek.photodeco.photodecoplus"));
                startActivity(it);
            }
        }
        else
        {
            // Any other view id goes to TopScreenActivity's click handling.
            super.onClick(v);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String language = getResources().getConfiguration().locale.getLanguage();
        // getLanguage gives only the language code, so ja_JP and every other Japanese locale match
        // "ja".
        if (language.compareTo("ja")==0) // JAP LOCALE
        {
            isJapaneseLocale=true;
            playSplashAnimation();
        } else {
            adLayout = (LinearLayout) findViewById(R.id.adViewLayout1);
        }

        followPlusButton = (ImageView) findViewById(R.id.follow_photodec_plus);
        followPlusButton.setOnClickListener(this);
        appcTracker=new jp.co.galvetia.appc.sdk.android.a_2(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (!isJapaneseLocale) //Do not terminate banner ad for Japanese splash
                AdstirBanner.terminateAds(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            appcTracker.b(99);
            // Returning false here skips super.onKeyDown for the back key; every other key passes
            // through.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        handleActionSend();
        appcTracker.c();
    }

    /**
     * On start life cycle.
     */
    public void onStart()
    {
        super.onStart();

    }

    protected void onStop()
    {
        super.onStop();
        if (!isJapaneseLocale) //Do not clear banner ad for Japanese splash
        AdstirBanner.clearLayout(adLayout);
    }
}
