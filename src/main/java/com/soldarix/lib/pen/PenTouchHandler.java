/*
 * Hands PenView's delayed long-press message, which carries a copy of the down event, back to the
 * view.
 */
package com.soldarix.lib.pen;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

class PenTouchHandler extends Handler {
	final PenView owner;

	PenTouchHandler(PenView penView) {
		this.owner = penView;
	}

	@Override
	public void handleMessage(Message msg) {
		// 289: long press timeout, 290: cancel press
		if (msg.what == 289) {
			// Clears pressPending before the callback runs, so the view no longer treats the press
			// as pending.
			owner.cancelLongPress();
			MotionEvent e = (MotionEvent)msg.obj;
            owner.handleLongPress(e);
		} else if (msg.what == 290) {
			owner.cancelLongPress();
		}
	}
}
