/*
 * Keeps an ordered list of pens for one drawing view. The last pen takes all input, while earlier
 * pens stay so their strokes still draw. addPen and setEraserMode decide whether the current pen
 * is reused or a new line, raster or eraser pen is appended, and penDown, penMove and endStroke
 * forward touch input to that pen. draw paints the pens in list order, so later pens, erasers
 * included, render over earlier ones.
 */
package com.soldarix.lib.pen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.soldarix.lib.log.Log2;

import java.util.ArrayList;
import java.util.Iterator;

class PenManager {

	private static final String TAG = "PenManager";
	private Context context;
	private int viewWidth;
	private int viewHeight;
	/**
	 * The last requested style and index, reused when penDown has to create a pen after clear.
	 */
	private LineStyle lineStyle = LineStyle.EColorLineStyle;
	private int config = 0;
	private ArrayList pens = new ArrayList(); // 笔刷的集合
	/**
	 * Remembered so that a pen created lazily in penDown gets the last chosen width.
	 */
	private int strokeWidth = 8;
	private boolean eraserMode = false;

	public PenManager(final Context context, final int width, final int height) {
		this.context = context;
		this.viewWidth = width;
		this.viewHeight = height;
	}

	private PenTool createPen(boolean isPointPen) {
		PenTool pen = isPointPen ? new RasterPen(context, viewWidth, viewHeight)
				: new LinePen(viewWidth, viewHeight);
		return pen;
	}

	private PenTool currentPen() {
		return pens == null || pens.isEmpty() ? null : (PenTool) (pens
				.get(pens.size() - 1));
	}

	public PenTool addPen(LineStyle type, int config) {
		this.lineStyle = type;
		this.config = config;
		boolean addNew = true, isPointPen = false;
		Log2.log(TAG, "addPencil->type=" + type + ", config=" + config);
		// Because && binds tighter than ||, this reads as design style with an index above 35, or
		// any koro style. Design indices 0–35 cover PenConfig's three layered blocks and stay on a
		// line pen.
		if (type == LineStyle.EDesignLineStyle && config > 35
				|| type == LineStyle.EKoroLineStyle) { // koro pen or point pen
			// mode
			isPointPen = true;
			Log2.log(TAG, "pen is pointpen");
		} else {
			Log2.log(TAG, "pen is line pen");
		}
		PenTool pen = currentPen();
		// 分别处理点画模式和线条模式.
		// point pen mode,
		//		if current pen is point pen, continue.
		// line pen mode,
		//		if current pen is line pen, update the config, or new a line pen
		if (pen != null) {
			// A pen of the wrong kind is replaced, and since EraserPen is a LinePen, choosing a
			// point style also replaces an eraser. A replaced pen without strokes is dropped; one
			// with strokes stays for drawing. For example, a LinePen with two strokes followed by
			// addPen(EKoroLineStyle, 0) stays in place, and a RasterPen is appended.
			if ((isPointPen && pen instanceof LinePen)
					|| (!isPointPen && pen instanceof RasterPen)
					|| (!isPointPen && pen instanceof EraserPen)) {
				if (pen.getStrokeCount() == 0) {
					pens.remove(pen);
				}
			} else {
				addNew = false;
			}
		}
		Log2.log(TAG, "after checking, addnew? " + addNew);
		if (addNew) {
			pen = createPen(isPointPen);
			pens.add(pen);
		}
		// Reached by reused and new pens alike.
		pen.setConfig(type, config);
		Log2.log(TAG, "After add penceils, the size of pencils is = "
				+ pens.size());
		return pen;
	}

	public void endStroke() {
		PenTool pen = currentPen();
		if (pen != null) {
			pen.undoLast();
		}
	}

	public void penDown(float x, float y) {
		PenTool pen = currentPen();
		if (pen == null) {
			// With no pen yet, as on the first touch or after clear, one is built from the
			// remembered style and width.
			pen = addPen(lineStyle, config);
			setStrokeWidth(strokeWidth);
		}
		pen.addPoint(x, y);
	}

	public void setStrokeWidth(int width) {
		this.strokeWidth = width;
		PenTool pen = currentPen();
		if (pen != null) {
			// Only the current pen is resized; earlier pens keep their width.
			pen.setSize(width);
		}
	}

	public void draw(Canvas canvas) {
		Rect clip = canvas.getClipBounds();
		if (!clip.isEmpty()) {
			RectF bounds = new RectF(clip.left, clip.top, clip.right,
					clip.bottom);
			for (Iterator i = pens.iterator(); i.hasNext();) {
				PenTool pen = (PenTool) i.next();
				if (pen.getStrokeCount() != 0) {
					// save and restore keep each pen's canvas changes from reaching the next pen.
					canvas.save();
					pen.drawStrokes(canvas, bounds);
					canvas.restore();
				}
			}
		}
	}

	public void setEraserMode(boolean flag) {
		this.eraserMode = flag;
		// Turning eraser mode off only records the flag; the eraser stays current until addPen
		// replaces it.
		if (!eraserMode) {
			Log2.log(TAG, "change To eraser?->" + flag);
			return;
		}
		PenTool pen = currentPen();
		boolean addNew = pen != null && pen instanceof EraserPen ? false : true;
		// An eraser already on top is reused, so repeated calls add at most one.
		if (addNew) {
			pen = new EraserPen(viewWidth, viewHeight);
			pens.add(pen);
		}
		Log2.log(TAG, "change To eraser?->" + flag + ", addnew=" + addNew);
	}

	public void clear() {
		for (Iterator i = pens.iterator(); i.hasNext();) {
			PenTool pen = (PenTool) i.next();
			pen.clearStrokes();
		}
		// Afterwards currentPen returns null, so the next penDown builds a fresh pen.
		pens.clear();
	}

	public void penMove(float x, float y) {
		PenTool pen = currentPen();
		if (pen != null) {
			pen.movePoint(x, y);
		}
	}

	public RectF getLastBounds() {
		PenTool pen = currentPen();
		return pen == null ? new RectF() : pen.getBounds();
	}

	public RectF getBounds() {
		RectF bounds = new RectF();
		float left = Float.MAX_VALUE;
		float top = Float.MAX_VALUE;
		float right = Float.MIN_VALUE;
		float bottom = Float.MIN_VALUE;
		for (Iterator i = pens.iterator(); i.hasNext();) {
			PenTool pen = (PenTool) i.next();
			// Erasers and pens without strokes do not widen the drawing's bounds.
			if (pen.getStrokeCount() == 0 || pen instanceof EraserPen) {
				continue;
			}
			RectF b = pen.getDirtyRect();
			left = Math.min(left, b.left);
			top = Math.min(top, b.top);
			right = Math.max(right, b.right);
			bottom = Math.max(bottom, b.bottom);
		}
		bounds = new RectF(left, top, right, bottom);
		if (bounds.left < 0) {
			bounds.left = 0;
		}
		if (bounds.top < 0) {
			bounds.top = 0;
		}
		if (bounds.right > viewWidth) {
			bounds.right = viewWidth;
		}
		if (bounds.bottom > viewHeight) {
			bounds.bottom = viewHeight;
		}
		return bounds;
	}

	public boolean hasDrawing() {
		for (Iterator i = pens.iterator(); i.hasNext();) {
			PenTool pen = (PenTool) i.next();
			if (!(pen instanceof EraserPen)) {
				if (pen.hasStrokes()) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isEraserMode() {
		return eraserMode;
	}

	public boolean hasErasedContent() {
		for (Iterator i = pens.iterator(); i.hasNext();) {
			PenTool pen = (PenTool) i.next();
			if (pen instanceof EraserPen && pen.hasStrokes()) {
				return true;
			}
		}
		return false;
	}
}
