/*
 * Signals a long press on rotate right; the flag is cleared first so dispatchRotateLongClick calls
 * onRotateRightLongClick.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;

class RotateRightLongClickListener implements View.OnLongClickListener
{
    final ToolBar toolBar;

    RotateRightLongClickListener(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public boolean onLongClick(View v)
    {
        // Indicate rotate right long click.
        toolBar.rotatingLeft = false;

        toolBar.dispatchRotateLongClick();

        // Consumed, so releasing does not also fire the plain rotate click.
        return true;
    }
}
