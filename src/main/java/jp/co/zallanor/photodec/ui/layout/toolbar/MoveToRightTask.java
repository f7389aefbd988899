/*
 * Anchors the toolbar to the right edge of its parent after moveToRight finds the gravity is not
 * RIGHT.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.Gravity;
import android.widget.FrameLayout;

class MoveToRightTask implements Runnable
{
    final ToolBar toolBar;

    MoveToRightTask(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public void run()
    {
        // Requires the parent to be a FrameLayout, or this cast fails.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) toolBar.getLayoutParams();
        lp.gravity = Gravity.RIGHT;

        toolBar.requestLayout();
    }
}
