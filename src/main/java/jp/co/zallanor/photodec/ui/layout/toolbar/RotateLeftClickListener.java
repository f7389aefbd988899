/*
 * Sets the direction to left before dispatching, since the toolbar's shared dispatch reads that
 * flag to choose onRotateLeft or onRotateRight.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;

class RotateLeftClickListener implements View.OnClickListener
{
    final ToolBar toolBar;

    RotateLeftClickListener(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public void onClick(View v)
    {
        toolBar.rotatingLeft = true;

        toolBar.dispatchRotateClick();
    }
}
