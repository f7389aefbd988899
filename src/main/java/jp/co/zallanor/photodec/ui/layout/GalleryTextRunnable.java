/*
 * Sets the gallery bar's message on the UI thread. Non-empty text also hides the gallery, the
 * spinner and both arrows, while null or empty text only clears the message.
 */
package jp.co.zallanor.photodec.ui.layout;

import android.view.View;

class GalleryTextRunnable implements Runnable {
	final GalleryTypeLayout owner;
	
	private final String text;
	
	GalleryTextRunnable(GalleryTypeLayout outer,  String text) {
		this.owner = outer;
		this.text = text;
	}

	@Override
	public void run() {
		owner.galleryBar.setMessage(text);
		if(text != null && !text.equals("")){
			owner.galleryBar.setGalleryVisible(false);
			owner.galleryBar.setProgressVisible(false);
			owner.galleryBar.setVisibilityLeftArrow(View.GONE);
			owner.galleryBar.setVisibilityRightArrow(View.GONE);
		}
	}

}
