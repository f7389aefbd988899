/*
 * Click handler whose onClick ignores the dialog and the button index, so a click changes nothing
 * here.
 */
package jp.co.zallanor.photodec.share;

import android.content.DialogInterface;

class NoOpClickListenerA implements DialogInterface.OnClickListener {

    NoOpClickListenerA(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }

    final ShareDialog dialog;
}
