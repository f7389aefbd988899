/*
 * Cancel button of the text input: it closes the dialog, which clears the field and hides the
 * keyboard, and leaves every label unchanged.
 */
package jp.co.zallanor.photodec.savedialog;

import android.view.View;

class InputTextCancelListener implements View.OnClickListener {

    final InputTextDialog dialog;

    InputTextCancelListener(final InputTextDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View v) {
        dialog.dismiss();
    }
}
