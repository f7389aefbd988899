package com.soldarix.lib.pen;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

// eraser: a line pen whose paint uses the CLEAR transfer mode, so its strokes
// erase what lies below them.
public class EraserPen extends LinePen {

	/**
	 * Canvas size is kept by PenTool; the eraser shares LinePen's path and bounds logic.
	 */
	public EraserPen(int width, int height) {
		super(width, height);
	}

	// override this method to change the stroke style
	@Override
	protected void initStroke(PenState state) {
		// Mode 0 makes PathPenState.draw use only the main paint, which is the CLEAR one.
		state.mode = 0;
		state.paint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.CLEAR));
		state.paint.setAlpha(0xFF);
	}

	@Override
	protected PenState createStroke() {
		// Only the main paint is created here, so this pen's mode has to stay 0.
		PenState state = new PathPenState();
		Paint clearPaint = new Paint();
		initPaint(clearPaint);
		state.paint = clearPaint;
		return state;
	}

	@Override
	protected void initPaint(Paint paint) {
		super.initPaint(paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}
}
