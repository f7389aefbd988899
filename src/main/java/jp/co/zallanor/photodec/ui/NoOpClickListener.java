/*
 * Dialog click listener whose onClick does nothing for any dialog or button.
 */
package jp.co.zallanor.photodec.ui;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
