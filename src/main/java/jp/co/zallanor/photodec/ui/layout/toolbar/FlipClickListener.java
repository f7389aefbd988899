/*
 * Forwards a tap to the toolbar's flip, which asks the listener to flip the selected sprite.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;

class FlipClickListener implements View.OnClickListener
{
    final ToolBar toolBar;

    FlipClickListener(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public void onClick(View v)
    {
        toolBar.flip();
    }
}
