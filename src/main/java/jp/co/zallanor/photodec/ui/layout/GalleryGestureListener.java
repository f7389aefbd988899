/*
 * Turns gestures on the owner's gallery into calls on that layout. Flings and scrolls notify
 * onGestureScroll, and a single tap is mapped to an item position and forwarded to onItemTapped.
 */
package jp.co.zallanor.photodec.ui.layout;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gallery ジェスチャー.<br>
 */
class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener{
	/** 外部インスタンス. */
	final GalleryTypeLayout owner;

	/**
	 * コンストラクタ.<br>
	 * @param outer 外部インスタンス.
	 */
	GalleryGestureListener(GalleryTypeLayout outer){
		super();
		owner = outer;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		owner.onGestureScroll();
	   	return super.onFling(e1, e2, velocityX, velocityY);
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {

		owner.onGestureScroll();

   		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A tap counts only if it lands on an existing thumbnail that has a bitmap or a normal
		// background other than -1, and the listener does not intercept it; a point off every item
		// fails the position >= 0 test.
		if(owner.thumbnails != null && !owner.thumbnails.isEmpty()){
			int position = owner.gallery.pointToPosition((int)e.getX(), (int)e.getY());
			if(position >= 0 &&
					position < owner.thumbnails.size() &&
					owner.thumbnails.getItem(position) != null &&
					(owner.thumbnails.getItem(position).getBitmap() != null || owner.thumbnails.getItem(position).getNormalBackground() != -1) &&
					!(owner.listener != null && owner.listener.shouldInterceptTap(position, owner.thumbnails))){
				owner.onItemTapped(position);
			}
		}	
		// Returning true consumes each single tap, whether or not it selected anything.
		return true;
	}
}
