/*
 * A Gallery that moves exactly one item per fling: each fling becomes a D-pad key press, and the
 * normal fling runs only, with a tiny velocity, at two positions near the ends. setSelection
 * shifts every position by one, so caller position 0 selects adapter item 1.
 */
package com.soldarix.lib.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Gallery;

import com.soldarix.lib.log.Log2;

public class VelocityGallery extends Gallery {
	private float flingVelocity;

	public VelocityGallery(final Context context) {
		this(context, null);
	}

	public VelocityGallery(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public VelocityGallery(final Context context, final AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		configure();
	}

	/**
	 * Turns off clipping, fading edges and static child transformations; flingVelocity is the
	 * screen width times 1.7, e.g. 720 gives 1224.
	 */
	private void configure() {
		setClipChildren(false);
		setClipToPadding(false);
		setDrawingCacheBackgroundColor(Color.BLACK);
		setHorizontalFadingEdgeEnabled(false);
		setFadingEdgeLength(0);
		setStaticTransformationsEnabled(false);

		final WindowManager wm = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		flingVelocity = (float) (wm.getDefaultDisplay().getWidth() * 1.7);
	}

	private boolean isRightward(final MotionEvent event1,
			final MotionEvent event2) {
		// True when the finger ended right of where it started.
		return event2.getX() > event1.getX();
	}

	@Override
	public boolean onFling(final MotionEvent event1, final MotionEvent event2,
			float velocityX, float velocityY) {
		boolean result = true;
		final boolean rightward = isRightward(event1, event2);
		// A rightward swipe moves to the previous item, so it is sent as D-pad left, and a
		// leftward swipe as D-pad right.
		int direction = rightward ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT;

		dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, direction));
		// scaled velocity is computed but not applied
		float scaledVelocity = velocityX < 0 ? -flingVelocity : flingVelocity;
		final int selectedItemPosition = getSelectedItemPosition();
		// at the first or last item only a minimal fling is passed on
		if ((selectedItemPosition == 1 && rightward)
				|| (selectedItemPosition == getAdapter().getCount() - 2 && !rightward)) {
			// Keeping only the sign of velocityX lets super.onFling run with almost no momentum.
			float modifiedVelocity = velocityX < 0 ? -1 : 1;
			Log2.debug("KST", "Original velocity X was " + velocityX
					+ " & modified velocity is "
					+ modifiedVelocity);
			result = super.onFling(event1, event2, modifiedVelocity,
					velocityY);
		}
		// At other positions super.onFling is never called and the fling is reported as handled.
		return result;
	}

	@Override
	public void setSelection(int position) {
		super.setSelection(position + 1);
	}
}
