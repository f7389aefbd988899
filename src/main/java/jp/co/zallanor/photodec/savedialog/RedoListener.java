/*
 * Redo button of the save and share menu: it removes every item from DecoPanel, then closes the
 * menu.
 */
package jp.co.zallanor.photodec.savedialog;

import android.view.View;

import jp.co.zallanor.photodec.sprite.DecoPanel;

class RedoListener implements android.view.View.OnClickListener {

    final SaveShareDialog dialog;

    RedoListener(final SaveShareDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View v) {
        DecoPanel.instance.clearAllItems();
        dialog.dismiss();
    }

}
