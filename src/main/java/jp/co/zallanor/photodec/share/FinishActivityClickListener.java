/*
 * OK-button handler for the campaign share-complete alert; it finishes the activity behind the
 * share dialog, whose context must be an Activity for the cast.
 */
package jp.co.zallanor.photodec.share;

import android.app.Activity;
import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {

    FinishActivityClickListener(ShareCompleteRunnable shareCompleteRunnable) {
        runnable = shareCompleteRunnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ((Activity)runnable.dialog.context).finish();
    }

    final ShareCompleteRunnable runnable;
}
