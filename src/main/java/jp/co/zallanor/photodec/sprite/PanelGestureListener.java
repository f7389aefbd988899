/*
 * Forwards the event of each single tap to the panel's trySelectLinkedItem and handles no other
 * gesture.
 */
package jp.co.zallanor.photodec.sprite;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Hands a tap on the canvas to the panel, which reopens the text dialog when the tap is on the
 * selected text label.
 */
class PanelGestureListener extends GestureDetector.SimpleOnGestureListener {

    final DecoPanel panel;

    PanelGestureListener(DecoPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        panel.trySelectLinkedItem(event);
        // Returning false leaves the tap unconsumed, whatever the panel did with it.
        return false;
    }
}
