/*
 * Plain values that PenConfig fills in and LinePen reads to set each stroke's layers, blur and
 * gradient.
 */
package com.soldarix.lib.pen;

import android.graphics.Color;

class StrokeConfig {

	public int type = 0; // plain stroke
	public boolean blur = false; // no blur
	public int mainColor = Color.WHITE;
	public int subColor = Color.WHITE;
	public int thirdColor = Color.WHITE;
	public boolean gradient = false;
	public boolean reversed = false;
}
