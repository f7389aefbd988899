/*
 * Posted to the loader's handler, it passes one item index back to the loader as loaded; the
 * loader forwards it to its data source.
 */
package com.soldarix.lib.loader;

class ItemLoadedRunnable implements Runnable {
	final ThumbnailLoader loader;
	private final int itemIndex;

	ItemLoadedRunnable(ThumbnailLoader loader, int itemIndex) {
		this.loader = loader;
		this.itemIndex = itemIndex;
	}

	public void run() {
		loader.onItemLoaded(itemIndex);
	}
}
