/*
 * Click handler for the after-save link button. It logs an analytics event under the "Saved"
 * category, then opens either the campaign page or the Plus app's store entry, depending on
 * whether the campaign period is active at click time.
 */
package jp.co.zallanor.photodec.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

import jp.co.zallanor.photodec.ui.campaign.CampaignUtil;
import jp.co.zallanor.photodec.util.AppConfig;

/**
 * Link listener on after save activity
 * 
 */
class AfterSaveLinkListener implements View.OnClickListener
{
    /** The activity. */
    final AfterSaveActivity activity;

    /**
     * Instantiates a new link listener.
     * 
     * @param activity
     *            the activity
     */
    AfterSaveLinkListener(AfterSaveActivity activity)
    {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    public void onClick(View view)
    {
        String url;
        // The campaign check runs at click time, matching the check AfterSaveActivity used when it
        // chose the button image.
        if(CampaignUtil.isInCampaignPeriod())
        {
            EasyTracker.getTracker().sendEvent(
                    "Saved","Campaign","Campaign", null);
            url="http://www.campaign.example/" ;
        }
        else
        {
            EasyTracker.getTracker().sendEvent(
                    "Saved","Photodeco+","Photodeco+", null);
            url="market://details?id=jp.co.ifreek.photodeco.photodecoplus" ;
        }
        
        Intent it = null;
        try
        {

            // If no installed app handles the URI, for example the market: scheme with no store
            // app, startActivity throws ActivityNotFoundException and the catch opens
            // AppConfig.PLAY_STORE_URL instead; the campaign branch shares this same fallback.
            it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(it);
        }
        catch (ActivityNotFoundException e)
        {
            // No store app: the store's web page instead.
            it = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.PLAY_STORE_URL));
            activity.startActivity(it);
        }
    }

}
