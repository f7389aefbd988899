/*
 * Forwards a tap on the OK button to PenToolBar, restarting the auto-hide countdown and then
 * notifying the pen listener through notifyOk.
 */
package jp.co.zallanor.photodec.ui.layout.pen;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final PenToolBar toolBar;

    OkClickListener(PenToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View view) {
        toolBar.scheduleAutoHide();
        toolBar.notifyOk();
    }
}
