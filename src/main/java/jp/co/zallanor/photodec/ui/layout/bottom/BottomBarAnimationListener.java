/*
 * Listener that translateView attaches to each bar translation. On start it marks the bar as
 * animating and collapses the gallery and submenu areas if the bar is flagged hidden; on end it
 * fixes the view's bounds at the target.
 */
package jp.co.zallanor.photodec.ui.layout.bottom;

import android.view.View;
import android.view.animation.Animation;

class BottomBarAnimationListener implements Animation.AnimationListener {
    private final View animatedView;
    private final int targetX;
    private final int targetY;
    final BottomBar bar;

    BottomBarAnimationListener(BottomBar bar, View v, int x, int y) {
        this.bar = bar;
        this.animatedView = v;
        this.targetX = x;
        this.targetY = y;
    }

    @Override
    public
    void onAnimationEnd(Animation animation) {
        animatedView.layout(targetX, targetY, targetX + animatedView.getWidth(), targetY + animatedView.getHeight());
        // Clearing the animation lets translateView accept the next translation, and the layout
        // call above keeps the view at the target afterwards.
        animatedView.setAnimation(null);
        bar.animating = false;
    }

    @Override
    public
    void onAnimationRepeat(Animation animation) {
        // nothing to do
    }

    @Override
    public
    void onAnimationStart(Animation animation) {
        bar.animating = true;
        if (!bar.visible) {
            bar.galleryLayout.setVisibility(View.GONE);
            bar.submenuLayout.setVisibility(View.GONE);
        }
    }

}
