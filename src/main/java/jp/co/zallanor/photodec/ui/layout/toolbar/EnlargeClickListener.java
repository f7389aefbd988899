/*
 * Runs one enlarge step per tap; the toolbar forwards it to onEnlarge only when a listener is set.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;

class EnlargeClickListener implements View.OnClickListener
{
    final ToolBar toolBar;

    EnlargeClickListener(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public void onClick(View v)
    {
        toolBar.enlargeStep();
    }
}
