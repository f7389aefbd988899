/*
 * A click handler that hands the activity's filePath field, read at click time, to its shareFile
 * method.
 */
package jp.co.zallanor.photodec.ui;

import android.view.View;

/**
 * Share button of the after-save screen: opens the share dialog with the saved picture.
 */
class AfterSaveShareClickListener implements View.OnClickListener
{
    final AfterSaveActivity activity;

    AfterSaveShareClickListener(AfterSaveActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.shareFile(activity.filePath);
    }
}
