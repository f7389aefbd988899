/*
 * Turns a single tap on the owning layout's gallery into an item click, while fling and scroll
 * fall through to the default handling.
 */
package jp.co.zallanor.photodec.ui.layout.gallery;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener for single tap up event.
 */
class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener {
  final GalleryColorProcessingLayout owner;

  GalleryGestureListener(GalleryColorProcessingLayout layout) {
    this.owner = layout;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return super.onFling(e1, e2, velocityX, velocityY);
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return super.onScroll(e1, e2, distanceX, distanceY);
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    // pointToPosition gives a negative value when the tap hits no item, and onItemClicked drops
    // those. Returning true consumes the tap.
    int position = owner.gallery.pointToPosition((int) e.getX(), (int) e.getY());
    owner.onItemClicked(position);
    return true;
  }
}
