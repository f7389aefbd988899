/*
 * Callback that hands over a bitmap together with a clip rectangle.
 */
package com.soldarix.lib.pen;

import android.graphics.Bitmap;
import android.graphics.RectF;

public interface BitmapCallback {

	public void onBitmap(Bitmap bitmap, RectF clipRect);
}
