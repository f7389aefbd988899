/*
 * Dialog button handler that logs out through the share dialog, whichever button index it is
 * attached to.
 */
package jp.co.zallanor.photodec.share;

import android.content.DialogInterface;

class ShareActionClickListener implements DialogInterface.OnClickListener{

    ShareActionClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
          dialog.handleLogout();
    }

    final ShareDialog dialog;
}
