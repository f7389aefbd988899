package jp.co.zallanor.photodec.ui.layout.gallery;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for gallery layout.
 */
class GalleryTouchListener implements View.OnTouchListener {
  final GalleryColorProcessingLayout owner;

  /** Gesture detector */
  private final GestureDetector detector;

  /**
   * Instantiates a new gallery touch listener.
   * @param layout the layout
   * @param detector the detector
   */
  GalleryTouchListener(GalleryColorProcessingLayout layout, GestureDetector detector) {
    this.owner = layout;
    this.detector = detector;
  }

  @Override
  public boolean onTouch(View v, MotionEvent ev) {
    // When the detector returns false, the Gallery still handles the event itself, so scrolling
    // and flinging keep working.
    switch (ev.getAction()) {
      default:
        // every touch event is passed to the gesture detector
        return detector.onTouchEvent(ev);
    }
  }
}
