package com.soldarix.lib.pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.FloatMath;

import com.soldarix.lib.image.ImageUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * Pen input is collected in points and then interpolated into the current stroke's pointData as
 * x,y pairs.
 */
class RasterPen extends PenTool {
    // Public members
    public ArrayList points = null;

    // Private members
    private Random random = new Random();

    // Protected members
    protected Context context;

    public RasterPen(Context context, int width, int height)
    {
        super(width, height);
        this.context = context;
        this.points = new ArrayList();
    }

    /// <summary>
    /// Apply the paint properties to a stroke
    /// </summary>
    private void applyBasePaint(Paint paint)
    {
        // To improve the stroke precision
        paint.setStrokeWidth(1f);
        paint.setDither(true);
        paint.setColor(Color.BLACK);
    }

    /// <summary>
    /// Style a stroke using the configured parameters in <see cref="styleIndex"/>
    /// </summary>
    private void applyStyle(PenStroke stroke, int styleIndex)
    {
        if(stroke == null) return;

        StrokeConfig config = PenConfig.buildConfig(styleIndex);

        stroke.mode = config.type;

        if (config.gradient)
        {
        	// The gradient is centred on the canvas origin with radius 50, mirrored beyond that
        	// radius.
        	stroke.paint.setShader(new RadialGradient(0, 0, 50, Palette.PALETTE, null, Shader.TileMode.MIRROR));
        }
        else
        {
        	stroke.paint.setShader(null);
        }

        if (config.type == 0)
        {
            stroke.paint.setStyle(Paint.Style.FILL);
            stroke.paint.setStrokeJoin(Paint.Join.MITER);
            stroke.paint.setStrokeCap(Paint.Cap.BUTT);
            stroke.paint.setColor(config.mainColor);
            stroke.paint.setStrokeWidth(2);
        }
        else if(config.type == 1)
        {
            stroke.paint.setStyle(Paint.Style.STROKE);
            stroke.paint.setStrokeJoin(Paint.Join.ROUND);
            stroke.paint.setStrokeCap(Paint.Cap.ROUND);
            stroke.paint.setColor(config.mainColor);
        }
    }

    /// <summary>
    /// Load a brush bitmap in a stroke
    /// </summary>
    private void loadBrush(PenStroke stroke, int id)
    {
        if(stroke == null) return;

        // Mode 2 marks a brush stroke, which draws bitmap stamps instead of points.
        stroke.mode = 2;
        if (stroke.brush != null)
        {
            stroke.brush.recycle();
            stroke.brush = null;
        }
        stroke.density = 1;
        // tintedBrush keeps a full-size mutable copy. configureStroke later scales brush from it,
        // replacing the bitmap loaded here.
        stroke.brush = AssetLoader.loadBitmapByIndex(context, id);
        stroke.tintedBrush = stroke.brush.copy(Bitmap.Config.ARGB_8888, true);
        stroke.halfWidth = Math.max(stroke.brush.getWidth(), stroke.brush.getHeight());
    }

    /// <summary>
    /// Add a new point to the temporary list
    /// The points are rasterized later on, removing them from the list
    /// </summary>
    private void recordPoint(float x, float y)
    {
        points.add(new PointF(x, y));
    }

    /// <summary>
    /// Clear the temporary points list
    /// </summary>
    private void clearPoints()
    {
        points.clear();
    }

    /// <summary>
    /// Rasterize a stroke from its temporary points list
    /// </summary>
    private void rasterize()
    {
        PenStroke stroke = currentStroke();
        if (stroke == null)
            return;

        // pointData holds x,y pairs, so its length is capacity * 2.
        if (stroke.pointCount == 0)
            stroke.pointData = new float[stroke.capacity * 2];

        // If necessary, increase capacity
        if (stroke.capacity < stroke.pointCount * 1.4)
        {
            stroke.capacity *= 4;
            float[] ttt = new float[stroke.capacity * 2];
            for (int i = 0; i < stroke.pointData.length; i++)
                ttt[i] = stroke.pointData[i];
            stroke.pointData = ttt;
        }

        // Each pair of consecutive points forms one segment. A single point adds nothing.
        for (int i=0; i< points.size() - 1; i++)
        {
            PointF p1 = (PointF) points.get(i);
            PointF p2 = (PointF) points.get(i + 1);
            PointF diff = new PointF(p2.x - p1.x, p2.y - p1.y);
            // One step per pixel of length times density. For example, a 10-pixel segment at
            // density 1 gives 10 steps. When steps is 0, the inner loop does not run.
            int steps = (int)(FloatMath.sqrt(diff.x * diff.x + diff.y * diff.y) * stroke.density);
            PointF delta = new PointF(diff.x * (1f / steps), diff.y * (1f / steps));

            // If necessary, increase capacity
            while (stroke.capacity <= stroke.pointCount + steps)
            {
                stroke.capacity *= 4;
                float[] ttt = new float[stroke.capacity * 2];
                for (int k = 0; k < stroke.pointData.length; k++)
                    ttt[k] = stroke.pointData[k];
                stroke.pointData = ttt;
            }

            // Place points along the segment
	        for (int j=0; j<steps; j+=stroke.spacing)
	        {
	            if (stroke.mode == 0)
	            {
	            	int rx = (int)(p1.x + delta.x * j + stroke.scatter * (random.nextInt(stroke.jitterRadius * 2 + 1) - stroke.jitterRadius));
	            	int ry = (int)(p1.y + delta.y * j + stroke.scatter * (random.nextInt(stroke.jitterRadius * 2 + 1) - stroke.jitterRadius));

	                // Add the final point at its position
	                stroke.pointData[stroke.pointCount * 2 + 0] = rx;
	                stroke.pointData[stroke.pointCount * 2 + 1] = ry;
	                stroke.pointCount ++;

	                // Calc bounding rectangle
	                if (rx < stroke.minX || stroke.minX == 0) stroke.minX = rx;
	                if (rx > stroke.maxX || stroke.maxX == 0) stroke.maxX = rx;
	                if (ry < stroke.minY || stroke.minY == 0) stroke.minY = ry;
	                if (ry > stroke.maxY || stroke.maxY == 0) stroke.maxY = ry;
	            }
	            else if (stroke.mode == 1)
	            {
	                // rr is -1 or 0, so x is shifted right by spacing or left as is. j-1 places
	                // the first point one step before p1.
	                int rr = random.nextInt(2) - 1;
	                int rx = (int)(p1.x + delta.x * (j-1) - rr * stroke.spacing);
	                int ry = (int)(p1.y + delta.y * (j-1));

	                // Add the final point at its position
	                stroke.pointData[stroke.pointCount * 2 + 0] = rx;
	                stroke.pointData[stroke.pointCount * 2 + 1] = ry;
	                stroke.pointCount ++;

	                // Calc bounding rectangle
	                if (rx < stroke.minX || stroke.minX == 0) stroke.minX = rx;
	                if (rx > stroke.maxX || stroke.maxX == 0) stroke.maxX = rx;
	                if (ry < stroke.minY || stroke.minY == 0) stroke.minY = ry;
	                if (ry > stroke.maxY || stroke.maxY == 0) stroke.maxY = ry;
	            }
	            else if (stroke.mode == 2)
	            {
	            	// Brush points lie exactly on the segment, with no jitter. Each point becomes
	            	// a stamp's top-left corner.
	            	int rx = (int)(p1.x + delta.x * j);
	            	int ry = (int)(p1.y + delta.y * j);

	                // Add the final point at its position
	                stroke.pointData[stroke.pointCount * 2 + 0] = rx;
	                stroke.pointData[stroke.pointCount * 2 + 1] = ry;
	                stroke.pointCount ++;

	                // Calc bounding rectangle
	                if (rx < stroke.minX || stroke.minX == 0) stroke.minX = rx;
	                if (rx > stroke.maxX || stroke.maxX == 0) stroke.maxX = rx;
	                if (ry < stroke.minY || stroke.minY == 0) stroke.minY = ry;
	                if (ry > stroke.maxY || stroke.maxY == 0) stroke.maxY = ry;
	            }
	        }
        }
    }

    /// <summary>
    /// Get the current stroke on screen
    /// </summary>
    private PenStroke currentStroke()
    {
        PenState s = lastStroke();
        // Returns null when the last stroke is not a PenStroke.
        return s == null || !(s instanceof PenStroke) ? null : (PenStroke)s;
    }

    /// Override PenTool methods

    /// <summary>
    /// Create a new stroke with a base paint
    /// </summary>
    @Override
    protected PenState createStroke()
    {
        PenStroke pen = new PenStroke();
        pen.paint = new Paint();
        applyBasePaint(pen.paint);
        
        return pen;
    }

    /// <summary>
    /// Set the pen size, at least 2
    /// </summary>
    @Override
    public void setSize(int width)
    {
        if (width < 2)
            penSize = 2;
        else
            penSize = width;
    }

    /// <summary>
    /// Initialize a new stroke on the first point of the stroke
    /// Create and style the new stroke
    /// </summary>
    @Override
    protected void initStroke(PenState stroke)
    {
        // Line styles other than these two keep the base paint (black, width 1).
        if (stroke == null || !(stroke instanceof PenStroke)) return;

    	PenStroke s = (PenStroke)stroke;

    	// Style the stroke depending on its type
        switch (s.lineStyle)
        {
        case EDesignLineStyle:
        	// Set the stroke color from Palette
        	s.paint.setColor(resolveColor(s.styleIndex));

        	// Apply style according to configuration parameters
            applyStyle(s, s.styleIndex);
            break;
        case EKoroLineStyle:
            // Load the brush bitmap
        	loadBrush(s, s.styleIndex);
            break;
        }
    }

    /// <summary>
    /// Extend a stroke by adding a new point
    /// Each segment is drawn to the end of a stroke
    /// </summary>
    @Override
    protected void appendPoint(PenState stroke, float x, float y)
    {
        // Add new points to the stroke, the stroke is completed rasterized
        recordPoint(x, y);
        rasterize();
        clearPoints();

        // Add another point to start building the next stroke
        recordPoint(x, y);
    }

    /// <summary>
    /// Extend a stroke by adding a new point
    /// Each segment is drawn to the end of a stroke
    /// </summary>
    @Override
    protected void extendStroke(PenState stroke, boolean newStroke, float x, float y)
    {
        // Add a new point to the stroke
    	recordPoint(x, y);
        // With a single recorded point rasterize adds nothing. The point stays as the start for
        // appendPoint.
        rasterize();
    }

    /// <summary>
    /// Calculate the bounding box for the current stroke
    /// </summary>
    @Override
    public RectF getBounds()
    {
    	RectF b = new RectF();
        PenStroke s = currentStroke();
        if (s != null)
        {
            b = s.getLastStrokeBounds();
            // Clamped to the canvas size given at construction.
            if (b.left < 0) b.left = 0;
            if (b.top < 0) b.top = 0;
            if (b.right > canvasWidth) b.right = canvasWidth;
            if (b.bottom > canvasHeight) b.bottom = canvasHeight;
        }
        return b;
    }

    /// <summary>
    /// Do what's necessary when the current stroke is completed
    /// </summary>
    @Override
    protected void finishStroke(PenState stroke)
    {
        // Clear the temporary list of points
        clearPoints();
    }

    /// <summary>
    /// Get the bounding box of all strokes
    /// </summary>
    @Override
    public RectF getDirtyRect()
    {
    	RectF b = new RectF();
        // With no PenStroke, the rect stays at left/top MAX_VALUE and right/bottom MIN_VALUE. That
        // rect is inverted, so RectF.isEmpty reports it as empty.
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = Float.MIN_VALUE;
        float bottom = Float.MIN_VALUE;
        PenStroke s;

        for (PenState stroke : strokes) {
        	if (stroke != null && stroke instanceof PenStroke) {
        		s = (PenStroke)stroke;
        		// Brush points are stamp top-left corners, so only right and bottom are extended.
        		// halfWidth is the scaled brush width.
        		if (s.mode != 2) {
        			left = Math.min(left, s.minX - s.halfWidth);
        			top = Math.min(top, s.minY - s.halfWidth);
        		} else {
        			left = Math.min(left, s.minX);
        			top = Math.min(top, s.minY);
        		}
        		right = Math.max(right, s.maxX + s.halfWidth);
        		bottom = Math.max(bottom, s.maxY + s.halfWidth);
        	}
        }

        b = new RectF(
                left,
                top,
                right,
                bottom
        );

        if (b.left < 0) b.left = 0;
        if (b.top < 0) b.top = 0;
        if (b.right > canvasWidth) b.right = canvasWidth;
        if (b.bottom > canvasHeight) b.bottom = canvasHeight;
        return b;
    }

    /// <summary>
    /// Perform calculation for style of the pen that was later on
    /// </summary>
    @Override
    protected void configureStroke(PenState stroke)
    {
        if (stroke == null || !(stroke instanceof PenStroke)) return;

    	PenStroke s = (PenStroke)stroke;

    	// Calculate the scaling and spacing variables depending on the pen width
        if (s.mode == 0)
        {
            // For example, width 8 gives density 11 and jitterRadius 3.
            s.density = s.width+3;
            s.jitterRadius = s.width/4+1;
            s.paint.setStrokeWidth(1);
        }
        else if (s.mode == 1)
        {
            s.density = 1;
            s.jitterRadius = 3;
            // setSize keeps width at least 2, so spacing is at least 1. For example, width 8 gives
            // spacing 4.
            s.spacing = s.width/2;
            s.paint.setStrokeWidth(s.width);
        }
        else if(s.mode == 2)
        {
            // The brush scaling depends on the pen width and the original brush size
			if(s.tintedBrush == null) return;
            // Scaled relative to width 8. For example, width 16 doubles a brush from 20x10 to
            // 40x20.
            float scaling = (float)s.width/8f;
            int newWidth = (int)(scaling * s.tintedBrush.getWidth());
            int newHeight = (int)(scaling * s.tintedBrush.getHeight());
            if (s.brush != null)
            {
                s.brush.recycle();
                s.brush = null;
            }
            s.brush = ImageUtil.scaleBitmap(s.tintedBrush, newWidth, newHeight, false);
            s.halfWidth = newWidth;
        }
    }

    /// <summary>
    /// Get flag which means any stroke has points or not
    /// </summary>
    @Override
    public boolean hasStrokes()
    {
    	for(PenState s : strokes){
    		if(s!=null && s instanceof PenStroke && ((PenStroke)s).pointCount>0) return true; 
    	}
        return false;
    }

    /// <summary>
    /// Reset and remove all strokes, and clear the temporary points
    /// </summary>
    @Override
    public void clearStrokes()
    {
    	// Clearing points too keeps the next stroke from joining the last recorded position.
    	super.clearStrokes();

    	points.clear();
    }
}
