package com.soldarix.lib.pen;

import android.graphics.Path;
import android.graphics.RectF;

public class StrokePath {
	public Path path = new Path();
	/**
	 * Raw path bounds, set by LinePen; PathPenState pads them when reporting.
	 */
	public RectF bounds = new RectF(); // target path's bounds, empty by default
}
