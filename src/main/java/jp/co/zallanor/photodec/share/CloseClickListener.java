/*
 * Close-button handler for the login dialog's title bar: logs the click and dismisses the dialog,
 * without stopping the web view as the back key does.
 */
package jp.co.zallanor.photodec.share;

import android.view.View;

import com.soldarix.lib.log.Log2;

class CloseClickListener implements View.OnClickListener {

    CloseClickListener(ShareLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Log2.debug("ShareLoginDialog", "closeBtn onClick");
        dialog.dismiss();
    }

    final ShareLoginDialog dialog;
}
