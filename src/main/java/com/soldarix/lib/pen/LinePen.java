/*
 * Draws freehand strokes as smoothed paths. Each stroke is a StrokePath inside a PathPenState,
 * which can stack up to three paints. extendStroke opens a new path at touch-down, appendPoint
 * adds quadratic segments for moves of at least 4 px, and finishStroke closes the path and merges
 * its bounds into strokeBounds. initStroke and configureStroke style the layers from the line
 * style, style index and width. The tracked points and moveNeeded are shared across these calls,
 * so they rely on a down, moves, up sequence.
 */
package com.soldarix.lib.pen;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

class LinePen extends PenTool {

	/**
	 * A point is accepted only if it lies at least this many pixels from the last accepted point
	 * along x or y; smaller jitters are dropped.
	 */
	private static final float MIN_MOVE_DISTANCE = 4;

	/**
	 * The accepted point before the current one; finishStroke compares it with the current point
	 * to decide whether a closing segment is needed.
	 */
	private float previousX = -1;
	private float previousY = -1;
	/**
	 * The last accepted point, which serves as the control point of the next curve.
	 */
	private float currentX;

	private float currentY;
	/**
	 * Set when a stroke starts, so that the first accepted move begins the path with moveTo at the
	 * touch-down point.
	 */
	private boolean moveNeeded = false;
	/**
	 * Starts all zero; finishStroke treats that as "no stroke yet" and copies the first stroke's
	 * bounds instead of forming a union that would reach the origin.
	 */
	protected RectF strokeBounds; // the bounds of all strokes.

	public LinePen(int width, int height) {
		super(width, height);
		initBounds();
	}

	/**
	 * Turns the StrokeConfig for index into paint settings. Type 1 uses paint plus a narrower
	 * innerPaint, type 2 adds a still narrower outerPaint, and type 0 sets only mode. Each upper
	 * layer is 2 px thinner so the one below shows as a rim: width 8 gives 8, 6 and 4, and width 4
	 * gives 4, 2 and 2. Widths of 2 or less keep every layer equal, so none drops to zero.
	 */
	private void applyStyle(PathPenState state, int index) {
		if (state != null) {
			StrokeConfig config = PenConfig.buildConfig(index);
			state.mode = config.type;
			if (config.type == 1) { // two layers
				if (config.blur) {
					state.paint.setMaskFilter(new BlurMaskFilter(5,
							BlurMaskFilter.Blur.NORMAL));
				} else {
					clearBlur();
				}
				if (config.gradient) {
					// Reversed puts the gradient on the inner layer and composites it with SRC_IN,
					// so it shows only where the destination already has pixels.
					if (config.reversed) {
						// Centred on the canvas origin with radius 50 and mirrored, so the colour
						// bands repeat every 50 px out from the top-left corner.
						state.innerPaint.setShader(new RadialGradient(0, 0, 50,
								Palette.PALETTE, null, Shader.TileMode.MIRROR));
						state.paint.setShader(null);
					} else {
						state.paint.setShader(new RadialGradient(0, 0, 50,
								Palette.PALETTE, null, Shader.TileMode.MIRROR));
						state.innerPaint.setShader(null);
					}
				} else {
					state.paint.setShader(null);
					state.innerPaint.setShader(null);
					state.outerPaint.setShader(null);
				}
				state.paint.setColor(config.mainColor);
				state.innerPaint.setColor(config.subColor);
				if (config.reversed) {
					state.innerPaint.setXfermode(new PorterDuffXfermode(
							PorterDuff.Mode.SRC_IN));
				} else {
					state.innerPaint.setXfermode(null);
				}
				if (state.width > 2) {
					state.paint.setStrokeWidth(state.width);
					state.innerPaint.setStrokeWidth(state.width - 2);
				} else {
					state.paint.setStrokeWidth(state.width);
					state.innerPaint.setStrokeWidth(state.width);
				}
			} else if (config.type == 2) { // three layers
				if (config.blur) {
					state.paint.setMaskFilter(new BlurMaskFilter(3,
							BlurMaskFilter.Blur.NORMAL));
				} else {
					clearBlur();
				}
				state.innerPaint.setXfermode(null);
				state.paint.setColor(config.mainColor);
				state.innerPaint.setColor(config.subColor);
				state.outerPaint.setColor(config.thirdColor);
				if (state.width > 4) {
					state.paint.setStrokeWidth(state.width);
					state.innerPaint.setStrokeWidth(state.width - 2);
					state.outerPaint.setStrokeWidth(state.width - 4);
				} else if (state.width > 2) {
					state.paint.setStrokeWidth(state.width);
					state.innerPaint.setStrokeWidth(state.width - 2);
					state.outerPaint.setStrokeWidth(state.width - 2);
				} else {
					state.paint.setStrokeWidth(state.width);
					state.innerPaint.setStrokeWidth(state.width);
					state.outerPaint.setStrokeWidth(state.width);
				}
				// Only the bottom layer takes the gradient here; the inner and outer layers keep
				// their solid colours.
				if (config.gradient) {
					state.paint.setShader(new RadialGradient(0, 0, 50,
							Palette.PALETTE, null, Shader.TileMode.MIRROR));
				} else {
					state.paint.setShader(null);
					state.innerPaint.setShader(null);
					state.outerPaint.setShader(null);
				}
			}
		}
	}

	/**
	 * Acts on the paint of this pen's latest stroke, not on a state passed in.
	 */
	private void setColor(int color) {
		if (lastStroke() != null) {
			Paint paint = lastStroke().paint;
			if (paint != null) {
				paint.setColor(color);
			}
		}
	}

	private void initBounds() {
		strokeBounds = new RectF();
	}

	/**
	 * Removes the mask filters from paint and innerPaint of the latest stroke; this class never
	 * gives outerPaint a mask filter.
	 */
	private void clearBlur() {
		if (currentPaintState() != null) {
			PathPenState state = currentPaintState();
			if (state.paint != null) {
				state.paint.setMaskFilter(null);
			}
			if (state.innerPaint != null) {
				state.innerPaint.setMaskFilter(null);
			}
		}
	}

	/**
	 * Returns the latest stroke as a PathPenState, or null when there is none or it is of another
	 * type.
	 */
	private PathPenState currentPaintState() {
		PenState state = lastStroke();
		if (state != null && state instanceof PathPenState) {
			return (PathPenState) state;
		}
		return null;
	}

	@Override
	protected PenState createStroke() {
		// Each stroke gets its own three paints, so restyling a new stroke leaves earlier strokes
		// as they were.
		PenState state = new PathPenState();
		Paint paint = new Paint();
		Paint innerPaint = new Paint();
		Paint outerPaint = new Paint();
		initPaint(paint);
		initPaint(innerPaint);
		initPaint(outerPaint);
		state.paint = paint;
		((PathPenState) state).innerPaint = innerPaint;
		((PathPenState) state).outerPaint = outerPaint;
		return state;
	}

	/**
	 * Defaults for every layer: round joins and caps, 12 px, black. initStroke and configureStroke
	 * overwrite the colour and width.
	 */
	protected void initPaint(Paint paint) {
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(12);
		paint.setColor(Color.BLACK);
	}

	// override this method to change the stroke style
	@Override
	protected void initStroke(PenState state) {
		if (state != null && state instanceof PathPenState) {
			PathPenState pathState = (PathPenState) state;
			// Colour style draws one solid layer (mode 0), and design style takes its layers from
			// PenConfig. Any other style, such as EKoroLineStyle, keeps the defaults.
			switch (pathState.lineStyle) {
			case EColorLineStyle:
				pathState.mode = 0;
				clearBlur();
				// The colour comes from the base class's resolveColor; index 11 then lets the
				// palette gradient shader replace the solid colour.
				setColor(resolveColor(pathState.styleIndex));
				if (pathState.styleIndex == 11) {
					pathState.paint.setShader(new RadialGradient(0, 0, 50,
							Palette.PALETTE, null, Shader.TileMode.MIRROR));
				} else {
					pathState.paint.setShader(null);
				}
				break;
			case EDesignLineStyle:
				applyStyle(pathState, pathState.styleIndex);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void appendPoint(PenState state, float x, float y) {
		// Works on the pen's latest stroke rather than the state argument, and relies on
		// extendStroke having already added a StrokePath to it.
		PathPenState pathState = currentPaintState();
		if (pathState != null) {
			StrokePath p = ((PathPenState) pathState).getLastStroke();
			Path path = p.path;
			if (path != null) {
				float dx = Math.abs(x - currentX);
				float dy = Math.abs(y - currentY);
				if (dx >= MIN_MOVE_DISTANCE || dy >= MIN_MOVE_DISTANCE)// 移动点不小于4个像素时，画一条贝塞尔曲线，使线条光滑
				{
					if (moveNeeded) {
						path.moveTo(currentX, currentY);
						moveNeeded = false;
					}
					// Curves through the last accepted point to the midpoint toward the new one,
					// which keeps the joints smooth. For example, current (10,10) and new (20,10)
					// give quadTo(10,10, 15,10); the second half is left for the next segment or
					// for finishStroke.
					path.quadTo(currentX, currentY, (currentX + x) / 2,
							(currentY + y) / 2);
					this.previousX = currentX;
					this.previousY = currentY;
					this.currentX = x;
					this.currentY = y;
				}
				// Bounds are refreshed on every call, even when the point was dropped, so the clip
				// test in draw sees the growing stroke.
				path.computeBounds(p.bounds, false);
			}
		}
	}

	@Override
	protected void extendStroke(PenState state, boolean keep, float x, float y) {
		PathPenState pathState = currentPaintState();
		if (pathState != null) {
			// Each touch-down opens a new StrokePath and resets both tracked points to the
			// touch-down point, so segments never join the previous stroke.
			pathState.startPath();
			this.currentX = x;
			this.currentY = y;
			this.previousX = x;
			this.previousY = y;
			moveNeeded = true;
		}
	}

	// the bounds of the most recent stroke, clipped to the canvas.
	@Override
	public RectF getBounds() {
		RectF bounds;
		PathPenState pathState = currentPaintState();
		if (pathState == null) {
			bounds = new RectF();
		} else {
			// getLastStrokeBounds returns a padded copy, so clamping it here leaves the stored
			// bounds unchanged. For example, padded (-6,20,60,90) becomes (0,20,60,90); empty
			// bounds are returned as they are.
			bounds = pathState.getLastStrokeBounds();
			if (!bounds.isEmpty()) {
				if (bounds.left < 0) {
					bounds.left = 0;
				}
				if (bounds.top < 0) {
					bounds.top = 0;
				}
				if (bounds.right > canvasWidth) {
					bounds.right = canvasWidth;
				}
				if (bounds.bottom > canvasHeight) {
					bounds.bottom = canvasHeight;
				}
			}
		}
		return bounds;
	}

	@Override
	protected void finishStroke(PenState state) {
		// When no move passed the distance test, the path is still empty, so the single-point
		// branch below draws it as a dot.
		if (moveNeeded) {
			moveNeeded = false;
		}
		PathPenState pathState = currentPaintState();
		if (pathState != null) {
			StrokePath p = ((PathPenState) pathState).getLastStroke();
			Path path = p.path;
			if (path != null) {
				RectF pathBounds = p.bounds;
				// Zero width covers a tap and also a perfectly vertical stroke. In both cases a 1
				// px diagonal is added at the last point.
				if (pathBounds.width() == 0) {
					path.moveTo(currentX, currentY); // 单点时画一段极短的线，使其可见
					path.lineTo(currentX + 1, currentY + 1);
				} else {
					// The last curve only reached a midpoint, so a straight line completes the
					// stroke to the final accepted point. The line is skipped when no move was
					// accepted, because current then equals previous.
					if (!(currentX - previousX == 0 && currentY - previousY == 0)) {
						path.lineTo(currentX, currentY); // 连接结束点
					}
				}
				moveNeeded = false;
				// Recomputed after the closing segment so that strokeBounds includes it.
				path.computeBounds(p.bounds, false);
				RectF extendBounds = p.bounds;
				// A straight horizontal or vertical stroke has bounds of zero height or width: it
				// still counts.
				if (extendBounds.width() > 0 || extendBounds.height() > 0) {
					if (strokeBounds.isEmpty() && strokeBounds.left == 0
							&& strokeBounds.top == 0
							&& strokeBounds.right == 0
							&& strokeBounds.bottom == 0) {
						strokeBounds.set(extendBounds);
					} else {
						// Union of the two rectangles: for example, (10,10,50,50) and (40,5,80,30)
						// give (10,5,80,50).
						strokeBounds.left = Math.min(strokeBounds.left,
								extendBounds.left);
						strokeBounds.top = Math.min(strokeBounds.top,
								extendBounds.top);
						strokeBounds.right = Math.max(strokeBounds.right,
								extendBounds.right);
						strokeBounds.bottom = Math.max(strokeBounds.bottom,
								extendBounds.bottom);
					}
				}
			}
		}
	}

	// the area covered by all strokes, padded and clipped to the canvas.
	@Override
	public RectF getDirtyRect() {
		RectF dirtyRect = new RectF();
		// strokes belongs to the base class; with none, an empty rect is returned. Otherwise
		// strokeBounds is padded by 10 px and clamped, so (5,20,100,200) on a 480×800 canvas
		// becomes (0,10,110,210).
		if (strokes.isEmpty()) {
			dirtyRect = new RectF();
		} else {
			dirtyRect = new RectF(strokeBounds);
			dirtyRect.left -= 10;
			dirtyRect.top -= 10;
			dirtyRect.right += 10;
			dirtyRect.bottom += 10;
			if (dirtyRect.left < 0) {
				dirtyRect.left = 0;
			}
			if (dirtyRect.top < 0) {
				dirtyRect.top = 0;
			}
			if (dirtyRect.right > canvasWidth) {
				dirtyRect.right = canvasWidth;
			}
			if (dirtyRect.bottom > canvasHeight) {
				dirtyRect.bottom = canvasHeight;
			}
		}
		return dirtyRect;
	}

	@Override
	protected void configureStroke(PenState state) {
		// Re-applies the width to each layer with the same 2 px steps as applyStyle, chosen by the
		// stroke's mode, so the rims survive a width change.
		if (state != null && state instanceof PathPenState) {
			PathPenState pathState = (PathPenState) state;
			pathState.paint.setStrokeWidth(pathState.width);
			if (pathState.mode == 1) {
				if (pathState.width > 2) {
					pathState.innerPaint.setStrokeWidth(pathState.width - 2);
				} else {
					pathState.innerPaint.setStrokeWidth(pathState.width);
				}
			} else if (pathState.mode == 2) {
				if (pathState.width > 4) {
					pathState.innerPaint.setStrokeWidth(pathState.width - 2);
					pathState.outerPaint.setStrokeWidth(pathState.width - 4);
				} else if (pathState.width > 2) {
					pathState.innerPaint.setStrokeWidth(pathState.width - 2);
					pathState.outerPaint.setStrokeWidth(pathState.width - 2);
				} else {
					pathState.innerPaint.setStrokeWidth(pathState.width);
					pathState.outerPaint.setStrokeWidth(pathState.width);
				}
			}
		}
	}

	@Override
	public boolean hasStrokes() {
		// True only once a finished stroke has produced bounds (a straight line's or a tap's 1 px
		// diagonal count).
		return strokeBounds.width() > 0 || strokeBounds.height() > 0;
	}

	@Override
	public void clearStrokes() {
		// Resetting strokeBounds to all zero makes the next finished stroke set it afresh and
		// keeps hasStrokes false until then.
		super.clearStrokes();
		initBounds();
	}
}
