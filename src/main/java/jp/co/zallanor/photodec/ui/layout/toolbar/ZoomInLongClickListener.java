/*
 * Sets the zoom direction to in and dispatches a long press, so the listener gets
 * onZoomInLongClick; the touch listener later sends the release.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;

class ZoomInLongClickListener implements View.OnLongClickListener
{
    final ToolBar toolBar;

    ZoomInLongClickListener(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public boolean onLongClick(View v)
    {
        // Indicate zoom in long click.
        toolBar.zoomingIn = true;

        toolBar.dispatchZoomLongClick();

        return true;
    }
}
