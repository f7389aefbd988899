/*
 * On animation end, lays menuBar out at the stored left and top with its current size, then clears
 * its animation. For example, left 0, top 100 and a 320 x 48 bar give layout(0, 100, 320, 148).
 * Start and repeat do nothing.
 */
package jp.co.zallanor.photodec.ui;

import android.view.animation.Animation;

class LayoutAnimationListener implements Animation.AnimationListener {
    final PhotoDecoActivity activity;
    private final int left;
    private final int top;

    LayoutAnimationListener(PhotoDecoActivity activity, int left, int top) {
        this.activity = activity;
        this.left = left;
        this.top = top;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.menuBar.layout(left, top, left + activity.menuBar.getWidth(), top
                + activity.menuBar.getHeight());
        activity.menuBar.setAnimation(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
