package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;
import android.view.animation.AlphaAnimation;

class FadeOutTask implements Runnable
{
    final ToolBar toolBar;

    FadeOutTask(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public void run()
    {
        // Animate from full to 50% alpha.
        AlphaAnimation animation = toolBar.animateAlpha(View.VISIBLE, 1f, 0.5f);

        // Fill-after keeps the toolbar at half alpha once the animation ends. The duration
        // replaces the 500 ms set by animateAlpha.
        animation.setFillAfter(true);
        animation.setDuration(300);
        
        // Disable the view.
        toolBar.setEnabled(false);

        // The toolbar is faded out now.
        toolBar.animating = true;
    }
}
