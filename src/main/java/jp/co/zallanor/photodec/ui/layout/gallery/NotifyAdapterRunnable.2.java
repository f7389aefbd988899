package jp.co.zallanor.photodec.ui.layout.gallery;

class NotifyAdapterRunnable implements Runnable {
	final GalleryColorProcessingLayout owner;

	NotifyAdapterRunnable(GalleryColorProcessingLayout owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// owner.adapter is read at run time, not when the runnable was posted.
		owner.adapter.notifyDataSetChanged();
	}
}
