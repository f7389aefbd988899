/*
 * Holds one pen's strokes as a list of StrokePath, each a Path with its bounds, and paints them
 * with up to three layered paints chosen by mode. startPath opens a new path that the owner then
 * extends, and getLastStroke and getLastPath reach the path being drawn. The bounds methods report
 * the padded area of the last path or of all paths combined.
 */
package com.soldarix.lib.pen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;

class PathPenState extends PenState {

	public Paint innerPaint = null;
	public Paint outerPaint = null;
	/**
	 * One entry per stroke, in drawing order; the last entry is the stroke in progress.
	 */
	private ArrayList paths = new ArrayList();
	private int padding = 10;

	@Override
	public void reset() {
		for (Iterator i = paths.iterator(); i.hasNext();) {
			StrokePath p = (StrokePath) i.next();
			p.path.reset();
		}
		paths.clear();
		innerPaint = null;
		outerPaint = null;
	}

	@Override
	public void draw(Canvas canvas, RectF clip) {
		if (paths != null && !paths.isEmpty()) {
			for (Iterator i = paths.iterator(); i.hasNext();) {
				StrokePath sp = (StrokePath) i.next();
				if (RectF.intersects(sp.bounds, clip)) {
					// Layers are drawn bottom-up with paint first, so the narrower innerPaint and
					// outerPaint sit on top. Paths whose bounds miss the clip are skipped
					// entirely.
					canvas.drawPath(sp.path, paint);
					if (mode > 0) {
						canvas.drawPath(sp.path, innerPaint);
						if (mode > 1) {
							canvas.drawPath(sp.path, outerPaint);
						}
					}
				}
			}
		}
	}

	/**
	 * Stores the given path and bounds objects in a new entry at the end of the list.
	 */
	public void addPath(Path path, RectF bounds) {
		StrokePath p = new StrokePath();
		p.path = path;
		p.bounds = bounds;
		paths.add(p);
	}

	@Override
	public RectF getStrokeBounds() {
		RectF bounds = new RectF();
		// Padding of 10 px is added only when the combined bounds have both width and height; a
		// flat or empty result is returned unpadded.
		buildPath().computeBounds(bounds, false);
		if (!(bounds.width() == 0 || bounds.height() == 0)) {
			bounds.left -= padding;
			bounds.top -= padding;
			bounds.right += padding;
			bounds.bottom += padding;
		}
		return bounds;
	}

	// for its last stroke bounds
	@Override
	public RectF getLastStrokeBounds() {
		RectF bounds = new RectF();
		StrokePath p = getLastStroke();
		if (p != null) {
			// A copy, so callers can change the result without altering the stored bounds.
			bounds = new RectF(p.bounds);
			if (!bounds.isEmpty()) {
				bounds.left -= padding;
				bounds.top -= padding;
				bounds.right += padding;
				bounds.bottom += padding;
			}
		}
		return bounds;
	}
	
	public Path getLastPath(){
		StrokePath p = getLastStroke();
		return p == null ? null : p.path;
	}

	public StrokePath getLastStroke() {
		return paths.isEmpty() ? null : (StrokePath) paths.get(paths.size() - 1);
	}

	public void startPath() {
		paths.add(new StrokePath());
	}

	// to build a brand new path. this can be helpful to combine all paths into
	// a full long path.
	public Path buildPath() {
		Path result = new Path();
		for (Iterator i = paths.iterator(); i.hasNext();) {
			StrokePath p = (StrokePath) i.next();
			result.addPath(p.path);
		}
		return result;
	}

}
