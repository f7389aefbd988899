/*
 * Closes the after-share dialog and leaves the screen, using finishWithResult when the host is a
 * PhotoDecoActivity and a plain finish otherwise.
 */
package jp.co.zallanor.photodec.savedialog;

import android.app.Activity;
import android.view.View;

import com.soldarix.lib.log.Log2;
import jp.co.zallanor.photodec.ui.PhotoDecoActivity;

class AfterSharedBackToTopListener implements View.OnClickListener {

    final AfterSharedDialog dialog;

    AfterSharedBackToTopListener(final AfterSharedDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View v) {

        dialog.dismiss();
        // dialog.context must be an Activity, or the cast throws.
        final Activity activity = (Activity) dialog.context;
        Log2.debug("AfterSharedDialog", "onClick backto top, activity=" + activity);
        if (activity instanceof PhotoDecoActivity) {
            ((PhotoDecoActivity) activity).finishWithResult();
        } else {
            activity.finish();
        }
    }

}
