/*
 * Keeps a rectangle as a center, width, height and an angle in degrees, plus four corners derived
 * from them by GeometryUtils.rectCorners. setAngle, setCenter and scaleBy recompute the corners;
 * writing the public fields directly does not, so updateCorners must follow such writes. The
 * corners can be drawn on a Canvas as a Path or through GlShapeRenderer, or read back as an array
 * or a float buffer.
 */
package com.soldarix.lib.geometry;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class RotatedRect {

	public PointF corner0;
	public PointF corner1;
	public PointF corner2;
	public PointF corner3;
	public PointF center;
	public float width;
	public float height;
	public float angle;
	public RotatedRect backup;
	public float scale;

	public void updateCorners() {

		PointF[] fCorners = GeometryUtils.rectCorners(center, width, height,
				angle);

		corner0 = fCorners[0];
		corner1 = fCorners[1];
		corner2 = fCorners[2];
		corner3 = fCorners[3];
	}

	public void setAngle(float _angle) {

		angle = _angle;
		updateCorners();
	}

	public void draw(Canvas c, Paint p) {

		c.drawPath(toPath(), p);
	}

	public void setCenter(PointF _center) {

		center = _center;
		updateCorners();
	}

	/**
	 * Copies references, not points: center and the corners end up shared with rect, and scale is
	 * not copied.
	 */
	public void copyFrom(RotatedRect rect) {

		angle = rect.angle;
		center = rect.center;
		width = rect.width;
		height = rect.height;

		corner0 = rect.corner0;
		corner1 = rect.corner1;
		corner2 = rect.corner2;
		corner3 = rect.corner3;
		backup = rect.backup;
	}

	public void drawGl(GL10 gl) {

		GlShapeRenderer.drawRotatedRect(gl, this);
	}

	public Path toPath() {

		Path result = new Path();

		result.moveTo(corner0.x, corner0.y);
		result.lineTo(corner1.x, corner1.y);
		result.lineTo(corner2.x, corner2.y);
		result.lineTo(corner3.x, corner3.y);
		result.lineTo(corner0.x, corner0.y);

		return result;
	}

	/**
	 * scale holds only the last factor, not the product: calling scaleBy(2) twice leaves width
	 * four times larger and scale at 2.
	 */
	public void scaleBy(float factor) {

		height *= factor;
		width *= factor;
		
		scale = factor;
		
		updateCorners();
	}

	public RotatedRect() {

		corner0 = new PointF(0, 0);
		corner1 = new PointF(0, 0);
		corner2 = new PointF(0, 0);
		corner3 = new PointF(0, 0);
		center = new PointF(0, 0);
		width = height = 0;
		angle = 0;
		backup = null;
		scale = 1;
	}

	public RotatedRect(PointF _center, float _width, float _height, float _angle) {

		scale = 1;
		angle = _angle;
		center = _center;
		width = _width;
		height = _height;

		updateCorners();
		// The backup snapshot shares this rect's center object; setCenter replaces the reference
		// rather than moving the point, so the snapshot keeps the old center.
		backup = new RotatedRect();
		backup.copyFrom(this);
	}

	public RotatedRect(RectF r) {

		this(new PointF(r.centerX(), r.centerY()), r.width(), r.height(), 0);
	}
	
	private static FloatBuffer vertexBuffer;
	
	/**
	 * A static buffer separate from GlShapeRenderer's; calling getCornerBuffer on any instance
	 * overwrites it.
	 */
	private static FloatBuffer ensureBuffer(int floatCount) {

		if (vertexBuffer == null || vertexBuffer.capacity() < floatCount) {

			ByteBuffer vbb = ByteBuffer.allocateDirect(floatCount * 4);
			vbb.order(ByteOrder.nativeOrder());
			vertexBuffer = vbb.asFloatBuffer();
		}

		vertexBuffer.rewind();
		return vertexBuffer;
	}
	
	public FloatBuffer getCornerBuffer() {
		
		// Eight floats, x then y for corner0 to corner3, with the position reset to zero for
		// glVertexPointer.
		FloatBuffer localBuffer = ensureBuffer(8);
		
		localBuffer.put(corner0.x);
		localBuffer.put(corner0.y);

		localBuffer.put(corner1.x);
		localBuffer.put(corner1.y);

		localBuffer.put(corner2.x);
		localBuffer.put(corner2.y);

		localBuffer.put(corner3.x);
		localBuffer.put(corner3.y);

		localBuffer.position(0);
		return localBuffer;
	}
	
	public PointF[] getCorners() {
		
		PointF[] result = {corner0, corner1, corner2, corner3};
		
		return result;
	}
}
