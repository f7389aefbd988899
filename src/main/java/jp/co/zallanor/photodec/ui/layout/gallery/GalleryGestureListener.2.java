package jp.co.zallanor.photodec.ui.layout.gallery;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Fling and scroll keep the default behaviour; only single taps are handled.
 */
class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener {
	final GalleryColorProcessingLayout owner;

	GalleryGestureListener(GalleryColorProcessingLayout owner) {
		this.owner = owner;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return super.onFling(e1, e2,
				velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Maps the tap to the item under the finger. Returning true marks the tap as consumed,
		// even when the position is -1.
		int position = owner.gallery.pointToPosition(
				(int) e.getX(), (int) e.getY());
		owner.onItemClicked(position);
		return true;
	}
}
