/*
 * Tells the after-share dialog's state listener, if any, that the dialog was hidden, with false
 * marking it as not the after-save dialog.
 */
package jp.co.zallanor.photodec.savedialog;

import android.content.DialogInterface;

class AfterSharedDismissListener implements DialogInterface.OnDismissListener {

    final AfterSharedDialog dialog;

    AfterSharedDismissListener(final AfterSharedDialog dialog) {
        this.dialog = dialog;
    }

    public void onDismiss(final DialogInterface dialogInt) {
        if (dialog.listener != null) {
            dialog.listener.onStateChanged(false, false);
        }
    }
}
