/*
 * Uploads the image and comment to one SNS target per task. onPreExecute starts a timeout and the
 * progress dialog and reads the comment, doInBackground posts through that target's client with
 * UploadCallback, and onPostExecute counts the task as finished. Tasks share pendingCount,
 * selectedTargets and selectedServers on the ShareDialog, so the last one to finish closes the
 * progress and, if any upload succeeded, the dialog.
 */
package jp.co.zallanor.photodec.share;

import android.os.AsyncTask;

import com.soldarix.lib.log.Log2;
import com.soldarix.lib.util.TimeoutTimer;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.constants.SnsService;

class UploadTask extends AsyncTask<Void, Integer, Boolean>{

    private static final String TAG = "UploadTask";

    UploadTask(ShareDialog dialog, SnsService snsservice) {
        this.dialog = dialog;
        target = null;
        comment = "";
        timeoutTimer = new UploadTimeoutTask(this);
        callback = new UploadCallback(this);
        target = snsservice;
    }

    @Override
    protected void onPreExecute() {
        Log2.debug("UploadTask", "onPreExecute");
        // give up on the upload after five minutes
        timeoutTimer.setTimeout(300000L);
        timeoutTimer.start();
        // showProgress keeps a dialog that is already showing, so tasks running side by side share
        // one progress.
        dialog.showProgress(dialog.resources.getString(R.string.uploading_msg));
        // With null text the comment stays the empty string set in the constructor.
        if (dialog.commentEdit.getText() == null) {
            Log2.error("UploadTask", "Comment is empty!!!");
        } else {
        comment = dialog.commentEdit.getText().toString();
        // Outside campaign mode a Twitter comment gets a prefix, so "Nice" becomes "#photodeco
        // Nice".
        if (target == SnsService.TWEETER && dialog.campaignMode != true) {
            comment = (new StringBuilder()).append("#photodeco ").append(comment).toString();
        }
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean result;
        Log2.debug("UploadTask", "doInBackground");
        // Weibo and unknown targets post nothing and return false, so no callback runs and
        // selectedServers gains nothing for them.
        if (target == SnsService.TWEETER) {
            result = dialog.twitterClient.postMessage(dialog.imagePath, comment, callback);
        } else if (target == SnsService.MIXI) {
            result = dialog.mixiClient.postMessage(dialog.imagePath, comment, callback);
        } else if (target == SnsService.FACEBOOK) {
            result = dialog.facebookClient.postMessage(dialog.imagePath, comment, callback);
        } else if (target == SnsService.RENEN) {
            result = dialog.renrenClient.postMessage(dialog.imagePath, comment, callback);
        } else if (target == SnsService.WEIBO) {
            result = false;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        Log2.debug("UploadTask", "onPostExecute");
        Log2.info("UploadTask", (new StringBuilder()).append("result: ").append(result).toString());
        // After a timeout the count is left to UploadTimeoutTask.
        if (timeoutTimer.isTimedOut()) {
            Log2.error("UploadTask", "Time out was happend, so don't update GUI");
        } else {
            Log2.error("UploadTask", "Server respone OK, so stop Time Out");
            timeoutTimer.stop();
            // Counts this task whatever its result; with two selected targets and the count at 1,
            // the second task to finish raises it to 2 and closes the progress.
            dialog.pendingCount = 1 + dialog.pendingCount;
            if (dialog.pendingCount >= dialog.selectedTargets.size()) {
                dialog.dismissProgress();
                // The share dialog closes only if at least one callback reported success;
                // otherwise it stays open.
                if (!dialog.selectedServers.isEmpty()) {
                    dialog.dismiss();
                    dialog.showUploadSuccess();
                }
            }
        }
    }

    final ShareDialog dialog;
    SnsService target;
    String comment;
    TimeoutTimer timeoutTimer;
    private ShareCallback callback;

}
