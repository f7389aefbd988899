/*
 * Callback for a touch event with the last and overall bounds.
 */
package com.soldarix.lib.pen;

import android.graphics.RectF;
import android.view.MotionEvent;

public interface TouchCallback {

	public void onTouch(MotionEvent event, RectF lastBounds, RectF bounds);

}
