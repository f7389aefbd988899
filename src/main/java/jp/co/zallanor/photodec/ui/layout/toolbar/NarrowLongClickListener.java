package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;

class NarrowLongClickListener implements View.OnLongClickListener
{
    final ToolBar toolBar;

    NarrowLongClickListener(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }

    @Override
    public boolean onLongClick(View v)
    {
        // Start narrowing the sprite. The touch listener stops this on release.
        toolBar.handler.post(toolBar.narrowRepeater);
        // Consumed, so the release does not add one more narrowStep through NarrowClickListener.
        return true;
    }
}
