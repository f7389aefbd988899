package com.soldarix.lib.pen;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.soldarix.lib.log.Log2;

import java.util.ArrayList;

/**
 * Base class for a pen that owns a list of strokes. The last element of that list is the stroke
 * currently being drawn.
 */
abstract class PenTool {
	/// Private members

	private static final String LOG_TAG = "Pencil";
	
	/// Protected members

	protected LineStyle lineStyle;
	protected int styleConfig;
	protected int canvasWidth=0;
	protected int canvasHeight=0;
	protected int penSize = 8;
	protected ArrayList<PenState> strokes = new ArrayList<PenState>();

	/// Public methods

	public PenTool(int width, int height) {
		canvasWidth = width;
		canvasHeight = height;
	}

	/// <summary>
	/// Create a new stroke instance
	/// </summary>
	protected abstract PenState createStroke();

	/// <summary>
	/// Add a new point to the last stroke, or create a new stroke if necessary
	/// </summary>
	public final void addPoint(float x, float y) {
		// A new stroke starts when there is none, or when the current style, config or size
		// differs from the last stroke's. Otherwise the point extends the last stroke.
		boolean newStroke = false;
		PenState s = lastStroke();
		if (s == null) newStroke = true;
		else if (s.lineStyle != this.lineStyle) newStroke = true;
		else if (s.styleIndex != this.styleConfig) newStroke = true;
		else if (s.width != penSize) newStroke = true;

		if (newStroke) {
			Log2.log(LOG_TAG, "Add new pen");
			s = createStroke();
			s.lineStyle = this.lineStyle;
			s.styleIndex = this.styleConfig;
			s.width = this.penSize;
			strokes.add(s);
			// opacity is set to the new stroke's index in strokes, so the first stroke gets 0.
			s.opacity = strokes.size() - 1;
			// initStroke must run before configureStroke, because configureStroke reads the mode
			// and brush that initStroke sets.
			initStroke(s);
			configureStroke(s);
		}

		extendStroke(s, newStroke, x, y);
	}

	/**
	 * The new width takes effect at the next addPoint, which starts a fresh stroke because the
	 * widths differ.
	 */
	public void setSize(int width) {
		penSize = width;
    }

	public void drawStrokes(Canvas canvas, RectF boundingRect) {
    	for (PenState stroke : strokes) {
    		if(stroke==null) continue;
    		stroke.draw(canvas, boundingRect);
    	}
    }	
	
	/// <summary>
	/// Set style config pen to draw
	/// </summary>
	/// <param name="penKind">line style of the pen</param>
	/// <param name="id">style of pen</param>
	public void setConfig(LineStyle penKind, int id) {
		lineStyle = penKind;
		styleConfig = id;
	}

	/// Abstract methods

	/// <summary>
	/// Initialize a new stroke on the first point of the stroke
	/// Create and style the new stroke
	/// </summary>
	protected abstract void initStroke(PenState stroke);

	/// <summary>
	/// Extend a stroke by adding a new point
	/// Each segment is drawn to the end of a stroke
	/// </summary>
	protected abstract void appendPoint(PenState stroke, float x, float y);

	/// <summary>
	/// Extend a stroke by adding a new point
	/// Each segment is drawn to the end of a stroke
	/// </summary>
	protected abstract void extendStroke(PenState stroke, boolean newStroke, float x, float y);

	/// <summary>
	/// Get count strokes drawing
	/// </summary>
	public int getStrokeCount() {
		return strokes.size();
	}

	/// <summary>
	/// Get color base on index to draw
	/// </summary>
	protected int resolveColor(int color) {
		return Palette.colorAt(color);
	}

	/// <summary>
	/// Add a point to the last stroke, if there is one
	/// </summary>
	public final void movePoint(float x, float y) {
		PenState s = lastStroke();
		if (s != null) {
			appendPoint(s, x, y);
		}
	}

	/// <summary>
	/// Remove stroke from <see cref="strokes"/>
	/// </summary>
	public void removeStroke(PenState stroke) {
		strokes.remove(stroke);
	}

	/// <summary>
	/// Calculate the bounding box for the current stroke
	/// </summary>
	public abstract RectF getBounds();

	/// <summary>
	/// Do what's necessary when the current stroke is completed
	/// </summary>
	protected abstract void finishStroke(PenState stroke);

	/// <summary>
	/// Get the bounding box of all strokes
	/// </summary>
	public abstract RectF getDirtyRect();

	/// <summary>
	/// Perform calculation for style of the pen that was later on
	/// </summary>
	protected abstract void configureStroke(PenState stroke);

	/// <summary>
	/// Get flag which means current layer has drawing stroke or not
	/// </summary>
	public abstract boolean hasStrokes();

	/// <summary>
	/// Reset all strokes in the current layer and remove them
	/// </summary>
	public void clearStrokes() {
		// Each stroke is reset first so it releases its bitmaps before the list drops it.
		for (PenState s : strokes) {
			s.reset();
		}
		strokes.clear();
	}

	/// <summary>
	/// Event - User release pen / eraser
	/// </summary>
	public final void undoLast() {
		// No stroke is removed here. The last stroke is only passed to finishStroke.
		PenState s = lastStroke();
		if (s != null) {
			finishStroke(s);
		}
	}

    /// Protected methods

	/// <summary>
	/// Get last stroke is drawing
	/// </summary>
	protected PenState lastStroke() {
		// Returns null when there are no strokes.
		if (strokes == null || strokes.isEmpty())
			return null;
		return strokes.get(strokes.size() - 1);
	}
}
