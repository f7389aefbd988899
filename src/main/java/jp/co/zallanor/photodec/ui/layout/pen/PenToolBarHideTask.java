/*
 * Hides the toolbar when the posted timeout fires; PenToolBar posts and cancels it through its
 * handler.
 */
package jp.co.zallanor.photodec.ui.layout.pen;

class PenToolBarHideTask implements Runnable {
    final PenToolBar toolBar;

    PenToolBarHideTask(PenToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void run() {
        toolBar.hideBar();
    }
}
