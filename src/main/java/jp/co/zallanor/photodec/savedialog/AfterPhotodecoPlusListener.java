/*
 * A click handler that keeps the dialog and, on click, passes the dialog's dialogContext to
 * PhotoItemPreviewHelper.startEdit. The clicked view is not used.
 */
package jp.co.zallanor.photodec.savedialog;

import android.view.View;

import jp.co.zallanor.photodec.ui.PhotoItemPreviewHelper;

/**
 * The Plus button of the after-save dialog: the store page of the Plus version, on the web when no
 * store app answers.
 */
class AfterPhotodecoPlusListener implements View.OnClickListener {

    final AfterSaveDialog dialog;

    AfterPhotodecoPlusListener(final AfterSaveDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View v) {
        PhotoItemPreviewHelper.startEdit(dialog.dialogContext);
    }
}
