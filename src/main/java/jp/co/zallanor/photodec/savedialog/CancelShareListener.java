/*
 * Cancel button of the save and share menu: it closes the menu without saving, sharing or clearing
 * anything.
 */
package jp.co.zallanor.photodec.savedialog;

import android.view.View;

class CancelShareListener implements View.OnClickListener {

    final SaveShareDialog dialog;

    CancelShareListener(final SaveShareDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View v) {
        dialog.dismiss();
    }

}
