/*
 * Watches touches on the rotate, zoom, enlarge and narrow buttons; when a press ends or is
 * cancelled it stops both repeaters and sends every release callback.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.MotionEvent;
import android.view.View;

class ToolBarTouchListener implements View.OnTouchListener
{
    final ToolBar toolBar;

    ToolBarTouchListener(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if ((event.getAction() == MotionEvent.ACTION_CANCEL) ||
                (event.getAction() == MotionEvent.ACTION_UP))
        {
            // Both repeaters are removed whichever button was touched; removing one that is not
            // posted does nothing.
            toolBar.handler.removeCallbacks(toolBar.enlargeRepeater);
            toolBar.handler.removeCallbacks(toolBar.narrowRepeater);

            if (toolBar.listener != null)
            {
                toolBar.listener.onRotateLeftRelease();
                toolBar.listener.onRotateRightRelease();
                toolBar.listener.onZoomInRelease();
                toolBar.listener.onZoomOutRelease();
            }
        }

        // Returning false leaves the event unconsumed, so the button still gets its click and
        // long-click handling.
        return false;
    }
}
