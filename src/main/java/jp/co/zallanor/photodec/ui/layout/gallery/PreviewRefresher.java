/*
 * Runnable posted by the layout's slider debounce: unless a refresh is already running or the main
 * sprite is active, it re-applies brightness and contrast to the stored filter bitmap.
 */
package jp.co.zallanor.photodec.ui.layout.gallery;

import android.graphics.Bitmap;

class PreviewRefresher implements Runnable {
	final ProcessPictureLayout owner;

	PreviewRefresher(final ProcessPictureLayout owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.refreshing && !owner.activity.isMainSpriteActive()) {
			owner.refreshing = true;
			Bitmap filterBitmap = owner.activity.getFilterBitmap();
			owner.refreshPreview(filterBitmap);
			owner.refreshing = false;
		}
	}
}
