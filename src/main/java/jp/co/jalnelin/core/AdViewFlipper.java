/*
 * Subclasses the platform ViewFlipper only to soften detaching: an IllegalArgumentException from
 * the superclass's onDetachedFromWindow is caught and dropped, while attaching just defers to the
 * superclass.
 */
package jp.co.jalnelin.core;

import android.content.Context;
import android.widget.ViewFlipper;

final class AdViewFlipper extends ViewFlipper {

    AdViewFlipper(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only IllegalArgumentException is caught; any other exception still reaches the caller.
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            // Detaching can throw here; the error is ignored.
        }
    }
}
