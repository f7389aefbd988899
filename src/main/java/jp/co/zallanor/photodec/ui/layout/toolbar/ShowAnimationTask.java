/*
 * Makes the toolbar visible on the handler thread, fading alpha from 0 to 1 over 500 ms when the
 * flag is set, otherwise at once.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;

class ShowAnimationTask implements Runnable
{
    private final boolean show;
    
    final ToolBar toolBar;

    ShowAnimationTask(ToolBar toolBar, boolean show)
    {
        this.toolBar = toolBar;
        this.show = show;
    }
    
    @Override
    public void run()
    {
        if (show)
        {
            // Animate the show.
            toolBar.animateAlpha(View.VISIBLE, 0f, 1f);
        }
        else
        {
            // The toolbar's setVisibility override also shows its main layout.
            toolBar.setVisibility(View.VISIBLE);
        }

        // Clear the animating flag.
        toolBar.animating = false;
    }
}
