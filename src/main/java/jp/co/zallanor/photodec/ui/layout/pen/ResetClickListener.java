/*
 * Forwards a tap on the reset button to PenToolBar, restarting the auto-hide countdown and then
 * notifying the listener through notifyReset.
 */
package jp.co.zallanor.photodec.ui.layout.pen;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final PenToolBar toolBar;

    ResetClickListener(PenToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View view) {
        toolBar.scheduleAutoHide();
        toolBar.notifyReset();
    }
}
