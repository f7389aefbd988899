/*
 * Runs when the after-save dialog closes and first reports it hidden to the state listener. If the
 * save was started for sharing, it then opens the share dialog for the saved file. Otherwise, if
 * back-to-top was pressed, it ends the host activity.
 */
package jp.co.zallanor.photodec.savedialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.soldarix.lib.log.Log2;
import jp.co.zallanor.photodec.ui.PhotoDecoActivity;

class AfterSaveDismissListener implements DialogInterface.OnDismissListener {

    final SaveShareManager manager;

    AfterSaveDismissListener(final SaveShareManager manager) {
        this.manager = manager;
    }

    public void onDismiss(final DialogInterface dialog) {
        Log2.debug("SaveShareManager", "onDismiss");
        if (manager.listener != null) {
            manager.listener.onStateChanged(false, true);
        }

        if (manager.shareAfterSave) {
            manager.showShareResult(manager.filePath);
        } else {
            if (manager.afterSaveDialog.isFinishRequested()) {
                // manager.context must be an Activity here, or the cast throws.
                final Activity activity = (Activity) manager.context;
                Log2.debug("SaveShareManager", "onClick backto top, activity=" + activity);
                if (activity instanceof PhotoDecoActivity) {
                    ((PhotoDecoActivity) activity).finishWithResult();
                } else {
                    activity.finish();
                }
            }
        }
    }

}
