/*
 * Watches keys in the writing type chooser and tells the text input's close listener when BACK
 * goes down.
 */
package jp.co.zallanor.photodec.savedialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class InputTextKeyListener implements DialogInterface.OnKeyListener {

    final InputTextDialog dialog;

    InputTextKeyListener(final InputTextDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onKey(final DialogInterface dialogInt, final int keyCode, final KeyEvent event) {
        // Notify the close listener on BACK key
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            dialog.closeListener.onDismiss();
        }
        // Returning false leaves BACK unhandled, so the chooser still closes as usual, with no
        // writing type chosen.
        return false;
    }
}
