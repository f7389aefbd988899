package com.soldarix.lib.loader;

import android.content.Intent;

/**
 * Listener for received broadcast intents
 *
 */
public interface BroadcastListener {

	
	/**
	 * Called on the main thread for each received intent whose action matches the controller's
	 * current action.
	 */
	public void onBroadcast(Intent intent);
	
}
