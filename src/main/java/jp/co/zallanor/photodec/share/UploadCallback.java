/*
 * Receives the result of one UploadTask's post and ignores it once that task has timed out,
 * because the timeout path has already reported the failure.
 */
package jp.co.zallanor.photodec.share;

import com.soldarix.lib.log.Log2;

import jp.co.zallanor.photodec.constants.SnsService;

class UploadCallback implements ShareCallback {

    UploadCallback(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if (task.timeoutTimer.isTimedOut()) {
            Log2.error("UploadTask", "It was timeout so don't update GUI");
        } else {
            // The finish logic in UploadTask and UploadTimeoutTask checks selectedServers to
            // decide whether any upload succeeded.
            task.dialog.selectedServers.add(task.target);

            if(task.dialog.campaignMode) {
                if(task.target == SnsService.TWEETER)
                    com.google.a.a.a.s.b().a("Campaign", "Share", "Twitter", null);
                else if(task.target == SnsService.FACEBOOK)
                    com.google.a.a.a.s.b().a("Campaign", "Share", "Facebook", null);
            }
        }
    }

    @Override
    public void onFailure(String message) {
        // Failures that arrive before the timeout show the client's message through the dialog.
        if(task.timeoutTimer.isTimedOut())
            Log2.error("UploadTask", "It was timeout so don't update GUI");
        else
            task.dialog.showMessageOnUi(message);
    }

    final UploadTask task;
}
