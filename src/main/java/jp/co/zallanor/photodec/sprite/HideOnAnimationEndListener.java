/*
 * Animation listener that makes the given view invisible once the animation ends. onReset attaches
 * it to the menu bar's slide-right animation, so the bar stays hidden after sliding out.
 */
package jp.co.zallanor.photodec.sprite;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {

    private final View view;

    final DrawingLineCanvas canvas;

    HideOnAnimationEndListener(DrawingLineCanvas canvas, View view) {
        this.canvas = canvas;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);

    }
}
