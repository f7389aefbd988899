/*
 * Handles the after-save share button: it asks the media scanner to index a non-empty saved path,
 * then shows the save result toast and the share dialog.
 */
package jp.co.zallanor.photodec.savedialog;

import android.view.View;

import com.soldarix.lib.media.MediaScannerNotifier;
import jp.co.zallanor.photodec.share.ShareDialog;

class AfterSaveShareListener implements View.OnClickListener {

    final AfterSaveDialog dialog;

    AfterSaveShareListener(final AfterSaveDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View v) {

        // Cleared so a later dismiss does not end the activity.
        dialog.finishRequested = false;

        if ((dialog.filePath != null) && !dialog.filePath.equalsIgnoreCase("")) {
            MediaScannerNotifier.create(dialog.dialogContext, dialog.filePath, null);
        }

        if (dialog.shareDialog == null) {
            dialog.shareDialog = new ShareDialog(dialog.dialogContext);
        }

        dialog.showSaveResult(dialog.filePath);
        dialog.showShare(dialog.filePath);
    }
}
