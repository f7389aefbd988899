/*
 * Starts the top-screen intent that the activity builds, then finishes the activity.
 */
package jp.co.zallanor.photodec.ui;

import android.content.Intent;
import android.view.View;

/**
 * Back-to-top button of the after-save screen: the top screen comes back with the screens above it
 * (the editor included) closed.
 */
class AfterSaveCloseClickListener implements View.OnClickListener
{
    final AfterSaveActivity activity;

    AfterSaveCloseClickListener(AfterSaveActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        Intent it = activity.createTopIntent();
        // CLEAR_TOP together with SINGLE_TOP reuses a running top screen and delivers the intent
        // to it, instead of making a new one.
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(it);
        activity.finish();
    }
}
