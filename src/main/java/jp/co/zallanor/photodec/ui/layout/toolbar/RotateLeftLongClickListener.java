package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;

class RotateLeftLongClickListener implements View.OnLongClickListener
{
    final ToolBar toolBar;

    RotateLeftLongClickListener(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public boolean onLongClick(View v)
    {
        // If we long held the rotate left button, then we're
        // rotating left.
        toolBar.rotatingLeft = true;
        
        // Dispatch the long click to our listener.
        toolBar.dispatchRotateLongClick();
        
        // True consumes the long press, so releasing the button does not also trigger
        // RotateLeftClickListener.
        return true;
    }
}
