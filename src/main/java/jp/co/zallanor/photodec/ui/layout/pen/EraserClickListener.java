/*
 * Forwards a tap on the eraser button to the owning PenToolBar, which restarts its auto-hide
 * countdown and switches the bar to the layout that shows only the mode button.
 */
package jp.co.zallanor.photodec.ui.layout.pen;

import android.view.View;

import com.google.a.a.a.s;

class EraserClickListener implements View.OnClickListener {
    final PenToolBar toolBar;

    EraserClickListener(PenToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View view) {
        s.b().a("Edit", "Pen", "Eraser", null);
        toolBar.scheduleAutoHide();
        toolBar.showModeLayout();
    }
}
