/*
 * On a long press, starts the repeating enlarge task on the toolbar's handler; returning true
 * marks the long press consumed, so no plain click follows.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;

class EnlargeLongClickListener implements View.OnLongClickListener
{
    final ToolBar toolBar;

    EnlargeLongClickListener(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public boolean onLongClick(View v)
    {
        toolBar.handler.post(toolBar.enlargeRepeater);

        return true;
    }
}
