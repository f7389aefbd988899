/*
 * Draws points, lines, circles, Bezier curves and outlines through OpenGL ES 1.x vertex arrays.
 * Each draw method fills one static direct float buffer from ensureBuffer with x,y pairs, points
 * the vertex array at it and makes one glDrawArrays call. Around that call it switches off 2D
 * texturing and the texture-coordinate and color arrays, then switches them back on, so callers
 * should have them enabled and will find them enabled afterwards. The vertex array itself is never
 * enabled here.
 */
package com.soldarix.lib.geometry;

import android.graphics.PointF;
import android.graphics.RectF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GlShapeRenderer {

	/**
	 * Shared by every draw method; its contents last only until the next draw call.
	 */
	private static FloatBuffer vertexBuffer;

	/**
	 * Grows only when a request exceeds the current capacity and never shrinks, so a smaller
	 * request reuses the larger buffer.
	 */
	private static FloatBuffer ensureBuffer(int floatCount) {

		if (vertexBuffer == null || vertexBuffer.capacity() < floatCount) {

			ByteBuffer vbb = ByteBuffer.allocateDirect(floatCount * 4);
			vbb.order(ByteOrder.nativeOrder());
			vertexBuffer = vbb.asFloatBuffer();
		}

		// Puts the write position back at the first float; glVertexPointer later reads from the
		// position that each method resets to zero.
		vertexBuffer.rewind();
		return vertexBuffer;
	}

	public static void drawPoint(GL10 gl, PointF P) {

		FloatBuffer localBuffer = ensureBuffer(2);

		localBuffer.put(P.x);
		localBuffer.put(P.y);
		localBuffer.position(0);

		gl.glDisable(gl.GL_TEXTURE_2D);

		gl.glDisableClientState(gl.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(gl.GL_COLOR_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, localBuffer);
		gl.glDrawArrays(GL10.GL_POINTS, 0, 1);
		gl.glEnableClientState(gl.GL_COLOR_ARRAY);
		gl.glEnableClientState(gl.GL_TEXTURE_COORD_ARRAY);

		gl.glEnable(gl.GL_TEXTURE_2D);

	}

	public static void drawCircle(GL10 gl, PointF center, float radius,
			float startingAngle, int numberOfSegments, boolean filled) {

		// Room for numberOfSegments + 2 vertices: numberOfSegments + 1 ring points, then the
		// center; 4 segments need 12 floats.
		FloatBuffer localBuffer = ensureBuffer((numberOfSegments + 2) * 2);

		// when filled, the strip also runs on to the center point
		int extraVertices = 1;
		if (filled)
			extraVertices = 2;

		// With zero segments the step is infinite and every vertex becomes NaN.
		float segmentAngle = ((float) Math.PI * 2) / numberOfSegments;
		float currentAngle;

		// The inclusive bound repeats the start point at a full turn, closing the ring without
		// GL_LINE_LOOP; startingAngle is in radians.
		for (int i = 0; i <= numberOfSegments; i++) {

			currentAngle = segmentAngle * i;

			float x = (float) (radius * Math.cos(currentAngle + startingAngle) + center.x);
			float y = (float) (radius * Math.sin(currentAngle + startingAngle) + center.y);

			localBuffer.put(x);
			localBuffer.put(y);
		}

		localBuffer.put(center.x);
		localBuffer.put(center.y);

		localBuffer.position(0);

		gl.glDisable(gl.GL_TEXTURE_2D);

		gl.glDisableClientState(gl.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(gl.GL_COLOR_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, localBuffer);
		// When unfilled, the center written last is not drawn.
		gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, numberOfSegments + extraVertices);
		gl.glEnableClientState(gl.GL_COLOR_ARRAY);
		gl.glEnableClientState(gl.GL_TEXTURE_COORD_ARRAY);

		gl.glEnable(gl.GL_TEXTURE_2D);

	}

	public static void drawLine(GL10 gl, PointF start, PointF end) {

		FloatBuffer localBuffer = ensureBuffer(4);

		localBuffer.put(start.x);
		localBuffer.put(start.y);

		localBuffer.put(end.x);
		localBuffer.put(end.y);

		localBuffer.position(0);

		gl.glDisable(gl.GL_TEXTURE_2D);

		gl.glDisableClientState(gl.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(gl.GL_COLOR_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, localBuffer);
		gl.glDrawArrays(GL10.GL_LINES, 0, 2);
		gl.glEnableClientState(gl.GL_COLOR_ARRAY);
		gl.glEnableClientState(gl.GL_TEXTURE_COORD_ARRAY);

		gl.glEnable(gl.GL_TEXTURE_2D);

	}

	public static void drawQuadraticCurve(GL10 gl, PointF p1, PointF p2,
			PointF p3, int segments) {

		FloatBuffer localBuffer = ensureBuffer((segments + 1) * 2);

		float t = 0;
		float a = 1 / (float) segments;

		// Samples t = 0 up to (segments - 1)/segments; for segments = 2 that gives p1, then
		// 0.25*p1 + 0.5*p2 + 0.25*p3.
		for (int k = 0; k < segments; k++) {

			float x = (float) Math.pow(1 - t, 2) * p1.x + 2 * (1 - t) * t
					* p2.x + t * t * p3.x;
			float y = (float) Math.pow(1 - t, 2) * p1.y + 2 * (1 - t) * t
					* p2.y + t * t * p3.y;

			localBuffer.put(x);
			localBuffer.put(y);

			t += a;
		}

		// Appended directly rather than evaluated at t = 1, so drift in the summed t cannot leave
		// the curve short of p3.
		localBuffer.put(p3.x);
		localBuffer.put(p3.y);

		localBuffer.position(0);

		gl.glDisable(gl.GL_TEXTURE_2D);

		gl.glDisableClientState(gl.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(gl.GL_COLOR_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, localBuffer);
		gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, segments + 1);
		gl.glEnableClientState(gl.GL_COLOR_ARRAY);
		gl.glEnableClientState(gl.GL_TEXTURE_COORD_ARRAY);

		gl.glEnable(gl.GL_TEXTURE_2D);

	}

	public static void drawCubicCurve(GL10 gl, PointF anchor1, PointF control1,
			PointF control2, PointF anchor2, int segments) {

		FloatBuffer localBuffer = ensureBuffer((segments + 1) * 2);

		float t = 0;
		float a = 1 / (float) segments;

		// Same sampling as drawQuadraticCurve with cubic Bernstein weights; t = 0 yields anchor1,
		// and anchor2 is appended after the loop.
		for (int k = 0; k < segments; k++) {

			float x = (float) Math.pow((1 - t), 3) * anchor1.x + 3
					* (float) Math.pow((1 - t), 2) * t * control1.x + 3 * (1 - t) * t
					* t * control2.x + t * t * t * anchor2.x;
			float y = (float) Math.pow((1 - t), 3) * anchor1.y + 3
					* (float) Math.pow((1 - t), 2) * t * control1.y + 3 * (1 - t) * t
					* t * control2.y + t * t * t * anchor2.y;

			localBuffer.put(x);
			localBuffer.put(y);

			t += a;
		}

		localBuffer.put(anchor2.x);
		localBuffer.put(anchor2.y);

		localBuffer.position(0);

		gl.glDisable(gl.GL_TEXTURE_2D);

		gl.glDisableClientState(gl.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(gl.GL_COLOR_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, localBuffer);
		gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, segments + 1);
		gl.glEnableClientState(gl.GL_COLOR_ARRAY);
		gl.glEnableClientState(gl.GL_TEXTURE_COORD_ARRAY);

		gl.glEnable(gl.GL_TEXTURE_2D);

	}

	public static void drawRect(GL10 gl, RectF rect) {

		// Listed in order round the rectangle, so the closed loop traces its edges without
		// crossing.
		PointF[] corners = { new PointF(rect.left, rect.top),
				new PointF(rect.right, rect.top),
				new PointF(rect.right, rect.bottom),
				new PointF(rect.left, rect.bottom) };

		drawPolyline(gl, corners, corners.length, true);
	}

	public static void drawRotatedRect(GL10 gl, RotatedRect rect) {

		// rectCorners returns the corners at half-size offsets (-,-), (+,-), (+,+), (-,+) from the
		// center in the rotated frame, which also goes round the rectangle.
		PointF[] corners = { rect.corner0, rect.corner1, rect.corner2,
				rect.corner3 };
		drawPolyline(gl, corners, corners.length, true);
	}

	public static void drawPoints(GL10 gl, PointF[] points, int count) {

		// Only the first count points are drawn; a count beyond the array length throws while the
		// buffer is being filled.
		FloatBuffer localBuffer = ensureBuffer(count * 2);

		for (int i = 0; i < count; i++) {

			localBuffer.put(points[i].x);
			localBuffer.put(points[i].y);
		}

		localBuffer.position(0);

		gl.glDisable(gl.GL_TEXTURE_2D);

		gl.glDisableClientState(gl.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(gl.GL_COLOR_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, localBuffer);
		gl.glDrawArrays(GL10.GL_POINTS, 0, count);
		gl.glEnableClientState(gl.GL_COLOR_ARRAY);
		gl.glEnableClientState(gl.GL_TEXTURE_COORD_ARRAY);
		
		gl.glEnable(gl.GL_TEXTURE_2D);
	}

	public static void drawPolyline(GL10 gl, PointF[] points, int count,
			boolean closed) {

		FloatBuffer localBuffer = ensureBuffer(count * 2);

		for (int i = 0; i < count; i++) {

			localBuffer.put(points[i].x);
			localBuffer.put(points[i].y);
		}

		localBuffer.position(0);

		gl.glDisable(gl.GL_TEXTURE_2D);

		gl.glDisableClientState(gl.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(gl.GL_COLOR_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, localBuffer);
		// GL_LINE_LOOP adds the edge from the last point back to the first.
		if (closed)
			gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, count);
		else
			gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, count);
		gl.glEnableClientState(gl.GL_COLOR_ARRAY);
		gl.glEnableClientState(gl.GL_TEXTURE_COORD_ARRAY);
		
		gl.glEnable(gl.GL_TEXTURE_2D);
	}
}
