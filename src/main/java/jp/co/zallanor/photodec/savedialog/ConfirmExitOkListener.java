/*
 * OK button of the exit confirmation: it ends the PhotoDecoActivity with finishWithResult, then
 * dismisses the dialog.
 */
package jp.co.zallanor.photodec.savedialog;

import android.view.View;

class ConfirmExitOkListener implements View.OnClickListener {

    final ConfirmExitDialog dialog;

    ConfirmExitOkListener(final ConfirmExitDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View v) {
        // Finish photoDeco activity
        dialog.activity.finishWithResult();

        // Cancel the dialog
        dialog.dismiss();
    }

}
