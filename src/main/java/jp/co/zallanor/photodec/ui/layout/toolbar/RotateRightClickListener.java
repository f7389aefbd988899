/*
 * Handles a tap on the rotate right button through the toolbar's shared rotate dispatch.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;

class RotateRightClickListener implements View.OnClickListener
{
    final ToolBar toolBar;

    RotateRightClickListener(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public void onClick(View v)
    {
        // Rotation is now right.
        toolBar.rotatingLeft = false;

        // Must follow the flag assignment: dispatchRotateClick calls onRotateRight only when
        // rotatingLeft is false.
        toolBar.dispatchRotateClick();
    }
}
