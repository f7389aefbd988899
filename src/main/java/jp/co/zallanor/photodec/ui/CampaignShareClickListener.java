/*
 * Forwards a click on the campaign page's share button to the activity it was built with, which
 * does the sharing.
 */
package jp.co.zallanor.photodec.ui;

import android.view.View;

/**
 * Share button of the campaign page.
 */
class CampaignShareClickListener implements View.OnClickListener
{
    final CampaignActivity activity;

    CampaignShareClickListener(CampaignActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.shareCampaignImage();
    }
}
