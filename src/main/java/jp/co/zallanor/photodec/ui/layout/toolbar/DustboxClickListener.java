/*
 * Forwards a tap on its button to the toolbar's dustbox action, which deletes the selected sprite
 * only while it is still selected.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;

class DustboxClickListener implements View.OnClickListener
{
    final ToolBar toolBar;

    DustboxClickListener(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public void onClick(View v)
    {
        toolBar.dustboxAction();
    }
}
