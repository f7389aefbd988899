/*
 * Wraps the display metrics of the context's resources in an ImageSize, making a new object on
 * each call.
 */
package com.soldarix.lib.image;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
	/**
	 * The display's size in pixels, as the current rotation gives it.
	 */
	public static ImageSize getDisplaySize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new ImageSize(metrics.widthPixels, metrics.heightPixels);
	}
}
