/*
 * Posted to the loader's handler, it reports one item index as processing to the loader, which
 * forwards it to its data source.
 */
package com.soldarix.lib.loader;

class ItemProcessingRunnable implements Runnable {
	final ThumbnailLoader loader;
	private final int itemIndex;

	ItemProcessingRunnable(ThumbnailLoader loader, int itemIndex) {
		this.loader = loader;
		this.itemIndex = itemIndex;
	}

	public void run() {
		loader.onItemProcessing(itemIndex);
	}
}
