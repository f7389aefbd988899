/*
 * Runs after a share completes: it dismisses the after-share dialog, creating one on the share
 * dialog first if none exists, and in campaign mode shows an alert whose OK finishes the hosting
 * activity.
 */
package jp.co.zallanor.photodec.share;

import android.app.AlertDialog;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.savedialog.AfterSharedDialog;

class ShareCompleteRunnable implements Runnable {

    ShareCompleteRunnable(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if(dialog.shareHelper == null)
            dialog.shareHelper = new AfterSharedDialog(dialog.context);
        dialog.shareHelper.dismiss();
        if(dialog.campaignMode)
            (new AlertDialog.Builder(dialog.context))
            .setTitle(dialog.context.getString(R.string.campaign_share_complete_alert_title))
            .setMessage(dialog.context.getString(R.string.campaign_share_complete_alert_message))
            .setPositiveButton("OK", new FinishActivityClickListener(this))
            .show();
    }

    final ShareDialog dialog;
}
