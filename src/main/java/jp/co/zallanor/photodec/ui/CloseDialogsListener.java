/*
 * Click handler that dismisses the bottom bar's after-save and after-share dialogs, in that order,
 * and only then calls initViews on the activity.
 */
package jp.co.zallanor.photodec.ui;

import android.view.View;

class CloseDialogsListener implements View.OnClickListener {
    final PhotoDecoActivityEx activity;

    CloseDialogsListener(PhotoDecoActivityEx activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomBar.getAfterSaveDialog().dismiss();
        activity.bottomBar.getAfterShareDialog().dismiss();
        activity.initViews();
    }
}
