/*
 * Handler that starts a new loading task on its loader when it receives message code 1999, the
 * code that startLoadingDelayed sends; it ignores any other code.
 */
package com.soldarix.lib.loader;

import android.os.Handler;
import android.os.Message;

class ThumbnailHandler extends Handler {

	final ThumbnailLoader loader;

	ThumbnailHandler(ThumbnailLoader loader) {
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1999:
			loader.startLoadingTask();
			break;
		}
	}
}
