/*
 * A recycle helper that accepts null and bitmaps already freed.
 */
package com.soldarix.lib.util;

import android.graphics.Bitmap;

public class BitmapUtil {
	/**
	 * Recycles bitmap unless it is null or recycled already, so it may be called twice.
	 */
	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
