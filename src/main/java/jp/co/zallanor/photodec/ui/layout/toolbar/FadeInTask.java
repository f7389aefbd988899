package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;
import android.view.animation.AlphaAnimation;

class FadeInTask implements Runnable
{
    final ToolBar toolBar;

    FadeInTask(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public void run()
    {
        // Animate from 50% to full alpha.
        AlphaAnimation animation = toolBar.animateAlpha(View.VISIBLE, 0.5f, 1f);
        // Fill-after holds full alpha at the end, and 300 ms replaces animateAlpha's default. The
        // controls are enabled again here.
        animation.setFillAfter(true);
        animation.setDuration(300);
        toolBar.setEnabled(true);

        // The toolbar is not faded out anymore.
        toolBar.animating = false;
    }
}
