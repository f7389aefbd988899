/*
 * Cancel button of the exit confirmation: only the dialog closes, and the activity keeps running.
 */
package jp.co.zallanor.photodec.savedialog;

import android.view.View;

class ConfirmExitCancelListener implements View.OnClickListener {

    final ConfirmExitDialog dialog;

    ConfirmExitCancelListener(final ConfirmExitDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View v) {
        // Cancel the dialog
        dialog.dismiss();
    }
}
