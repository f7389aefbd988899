/*
 * Turns touch input into pen strokes on a PenManager layer, and offers capture, eraser and
 * long-press hooks. A down event records a slop rectangle and schedules a long press through
 * PenTouchHandler. The first move outside that rectangle starts a stroke, later moves extend it
 * and repaint its bounds, and up ends it. Capture and reset requests are queued on
 * PenRedrawHandler and run when it processes them.
 */
package com.soldarix.lib.pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.soldarix.lib.log.Log2;
import com.soldarix.lib.image.CropUtil;

public class PenView extends View{
	private static final String TAG = "PenView";

    // Message types handled by the touch handler
    private static final int LONG_PRESS_DELAY_MS = 300;
	private static final int MSG_LONG_PRESS = 289;
	private static final int MSG_CANCEL_PRESS = 290;

    /**
     * Half-size of the square around the down point: a down at (100,100) gives (95,95)-(105,105),
     * so a move to (106,100) starts drawing and cancels the long press.
     */
    protected static final int TOUCH_SLOP = 5;
    /// Start Configure

    private final int startType = 1;
    private final int startConfig = 3;
    /**
     * Set by any move and cleared on up, so it reports whether the current touch has moved.
     */
    private boolean moved = false;
                
    ///End Configure
	private BitmapCallback captureListener;
	private PenCallback drawingListener;
	private TouchCallback longPressListener;
	/**
	 * Null until the first onLayout; until then the setters store their values in the fields
	 * below.
	 */
	private PenManager layer;
    private Rect dirtyRect = new Rect();
    private LineStyle lineStyle = LineStyle.EColorLineStyle;	
	private int configId = 0;
	private int penSize = 8;
	private boolean pressPending = false;
	private boolean longPressed = false;
	private boolean drawing = false;
	private RectF touchRect;
	private boolean eraserMode = false;
    private Handler touchHandler = new PenTouchHandler(this);
    protected Handler redrawHandler = new PenRedrawHandler(this);
	
	public PenView(Context context) {
		super(context);	
	}
	
    /**
     * A copy of the down event travels in the message and reaches handleLongPress after LONG_PRESS_DELAY_MS,
     * unless cancelLongPress removes the message first.
     */
    private void scheduleLongPress(MotionEvent e) {
        pressPending = true;
        Message msg = touchHandler.obtainMessage(MSG_LONG_PRESS, MotionEvent.obtain(e));
        touchHandler.sendMessageDelayed(msg, LONG_PRESS_DELAY_MS);
    }
    
	void processCapture(boolean autoCrop) {
		Log2.log(TAG, "processCapture->autoCrop=" + autoCrop);
		if(layer != null) {
			// The capture area is the layer's overall bounds, truncated to whole pixels for the
			// bitmap size.
			RectF rect = getRect();
			
			Bitmap newBmp = null;			
			int bwidth = (int)rect.width();
			int bheight = (int)rect.height();
			
			// With no drawn area, newBmp stays null and the listener still receives it together
			// with the empty rect.
			if(bwidth > 0 && bheight > 0) {
				newBmp= Bitmap.createBitmap(bwidth, bheight, Bitmap.Config.ARGB_8888);
				Canvas newCav = new Canvas(newBmp);
				// A transparent source with DST_IN sets every pixel's alpha to zero, leaving a
				// clear background.
				newCav.drawColor(0, PorterDuff.Mode.DST_IN);				
				newCav.save();
				// Shifts the top-left corner of the bounds to the bitmap origin, so only that area
				// of the layer lands in newBmp.
				newCav.translate(-(int)rect.left, -(int)rect.top);
				layer.draw(newCav);
				newCav.restore();				

				if(newBmp != null && newBmp.getWidth()>0 && newBmp.getHeight()>0) {
					Log2.log(TAG, "after capture bitmap size=" + newBmp.getWidth() + "x" + newBmp.getHeight());				
					
					if(autoCrop) {
						int[] o = new int[2];
						newBmp = CropUtil.cropTransparent(newBmp, o, true);
						// On a null crop result the rect keeps its uncropped bounds and the
						// listener gets null.
						if(newBmp != null) {
							Log2.log(TAG, "after crop transparent bitmap size=" + newBmp.getWidth() + "x" + newBmp.getHeight());
							// The crop offsets from o move the rect's origin, and its size follows
							// the cropped bitmap: rect (10,20,110,70) with o = (5,3) and an 80x40
							// result becomes (15,23,95,63).
							rect.left += o[0];
							rect.top += o[1];
							rect.right = rect.left + newBmp.getWidth();
							rect.bottom = rect.top + newBmp.getHeight();
						}
					}
				}
			}			
			
			if(captureListener != null) {
				captureListener.onBitmap(newBmp, rect);
			}
		}
	}

    void handleLongPress(MotionEvent e) {
        Log2.log(TAG, "onLongPress");
        longPressed = true;
        
        if(longPressListener != null) {
        	RectF cur = new RectF();
        	RectF all = new RectF();
        	// Without a layer the listener gets two empty rects.
        	if(layer != null) {
        		cur = layer.getLastBounds();
        		all = layer.getBounds();
        	}
        	longPressListener.onTouch(e, cur, all);
        }
    }

    public void cancelLongPress() {
    	// Besides View's own handling, drops the queued long-press message so handleLongPress
    	// cannot run for this press.
    	super.cancelLongPress();
    	pressPending = false;
    	touchHandler.removeMessages(MSG_LONG_PRESS);
    }
	
	public void setPenConfig(LineStyle style, int config) {
		Log2.log(TAG, "setConfigPen->type=" + style + ", config=" + config);
		// Before layout the style is stored for onLayout; afterwards it goes straight to the layer
		// as a new pen.
		if(layer==null) {		
			lineStyle = style;
			configId = config;
		} else {
			layer.addPen(style, config);
		}
	}
	
	public void setCaptureListener(BitmapCallback listener) {
		// Also queues an immediate capture without auto-crop, whose result goes to this listener.
		requestCapture(false, listener);
	}
	
	public void requestCapture(boolean autoCrop, BitmapCallback listener) {
		Message msg = redrawHandler.obtainMessage(PenRedrawHandler.MSG_CAPTURE, autoCrop);
		redrawHandler.sendMessage(msg);
		captureListener = listener;
	}
	
	public boolean isMoved() {
		return moved;
	}

    public boolean isDrawing() {
    	return drawing;
    }
    
	public void releaseResources() {
		if(redrawHandler != null) {
			redrawHandler.removeCallbacksAndMessages(null);
		}
		
		if(layer != null) {
			layer.clear();
		}
	}
    
	public void requestRedraw() {
		// The clear and repaint happen later, when PenRedrawHandler processes this message.
		redrawHandler.sendEmptyMessage(PenRedrawHandler.MSG_RECREATE);
	}
	
	@Override
	public void draw(Canvas canvas) {
		layer.draw(canvas);
	}

	public void destroy() {
		// Queued messages and drawing are cleared before the handler reference is dropped and the
		// long press is cancelled.
		releaseResources();		
		
		redrawHandler = null;
		
		cancelLongPress();
	}

    public boolean isLongPressed() {
    	return longPressed;
    }
	
	public boolean hasDrawing() {
		return layer != null ? layer.hasDrawing() : false;
	}
	
	public RectF getCurrentDrawingRect() {
		return layer == null ? new RectF() : layer.getLastBounds();
	}
	
    public RectF getRect() {
        return layer == null ? new RectF() : layer.getBounds();
    }
    
    public boolean isEraserMode() {
    	return eraserMode;
    }
    
    public boolean hasHistory() {
    	return layer != null ? layer.hasErasedContent() : false;
    }
    
    /// <summary>
    /// Override canvas Layout method
    /// </summary>
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    	super.onLayout(changed, left, top, right, bottom);
    	
    	// The layer is built once, with the view size at the first layout and the settings stored
    	// so far; later layouts keep it.
    	if(layer == null) {
    		layer = new PenManager(getContext(), getWidth(), getHeight());
    		layer.addPen(lineStyle, configId);
    		layer.setStrokeWidth(penSize);
    		layer.setEraserMode(eraserMode);
    	}
    }

    /// <summary>
    /// Override Touch notification method
    /// </summary>
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only down, move and up are consumed; any other action returns false.
        boolean cont = true;
        // Down
        float x = e.getX(), y = e.getY();
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            longPressed = false;
            
        	redrawHandler.removeMessages(PenRedrawHandler.MSG_CAPTURE);
            cancelLongPress();            
            touchRect = new RectF(x - TOUCH_SLOP, y - TOUCH_SLOP, x + TOUCH_SLOP, y + TOUCH_SLOP);
            scheduleLongPress(e);
            drawing = false;
        }
        // Move
        else if (e.getAction() == MotionEvent.ACTION_MOVE) {            
        	longPressed = false;
        	moved = true;
        	
        	// The stroke starts only once the touch leaves the slop rectangle
            if (!drawing && !touchRect.contains(x, y)) {
                drawing = true;
                // The stroke begins at this first point outside the slop, not at the down
                // position.
                layer.penDown(x, y);
                if (drawingListener != null) drawingListener.onPenDown(x, y);
                Log2.log(TAG, "start drawing....");
            }
            
            if (drawing) {
            	layer.penMove(x, y);                
                // Only the last stroke's bounds are repainted, truncated to ints; empty bounds
                // fall back to a full invalidate.
                RectF dirty = layer.getLastBounds();
                if(!dirty.isEmpty()) {
                	dirtyRect.set((int) dirty.left, (int) dirty.top, (int) dirty.right, (int) dirty.bottom);
                	invalidate(dirtyRect);                	
                } else {
                	invalidate();
                }
                if (drawingListener != null) drawingListener.onPenMove(x, y, dirty);
            }            
                        
            // Leaving the slop rectangle cancels the long press, so a drag never triggers it.
            if (pressPending) {
                // Make sure we are still in a rectangle
                if (!touchRect.contains(x, y)) {
                	Log2.log(TAG, "Touch Moved, down position is not in rectangle");
                    cancelLongPress();
                }
            }            
        }
        // Up
        else if (e.getAction() == MotionEvent.ACTION_UP) {
        	longPressed = false;
        	
        	// A tap that never left the slop rectangle reaches up with drawing false, so no stroke
        	// is ended or reported.
        	if (drawing) {        		
                layer.endStroke();
                RectF dirty = layer.getLastBounds();
                if(!dirty.isEmpty()) {
                	dirtyRect.set((int) dirty.left, (int) dirty.top, (int) dirty.right, (int) dirty.bottom);
                	invalidate(dirtyRect);                	
                } else {
                	invalidate();
                }
                if (drawingListener != null) drawingListener.onPenUp(x, y, dirty);
        	}

        	drawing = false; 
        	moved = false;
        	
            cancelLongPress();
        }
        else {
            cont = false;
        }
        return cont;
    }   
    
	public void setDrawingPenListener(PenCallback listener) {
		drawingListener = listener;
	}
        
    /// <summary>
    /// Get, Set means to use eraser or not
    /// </summary>
    public void setEnableEraserMode(boolean useEraser) {
        eraserMode = useEraser;
        // Before layout only the field is set; onLayout applies it to the new layer.
        if(layer != null)
        	layer.setEraserMode(useEraser);
    }
    
    /// <summary>
    /// On long press listener
    /// </summary>
    public void setOnLongPressOnPenCanvas(TouchCallback listener) {
    	longPressListener = listener;
    }
    
    /// <summary>
    ///Set size for pen
    /// </summary>
    public void setPenSize(int size) {
    	Log2.log("PenCanvas", "SetSizePen size=" + size);
        // Negative sizes become 2; zero is passed through unchanged.
        if (size < 0) size = 2;
        
        if(layer == null)
        	penSize = size;
        else 
        	layer.setStrokeWidth(size);
    }
}
