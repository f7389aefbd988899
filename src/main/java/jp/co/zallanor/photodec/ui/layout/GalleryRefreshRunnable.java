/*
 * Posted to the UI thread so that the owner's adapter redraws its views after a data change.
 */
package jp.co.zallanor.photodec.ui.layout;

class GalleryRefreshRunnable implements Runnable {
    final GalleryTypeLayout owner;

    GalleryRefreshRunnable(GalleryTypeLayout outer) {
        owner = outer;
    }

	@Override
	public void run() {
		owner.adapter.notifyDataSetChanged();
	}
}
