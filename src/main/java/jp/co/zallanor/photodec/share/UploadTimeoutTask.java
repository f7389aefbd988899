/*
 * Timeout timer for one UploadTask: when the time set in onPreExecute runs out, onTimeout reports
 * the failure and settles the task's place in the shared upload count, depending on campaign mode.
 */
package jp.co.zallanor.photodec.share;

import android.app.AlertDialog;

import com.soldarix.lib.log.Log2;
import com.soldarix.lib.util.TimeoutTimer;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.constants.SnsService;

class UploadTimeoutTask extends TimeoutTimer{

    UploadTimeoutTask(UploadTask task) {
        super();
        this.task = task;
    }

    @Override
    protected void onTimeout() {
        Log2.error("UploadTask", "mTimeOut: onTimeOutEventCome");
        // Outside campaign mode: toast naming the service, cancel the task, and count it as
        // finished so the last task still closes the progress. Campaign mode closes the progress
        // and shows an alert instead, leaving the task and count alone.
        if(!task.dialog.campaignMode) {
            // Fills the service's label into the uploading_unsuccess_msg format; any other target
            // leaves the toast text empty.
            String msg = "";
            if (task.target == SnsService.TWEETER) {
                msg = String.format(task.dialog.resources.getString(R.string.uploading_unsuccess_msg),
                        task.dialog.resources.getString(R.string.twitter_label));
            } else if (task.target == SnsService.MIXI) {
                msg = String.format(task.dialog.resources.getString(R.string.uploading_unsuccess_msg),
                        task.dialog.resources.getString(R.string.mixi_label));
            } else if (task.target == SnsService.FACEBOOK) {
                msg = String.format(task.dialog.resources.getString(R.string.uploading_unsuccess_msg),
                        task.dialog.resources.getString(R.string.facebook_label));
            } else if (task.target == SnsService.RENEN) {
                msg = String.format(task.dialog.resources.getString(R.string.uploading_unsuccess_msg),
                        task.dialog.resources.getString(R.string.renren_label));
            } else if (task.target == SnsService.WEIBO) {
                msg = String.format(task.dialog.resources.getString(R.string.uploading_unsuccess_msg),
                        task.dialog.resources.getString(R.string.weibo_label));
            }
            task.dialog.showToast(msg);
            // A cancelled AsyncTask does not reach onPostExecute, so this task is not counted
            // there as well.
            task.cancel(true);
            task.dialog.pendingCount = 1 + task.dialog.pendingCount;
            // Unlike UploadTask.onPostExecute, reaching the total here closes only the progress
            // and not the share dialog; success is still shown if an earlier upload succeeded.
            if (task.dialog.pendingCount >= task.dialog.selectedTargets.size()) {
                task.dialog.dismissProgress();
                if (!task.dialog.selectedServers.isEmpty()) {
                    task.dialog.showUploadSuccess();
                }
            }
        } else {
            // The alert's OK listener does nothing beyond closing the alert.
            task.dialog.dismissProgress();
            (new AlertDialog.Builder(task.dialog.context))
            .setTitle(task.dialog.context.getString(R.string.campaign_share_failed_alert_title))
            .setMessage(task.dialog.context.getString(R.string.campaign_share_failed_alert_message))
            .setPositiveButton("OK", new TimeoutAlertClickListener(this))
            .show();
        }
    }

    final UploadTask task;
}
