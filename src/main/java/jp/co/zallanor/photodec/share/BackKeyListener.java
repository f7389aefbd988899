/*
 * Key listener for the login dialog's progress dialog: pressing back stops any web view load and
 * closes the login dialog.
 */
package jp.co.zallanor.photodec.share;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    BackKeyListener(ShareLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyevent) {
        // 4 is the back key
        if (i == 4) {
            if (dialog.webView != null) {
                dialog.webView.stopLoading();
            }
            dialog.dismiss();
        }
        // Returning false leaves the event unconsumed, so the progress dialog still handles the
        // key itself.
        return false;
    }

    final ShareLoginDialog dialog;
}
