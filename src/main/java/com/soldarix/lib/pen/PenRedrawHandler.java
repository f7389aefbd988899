/*
 * Dispatches queued PenView messages: a capture message renders the drawing to a bitmap, and a
 * recreate message clears the drawing and repaints.
 */
package com.soldarix.lib.pen;

import android.os.Handler;
import android.os.Message;

class PenRedrawHandler extends Handler {
	static final int MSG_RECREATE = 3;
	static final int MSG_CAPTURE = 1;
	
	final PenView owner;

	PenRedrawHandler(PenView penView) {
		this.owner = penView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case MSG_CAPTURE:
			// Anything other than a Boolean in obj, including null, means no auto-crop.
			boolean autoCrop = msg.obj==null || !(msg.obj instanceof Boolean) ? false : ((Boolean)msg.obj).booleanValue();
			owner.processCapture(autoCrop);
			break;		
		case MSG_RECREATE:
			owner.releaseResources();
			owner.invalidate();
			break;
		}
	}
}
