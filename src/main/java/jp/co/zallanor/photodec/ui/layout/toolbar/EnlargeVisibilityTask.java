/*
 * Shows or hides the toolbar's expandable section on the handler thread; setVisibleEnlargeControl
 * posts it only when the requested state differs from the last one.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;

import jp.co.ifreek.photodeco.photodeconew.R;

class EnlargeVisibilityTask implements Runnable
{
    private final boolean visible;
    
    final ToolBar toolBar;

    EnlargeVisibilityTask(ToolBar toolBar, boolean visible)
    {
        this.toolBar = toolBar;
        this.visible = visible;
    }
    
    @Override
    public void run()
    {
        if (visible)
        {
            toolBar.findViewById(R.id.toolbar_expendable).setVisibility(View.VISIBLE);
        }
        else
        {
            // GONE rather than INVISIBLE, so the hidden section takes no layout space.
            toolBar.findViewById(R.id.toolbar_expendable).setVisibility(View.GONE);
        }
    }
}
