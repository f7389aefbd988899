/*
 * Fixed colours: base colours picked by style index, plus the gradient stops used by the radial
 * shaders.
 */
package com.soldarix.lib.pen;

import android.graphics.Color;

class Palette {

	private static int[] BASE_COLORS = new int[] {
			Color.BLACK, Color.WHITE, Color.RED, Color.rgb(0xFF, 0x13, 0x93),
			Color.rgb(0xFF, 0xA5, 0x00), Color.YELLOW, Color.rgb(0, 0x64, 0),
			Color.rgb(0x7F, 0xFF, 0), Color.BLUE,
			Color.rgb(0, 0x7F, 0xFF), Color.rgb(0x8B, 0, 0x8B),
			Color.GRAY };

	public static int[] PALETTE = new int[] { 0xFFFF00FF, 0xFFFF0000, 0xFFFFFF00,
			0xFF00FF00, 0xFF00FFFF, 0xFF0000FF };

	/**
	 * An out-of-range index such as -1 or 12 falls back to entry 0, black.
	 */
	public static int colorAt(int index) {
		return index >= 0 && index < BASE_COLORS.length ? BASE_COLORS[index]
				: BASE_COLORS[0];
	}
}
