/*
 * Campaign screen with a scrollable text and a share button whose click listener holds this
 * activity. Sharing opens a ShareDialog in campaign mode on campaign_share.jpg in the app's
 * private files directory. That file is the copy SwitcherBaseActivity writes from the assets on
 * each launch; this class never creates it. EasyTracker gets this context in onCreate and is told
 * when the activity starts and stops.
 */
package jp.co.zallanor.photodec.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.savedialog.SaveShareManager;
import jp.co.zallanor.photodec.share.ShareDialog;

/**
 * The Class CampaignActivity.
 */
// for campaign
public class CampaignActivity extends Activity
{

    private ShareDialog         shareDialog;

    private SaveShareManager    campaignTracker;

    /**
     * Alert dialog builder.
     */
    private AlertDialog.Builder alertBuilder = null;

    /**
     * Share the campaign image.
     */
    final void shareCampaignImage()
    {

        // getFilesDir() is the directory openFileOutput writes into, so this path matches the copy
        // made by SwitcherBaseActivity. If that copy failed, the dialog receives a path to a
        // missing file.
        String mFilePath = new File(getFilesDir(), "campaign_share.jpg").getPath();
        // A new dialog is built on each call, replacing the reference to any earlier one.
        shareDialog = new ShareDialog(this);
        shareDialog.setCampaignMode(true);
        shareDialog.setImagePath(mFilePath);
        shareDialog.show();
    }

    /**
     * show campaign image.
     * 
     * @param bm
     *            bitmap to show
     */
    private void showImageDialog(Bitmap bm)
    {
        ImageView image = new ImageView(this);
        image.setImageBitmap(bm);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setAdjustViewBounds(true);
        final Dialog campDialog = new Dialog(this);
        // The dialog window's feature must be requested before setContentView.
        campDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        campDialog.setContentView(image);
        campDialog.show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EasyTracker.getInstance().setContext(this);
        setContentView(R.layout.campaign);
        TextView textView = (TextView) findViewById(R.id.text_view);
        // Without a scrolling movement method, the TextView would not scroll text longer than its
        // height.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        Button buttonShare = (Button) findViewById(R.id.campaign_share_button);
        buttonShare.setOnClickListener(new CampaignShareClickListener(this));
    }

    /**
     * {@inheritDoc}
     */
    public void onStart()
    {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    /**
     * {@inheritDoc}
     */
    protected void onStop()
    {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
}
