/*
 * Save button: the flag is set to false before the task starts, so on completion the handler opens
 * AfterSaveActivity rather than the share dialog. The menu then closes.
 */
package jp.co.zallanor.photodec.savedialog;

import android.view.View;

class SaveButtonListener implements View.OnClickListener {

    final SaveShareDialog dialog;

    SaveButtonListener(final SaveShareDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View v) {
        com.google.a.a.a.s.b().a("Edit", "Save", null, null);
        dialog.manager.shareAfterSave = false;
        dialog.manager.startSaveTask();
        dialog.dismiss();
    }

}
