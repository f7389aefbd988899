/*
 * Performs one narrow step per tap; the toolbar forwards it to onNarrow only when a listener is
 * set.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;

class NarrowClickListener implements View.OnClickListener
{
    final ToolBar toolBar;

    NarrowClickListener(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public void onClick(View v)
    {
        toolBar.narrowStep();
    }
}
