/*
 * Animation listener that calls toggleShowPenToolbar once the animation ends. onReset attaches it
 * to the pen toolbar's slide-down animation.
 */
package jp.co.zallanor.photodec.sprite;

import android.view.animation.Animation;

class ShowOnAnimationEndListener implements Animation.AnimationListener {

    final DrawingLineCanvas canvas;

    ShowOnAnimationEndListener(DrawingLineCanvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        canvas.toggleShowPenToolbar();
    }
}
