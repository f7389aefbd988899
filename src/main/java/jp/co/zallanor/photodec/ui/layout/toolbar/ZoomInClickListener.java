/*
 * Records zoom in as the direction, then uses the toolbar's shared zoom dispatch, which picks
 * onZoomIn or onZoomOut from that flag.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener
{
    final ToolBar toolBar;

    ZoomInClickListener(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public void onClick(View v)
    {
        // Indicate that we're zooming in.
        toolBar.zoomingIn = true;

        toolBar.dispatchZoomClick();
    }
}
