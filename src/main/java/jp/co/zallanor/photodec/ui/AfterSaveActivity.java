/*
 * Screen shown after an image is saved. It reads the saved file's path from the starting intent
 * and wires a link button, a share button and a back button. It keeps a banner ad in adLayout in
 * step with the lifecycle: attached on each resume, cleared on each stop and torn down on destroy.
 * Both the link button's image and AfterSaveLinkListener's target depend on
 * CampaignUtil.isInCampaignPeriod(), so they agree as long as the period does not change between
 * creation and click.
 */
package jp.co.zallanor.photodec.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.share.ShareDialog;
import jp.co.zallanor.photodec.ui.campaign.CampaignUtil;
import jp.co.zallanor.photodec.views.AdstirBanner;

public class AfterSaveActivity extends Activity
{

    /**
     * dialog of share.
     */
    protected ShareDialog   shareDialog;

    /**
     * context.
     */
    public Context          context;

    /**
     * filePath
     */
    public String           filePath = "";

    /**
     * share button.
     */
    private TextView        shareButton;

    /**
     * backToTop button.
     */
    private TextView        backToTopButton;

    /***
     * adLayout.
     */
    private LinearLayout    adLayout = null;

    /**
     * A null or empty path is reported as a failed save. Any other string counts as success; the
     * file itself is not checked.
     */
    private void showSaveResult(String filePath)
    {
        if (filePath != null && !filePath.equalsIgnoreCase(""))
        {
            Toast.makeText(context,
                    R.string.msg_saving_successful,
                    Toast.LENGTH_LONG).show();
        }
        else
        {
            Toast.makeText(context,
                    R.string.msg_saving_fail,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * share file to other application.
     * 
     * @param filePath
     *            the filePath.
     */
    final void shareFile(String filePath)
    {
        if (filePath != null && !filePath.equalsIgnoreCase(""))
        {
            // One ShareDialog is created lazily and reused. It is dismissed, given the new path,
            // then shown, so a repeat call re-shows the same instance with the latest path.
            if (shareDialog == null)
            {
                shareDialog = new ShareDialog(context);
            }
            shareDialog.dismiss();
            shareDialog.setImagePath(filePath);
            shareDialog.show();
        }
        else
        {
            Toast.makeText(context,
                    R.string.msg_share_fail,
                    Toast.LENGTH_LONG).show();
        }
    }

    protected Intent createTopIntent()
    {
        return new Intent(this, TopScreenActivityEx.class);
    }

    /**
     * show runtime ads.
     */
    public void showAd()
    {
        AdstirBanner.attachAdTo(this, adLayout);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which would otherwise make it
        // throw; here it removes the title bar for this layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_after_save_dialog);
        // Precondition: the starting intent carries extras, since getExtras() is dereferenced
        // directly before the "mFilePath" lookup.
        filePath = getIntent().getExtras().getString("mFilePath");
        Log.d("RCRTAG", filePath);
        // shareFile and showSaveResult build their dialog and toasts from this field rather than
        // from this, so it must be set before either runs.
        context = this;
        adLayout = (LinearLayout) findViewById(R.id.adViewLayout1_after_save);

        ImageButton linkButton = (ImageButton) findViewById(R.id.imageButtonAfterPhotodecoPlus);
        if (CampaignUtil.isInCampaignPeriod())
        {
            linkButton.setImageResource(R.drawable.campaign_after_save_link_unselected);
        }
        linkButton.setOnClickListener(new AfterSaveLinkListener(this));

        shareButton = (TextView) findViewById(R.id.share_btn);
        shareButton.setOnClickListener(new AfterSaveShareClickListener(this));
        backToTopButton = (TextView) findViewById(R.id.back_to_top);
        backToTopButton.setOnClickListener(new AfterSaveCloseClickListener(
                this));
    }

    /**
     * On stop life cycle.
     */
    protected void onStop()
    {
        super.onStop();
        // Clearing here pairs with attaching in onResume, so each return to the screen starts with
        // an empty ad holder.
        AdstirBanner.clearLayout(adLayout);
    }

    /**
     * On destroy life cycle.
     */
    protected void onDestroy()
    {
        super.onDestroy();
        AdstirBanner.terminateAds(this);
    }

    /**
     * On resume life cycle.
     */
    protected void onResume()
    {
        super.onResume();

        showAd();
    }
}
