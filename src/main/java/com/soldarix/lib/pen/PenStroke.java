package com.soldarix.lib.pen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * pointData holds pointCount x,y pairs, and capacity counts pairs. A min or max of 0 means unset.
 */
class PenStroke extends PenState {
    // Public members
    public Bitmap brush = null;
    public Bitmap tintedBrush = null;
    public int pointCount = 0;
    public float[] pointData;
    public int minX = 0;
    public int minY = 0;
    public int maxX = 0;
    public int maxY = 0;
    public int jitterRadius = 5;
    public int density = 1;
    public int spacing = 1;
    public int scatter = 1;
    public int capacity = 10000;
    public int halfWidth = 8;

    /// <summary>
    /// Draw a brush on the canvas at the given position
    /// </summary>
	private void drawBrushAt(Canvas canvas, Bitmap brush, float x, float y)
	{
	    canvas.drawBitmap(brush, x, y, null);
	}

	/// <summary>
	/// Draw the brush at each point lying more than a brush size away from the last one drawn
	/// </summary>
	private void drawBrushPath(Canvas canvas, Bitmap brush, float[] osPoints, int pointCount)
	{
	    // pointCount here counts floats, not pairs, since draw passes pointCount * 2. The loop
	    // advances one pair at a time.
	    if (pointCount <= 0 || brush == null) return;

	    float lastPtX = osPoints[0];
	    float lastPtY = osPoints[1];

	    drawBrushAt(canvas, brush, lastPtX, lastPtY);
	    for (int i = 2; i < pointCount; i+=2)
	    {
	        // A new stamp is drawn only after moving more than one brush width or height from the
	        // last stamp, which limits overlap. Each point is the stamp's top-left corner.
	        if (Math.abs(osPoints[i] - lastPtX) > brush.getWidth() ||
	            Math.abs(osPoints[i + 1] - lastPtY) > brush.getHeight())
	        {
	            drawBrushAt(canvas, brush, osPoints[i], osPoints[i+1]);
	            lastPtX = osPoints[i];
	            lastPtY = osPoints[i + 1];
	        }
	    }
	}


    /// Override PenState methods

    /// <summary>
    /// Reset stroke's properties
    /// </summary>
    @Override
    public void reset()
    {
        // Recycles both bitmaps and restores every field to its declared default.
        super.reset();

        if (brush != null && !brush.isRecycled()) {
            brush.recycle();
        }
        brush = null;

        if (tintedBrush != null && !tintedBrush.isRecycled()) {
            tintedBrush.recycle();
        }
        tintedBrush = null;

        pointCount = 0;
        pointData = null;
        minX = 0;
        minY = 0;
        maxX = 0;
        maxY = 0;
        jitterRadius = 5;
        density = 1;
        spacing = 1;
        scatter = 1;
        capacity = 10000;
        halfWidth = 8;
    }

    /// <summary>
    /// Draw the whole stroke on the canvas
    /// </summary>
    @Override
    public void draw(Canvas canvas, RectF bounds)
    {
        if (pointData == null) return;

        // Modes 0 and 1 draw each pair as a point with the stroke's paint.
        if (mode < 2)
        {
            // Draw the scatter/drawing stroke as points
        	canvas.drawPoints(pointData, 0, pointCount * 2, paint);
        }
        else
        {
            // Draw the brush stroke as brush texture points
            drawBrushPath(canvas, brush, pointData, pointCount * 2);
        }
    }

    /// <summary>
    /// Get Rect region of drawing stroke
    /// </summary>
    @Override
    public RectF getStrokeBounds()
    {
    	RectF rect = new RectF();
        // Set the rectangle region for repaint
        if (mode != 2) {
            rect.left = minX - halfWidth;
            rect.top = minY - halfWidth;
        } else {
            rect.left = minX;
            rect.top = minY;
        }
        rect.right = maxX + halfWidth;
        rect.bottom = maxY + halfWidth;
        
        return rect;
    }
    
    @Override
    public RectF getLastStrokeBounds() {
    	return getStrokeBounds();
    }
}
