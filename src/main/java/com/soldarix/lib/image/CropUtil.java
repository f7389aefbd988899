/*
 * Cuts rectangles or circles, possibly turned, out of a bitmap into new ARGB_8888 bitmaps, and
 * trims fully transparent borders. cropRect and cropCircle share crop. crop draws the source
 * through a matrix that moves the chosen corner to the origin and undoes the turn, and for circles
 * it then masks the result with an oval. cropTransparent scans every pixel's alpha to find the
 * bounds of the visible content.
 */
package com.soldarix.lib.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * Cuts shapes out of a bitmap into new ARGB bitmaps, transparent outside the shape. The source
 * is left as it is unless a method says otherwise.
 */
public class CropUtil {

	/**
	 * Cuts the width x height rectangle whose top left corner is at corner, turned clockwise by
	 * degrees about that corner. The result is upright: its x axis runs along the rectangle's
	 * turned x axis. filter smooths the turned pixels.
	 */
	public static Bitmap cropRect(Bitmap src, PointF corner, int width, int height, float degrees, boolean filter) {
		return crop(src, corner, width, height, degrees, filter, false);
	}

	/**
	 * Cuts the circle of the given diameter inside the square whose top left corner is at corner,
	 * turned like cropRect.
	 */
	public static Bitmap cropCircle(Bitmap src, PointF corner, int diameter, float degrees, boolean filter) {
		return crop(src, corner, diameter, diameter, degrees, filter, true);
	}

	private static Bitmap crop(Bitmap src, PointF corner, int width, int height, float degrees, boolean filter,
			boolean oval) {
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Matrix matrix = new Matrix();
		// Translate first so that the rotation below turns about the corner. Example: for corner
		// (100, 50) and 90 degrees, the source point (100, 60) moves to (0, 10) and then to (10,
		// 0), so the point ten pixels below the corner ends up ten pixels along the result's x
		// axis.
		matrix.setTranslate(-corner.x, -corner.y);
		matrix.postRotate(-degrees);
		Paint paint = new Paint();
		paint.setAntiAlias(filter);
		paint.setFilterBitmap(filter);
		// The new bitmap starts fully transparent, so any area the source does not cover stays
		// transparent.
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(src, matrix, paint);
		if (oval) {
			// A whole-size mask, so that DST_IN also clears what lies outside the oval.
			Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			new Canvas(mask).drawOval(new RectF(0, 0, width, height), paint);
			// The mode is set only after the oval is drawn into the mask. DST_IN keeps each result
			// pixel scaled by the mask's alpha at that spot.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			canvas.drawBitmap(mask, 0, 0, paint);
			mask.recycle();
		}
		return result;
	}

	/**
	 * Trims src to the bounds of its pixels that are not fully transparent, and writes the left
	 * and top of those bounds into offset[0] and offset[1]. Null when every pixel is transparent.
	 * recycleSrc recycles src when a new bitmap is made.
	 */
	public static Bitmap cropTransparent(Bitmap src, int[] offset, boolean recycleSrc) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		// The bounds start inverted, so right still being -1 after the scan means no visible pixel
		// was found.
		int left = width, top = height, right = -1, bottom = -1;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (pixels[y * width + x] >>> 24 != 0) {
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
			}
		}
		if (right < 0) {
			if (recycleSrc) {
				src.recycle();
			}
			return null;
		}
		// offset must hold at least two entries; it is left untouched when null is returned.
		offset[0] = left;
		offset[1] = top;
		// Nothing to trim: src itself is returned, and it is not recycled even when recycleSrc is
		// set.
		if (left == 0 && top == 0 && right == width - 1 && bottom == height - 1) {
			return src;
		}
		Bitmap result = Bitmap.createBitmap(src, left, top, right - left + 1, bottom - top + 1);
		if (recycleSrc && result != src) {
			src.recycle();
		}
		return result;
	}
}
