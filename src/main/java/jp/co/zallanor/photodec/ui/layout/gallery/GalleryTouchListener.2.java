package jp.co.zallanor.photodec.ui.layout.gallery;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GalleryTouchListener implements View.OnTouchListener {
	private final GestureDetector gestureDetector;
	final GalleryColorProcessingLayout owner;

	GalleryTouchListener(GalleryColorProcessingLayout owner, GestureDetector gestureDetector) {
		this.owner = owner;
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// When the detector returns true, the gallery's own touch handling does not receive the
		// event.
		return gestureDetector.onTouchEvent(event);
	}
}
