/*
 * Clears the zoom in flag so the toolbar's shared dispatch calls onZoomOut; the flag keeps that
 * value until another zoom button sets it.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener
{
    final ToolBar toolBar;

    ZoomOutClickListener(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public void onClick(View v)
    {
        // Indicate that we're zooming out.
        toolBar.zoomingIn = false;

        toolBar.dispatchZoomClick();
    }
}
