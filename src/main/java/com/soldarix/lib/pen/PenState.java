package com.soldarix.lib.pen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Paint and style for one pen's strokes. mode is the number of extra layers: 0 draws the main
 * paint only, 1 adds inner, 2 adds outer.
 */
abstract class PenState {

	public Paint paint = null;
	public int mode = 0;
	public int width = 8;
	// the line style of this stroke.
	public LineStyle lineStyle = LineStyle.EColorLineStyle;
	public int opacity = 0;
	// to indicate the index of style
	public int styleIndex;

	public abstract void draw(Canvas canvas, RectF clip);

	public abstract RectF getStrokeBounds(); // 所有路径组成的新路径的rect，其实就是所有路径的rect的最大最小角坐标外接矩形

	public abstract RectF getLastStrokeBounds(); // 正在画的那条路径的rect，其实，在画中就是最后一个路径
	
	/**
	 * Restores the initial values of paint, mode, width, lineStyle and styleIndex.
	 */
	public void reset() {
		paint = null;
		mode = 0;
		width = 8;
		lineStyle = LineStyle.EColorLineStyle;
		styleIndex = 0;
	}
}
