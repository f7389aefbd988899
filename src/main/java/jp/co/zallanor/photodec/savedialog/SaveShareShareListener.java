/*
 * Share button: saving runs first with shareAfterSave true, so on completion the handler shows the
 * save toast and the share dialog rather than AfterSaveActivity.
 */
package jp.co.zallanor.photodec.savedialog;

import android.view.View;

class SaveShareShareListener implements View.OnClickListener {

    final SaveShareDialog dialog;

    SaveShareShareListener(final SaveShareDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View v) {
        com.google.a.a.a.s.b().a("Edit", "Share", null, null);
        dialog.manager.shareAfterSave = true;
        dialog.manager.startSaveTask();
        dialog.dismiss();
    }

}
