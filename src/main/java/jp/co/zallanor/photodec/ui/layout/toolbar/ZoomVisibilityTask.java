/*
 * Shows or hides the toolbar's zoom section on the handler thread; setVisibleZoomControl posts it
 * only when the requested visibility changes.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;

import jp.co.ifreek.photodeco.photodeconew.R;

class ZoomVisibilityTask implements Runnable
{
    private final boolean visible;
    
    final ToolBar toolBar;

    ZoomVisibilityTask(ToolBar toolBar, boolean visible)
    {
        this.toolBar = toolBar;
        this.visible = visible;
    }
    
    @Override
    public void run()
    {
        if (visible)
        {
            toolBar.findViewById(R.id.toolbar_zoom).setVisibility(View.VISIBLE);
        }
        else
        {
            // GONE frees the section's layout space, unlike INVISIBLE.
            toolBar.findViewById(R.id.toolbar_zoom).setVisibility(View.GONE);
        }
    }
}
