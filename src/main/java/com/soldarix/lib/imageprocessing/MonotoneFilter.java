/*
 * A greyscale filter built on a colour matrix with zero saturation. draw is shared with
 * SepiaFilter: it paints src through any matrix into a new ARGB_8888 bitmap of the same size and
 * leaves src as it is.
 */
package com.soldarix.lib.imageprocessing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Turns a bitmap into shades of grey.
 */
class MonotoneFilter {
	Bitmap apply(Bitmap src) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		return draw(src, matrix);
	}

	/**
	 * A new bitmap of src drawn through the colour matrix.
	 */
	static Bitmap draw(Bitmap src, ColorMatrix matrix) {
		Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(result).drawBitmap(src, 0, 0, paint);
		return result;
	}
}
