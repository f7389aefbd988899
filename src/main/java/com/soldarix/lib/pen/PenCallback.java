/*
 * Callback for pen down, move and up, with stroke bounds on move and up.
 */
package com.soldarix.lib.pen;

import android.graphics.RectF;

public interface PenCallback {
	public void onPenDown(float x, float y);

	public void onPenUp(float x, float y, RectF strokeBounds);

	public void onPenMove(float x, float y, RectF strokeBounds);
}
