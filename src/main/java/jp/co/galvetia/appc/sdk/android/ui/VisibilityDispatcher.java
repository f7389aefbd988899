/*
 * Runnable that posts a VisibilityAnimator to the given Handler, so the view change runs on that
 * handler's thread whichever thread runs this one.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.os.Handler;
import android.view.View;

class VisibilityDispatcher implements Runnable {
    VisibilityDispatcher(Handler handler, int visibility, View view) {
        this.handler = handler;
        this.visibility = visibility;
        this.view = view;
    }

    private final Handler handler;
    private final int visibility;
    private final View view;

    @Override
    public void run() {
        // Each run posts a new animator that keeps this dispatcher as its parent.
        handler.post(new VisibilityAnimator(this, visibility, view));
    }
}
