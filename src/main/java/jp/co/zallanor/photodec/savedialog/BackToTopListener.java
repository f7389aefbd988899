/*
 * Marks the after-save dialog as asked to finish and closes it through back handling, so its
 * dismiss listener ends the activity.
 */
package jp.co.zallanor.photodec.savedialog;

import android.view.View;

import com.soldarix.lib.log.Log2;

class BackToTopListener implements View.OnClickListener {

    final AfterSaveDialog dialog;

    BackToTopListener(final AfterSaveDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View v) {
        Log2.debug("AfterSaveDialog", "======>click back to top->finish");
        // Set before onBackPressed, because closing runs the dismiss listener that reads it.
        dialog.finishRequested = true;
        dialog.onBackPressed();
    }
}
