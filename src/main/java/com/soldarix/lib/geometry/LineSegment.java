/*
 * Holds a segment as two PointF references and answers its length, direction and normal, and which
 * side of the segment's infinite line a point lies on.
 */
package com.soldarix.lib.geometry;

import android.graphics.PointF;

public class LineSegment {

	public PointF start;
	public PointF end;

	/**
	 * Dot product of the normal (dy, -dx) with point minus start; for start (0,0), end (1,0) and
	 * point (0,1) it gives -1, so isRightOf is true.
	 */
	private float sideOf(PointF point) {

		PointF normal = normal();

		PointF origin = new PointF(point.x - start.x, point.y - start.y);
		float side = (normal.x * origin.x) + (normal.y * origin.y);

		return side;
	}
	
	public float length() {
		
		return GeometryUtils.distance(start, end);
	}

	public boolean isLeftOf(PointF point) {

		float side = sideOf(point);

		if (side > 0)
			return true;
		return false;
	}

	public PointF direction() {

		PointF dir = new PointF(end.x - start.x, end.y - start.y);

		return dir;
	}

	public boolean isRightOf(PointF point) {

		float side = sideOf(point);

		if (side < 0)
			return true;
		return false;
	}
	
	public PointF normal() {
		
		PointF dir = direction();
		PointF normal = new PointF(dir.y, -1 * dir.x);
		
		return normal;
	}
	
	public boolean isOn(PointF point) {

		float side = sideOf(point);

		if (side == 0)
			return true;
		return false;
	}

	public LineSegment() {

		start = new PointF(0, 0);
		end = new PointF(0, 0);
	}

	public LineSegment(PointF _start, PointF _end) {

		start = _start;
		end = _end;
	}
}
