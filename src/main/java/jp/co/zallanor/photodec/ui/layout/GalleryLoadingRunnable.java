package jp.co.zallanor.photodec.ui.layout;

class GalleryLoadingRunnable implements Runnable {
	final GalleryTypeLayout owner;
	
	private final boolean visible;
	
	GalleryLoadingRunnable(GalleryTypeLayout outer,  boolean visible) {
		this.owner = outer;
		this.visible = visible;
	}

	@Override
	public void run() {
		owner.galleryBar.setProgressVisible(visible);
		// Showing the spinner hides the gallery and message; hiding it shows the gallery again.
		owner.galleryBar.setGalleryVisible(!visible);
		if(visible){
			owner.galleryBar.setMessage(null);
		}
	}
}
