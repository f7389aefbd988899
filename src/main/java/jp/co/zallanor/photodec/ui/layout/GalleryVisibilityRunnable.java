package jp.co.zallanor.photodec.ui.layout;

class GalleryVisibilityRunnable implements Runnable {
	final GalleryTypeLayout owner;
	
	private final boolean visible;
	
	GalleryVisibilityRunnable(GalleryTypeLayout outer,  boolean visible) {
		this.owner = outer;
		this.visible = visible;
	}

	@Override
	public void run() {
		owner.galleryBar.setGalleryVisible(visible);
		// Showing the gallery hides the spinner and message; hiding it leaves both unchanged.
		if(visible){
			owner.galleryBar.setProgressVisible(false);
			owner.galleryBar.setMessage(null);
		}
	}
}
