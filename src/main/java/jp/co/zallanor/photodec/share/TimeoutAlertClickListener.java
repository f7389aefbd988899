/*
 * Handler for the OK button of the campaign timeout alert; its onClick is empty, so pressing OK
 * only closes the alert.
 */
package jp.co.zallanor.photodec.share;

import android.content.DialogInterface;

class TimeoutAlertClickListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }

    final UploadTimeoutTask timeoutTask;

    TimeoutAlertClickListener(UploadTimeoutTask task) {
        this.timeoutTask = task;
    }
}
