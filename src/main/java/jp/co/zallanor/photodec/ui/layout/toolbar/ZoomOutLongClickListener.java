/*
 * Clears the zoom in flag before the shared long-click dispatch, so the dispatch reaches
 * onZoomOutLongClick.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;

class ZoomOutLongClickListener implements View.OnLongClickListener
{
    final ToolBar toolBar;

    ZoomOutLongClickListener(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public boolean onLongClick(View v)
    {
        // Indicate zoom out long click.
        toolBar.zoomingIn = false;

        toolBar.dispatchZoomLongClick();

        // Consumed, so no plain zoom out click follows on release.
        return true;
    }
}
