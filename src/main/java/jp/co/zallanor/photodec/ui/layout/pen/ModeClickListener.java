/*
 * Forwards a tap on the mode button to PenToolBar, restarting the auto-hide countdown and
 * returning the bar to its default button layout.
 */
package jp.co.zallanor.photodec.ui.layout.pen;

import android.view.View;

class ModeClickListener implements View.OnClickListener {
    final PenToolBar toolBar;

    ModeClickListener(PenToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View view) {
        toolBar.scheduleAutoHide();
        toolBar.resetToDefaultView();
    }
}
