/*
 * Click handler that keeps the share dialog but does nothing when clicked, whatever button index
 * arrives.
 */
package jp.co.zallanor.photodec.share;

import android.content.DialogInterface;

class NoOpClickListenerB implements DialogInterface.OnClickListener {

    NoOpClickListenerB(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }

    final ShareDialog dialog;
}
