/*
 * Combines a greyscale step and a per-channel scale into one colour matrix.
 */
package com.soldarix.lib.imageprocessing;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/**
 * Turns a bitmap into brown tones: grey, then tinted.
 */
class SepiaFilter {
	Bitmap apply(Bitmap src) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		ColorMatrix tint = new ColorMatrix();
		tint.setScale(1f, 0.9f, 0.7f, 1f);
		// The tint applies after the grey step, so a grey of 200 becomes red 200, green 180 and
		// blue 140.
		matrix.postConcat(tint);
		return MonotoneFilter.draw(src, matrix);
	}
}
