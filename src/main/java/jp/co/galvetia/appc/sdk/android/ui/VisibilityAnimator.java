/*
 * Runnable that sets a view's visibility with an ImageUtils alpha animation with duration 500: it
 * fades in from 0 to 1 for VISIBLE and fades out from 1 to 0 otherwise.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.view.View;

class VisibilityAnimator implements Runnable {
    final VisibilityDispatcher parent;

    VisibilityAnimator(VisibilityDispatcher visibilityDispatcher, int visibility, View view) {
        this.parent = visibilityDispatcher;
        this.visibility = visibility;
        this.view = view;
    }

    private final int visibility;
    private final View view;

    @Override
    public void run() {
        // Any value other than VISIBLE, such as INVISIBLE or GONE, takes the fade-out branch. In
        // both branches the animation starts before the visibility changes.
        if (visibility == View.VISIBLE) {
            view.startAnimation(jp.co.galvetia.appc.sdk.android.gamer.ImageUtils.createAlphaAnimation(0.0f, 1.0f, 500));
            view.setVisibility(visibility);
        } else {
            view.startAnimation(jp.co.galvetia.appc.sdk.android.gamer.ImageUtils.createAlphaAnimation(1.0f, 0.0f, 500));
            view.setVisibility(visibility);
        }
    }
}
