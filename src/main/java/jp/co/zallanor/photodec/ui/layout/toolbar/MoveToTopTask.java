/*
 * Anchors the toolbar to the top of its parent, run on the handler after moveToTop sees a gravity
 * other than TOP.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.Gravity;
import android.widget.FrameLayout;

class MoveToTopTask implements Runnable
{
    final ToolBar toolBar;

    MoveToTopTask(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public void run()
    {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) toolBar.getLayoutParams();
        lp.gravity = Gravity.TOP;

        // Needed because editing the params in place starts no layout pass.
        toolBar.requestLayout();
    }
}
