/*
 * Hides the toolbar on the handler thread, either with a 500 ms fade from full to zero alpha when
 * the flag is set, or at once.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;

class HideAnimationTask implements Runnable
{
    private final boolean show;
    
    final ToolBar toolBar;

    HideAnimationTask(ToolBar toolBar, boolean show)
    {
        this.toolBar = toolBar;
        this.show = show;
    }
    
    @Override
    public void run()
    {
        if (show)
        {
            // Animate the hide.
            toolBar.animateAlpha(View.GONE, 1f, 0f);
        }
        else
        {
            // The toolbar's setVisibility override also hides its main layout, with no animation.
            toolBar.setVisibility(View.GONE);
        }

        // Turn off the animation flag.
        toolBar.animating = false;
    }
}
