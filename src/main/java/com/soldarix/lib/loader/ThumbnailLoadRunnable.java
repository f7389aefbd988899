/*
 * Loads the buffer and then the items for its loader and logs any exception. After that it sets
 * the loading state to false.
 */
package com.soldarix.lib.loader;

import com.soldarix.lib.log.Log2;

class ThumbnailLoadRunnable implements Runnable {
	
	final ThumbnailLoader loader;

	ThumbnailLoadRunnable(ThumbnailLoader loader) {
		this.loader = loader;
	}

	public void run() {
		try {
			loader.loadBuffer();
			loader.loadItems();
		} catch (Exception e) {
			Log2.exception(e);
		}
		loader.setLoadingState(false);
	}	
}
