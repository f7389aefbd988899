package com.soldarix.lib.geometry;

import android.graphics.PointF;

// This class implements various simple geometric computations

public class GeometryUtils {

	public static float distance(PointF p1, PointF p2) {

		float dx = p1.x - p2.x;
		float dy = p1.y - p2.y;

		float result = (float) Math.sqrt(dx * dx + dy * dy);
		return result;
	}

	// Computes the distance from a point to the line through a line segment

	public static float distanceToLine(PointF point, LineSegment line) {

		float x = point.x;
		float y = point.y;
		float x1 = line.start.x;
		float y1 = line.start.y;
		float x2 = line.end.x;
		float y2 = line.end.y;
		float result;

		// A vertical line has no slope, so the distance is just the horizontal gap. For example,
		// x1 = 3 and point x = 1 gives 2.
		if (x2 == x1)
			result = point.x >= x1 ? x - x1 : x1 - x;
		else {

			float m = (y2 - y1) / (x2 - x1);

			// Distance to y = m(x - x1) + y1. With m = 1 through (0,0) and point (0,2), |0 - 2| /
			// sqrt(2) gives about 1.41.
			result = (float) (Math.abs(m * x - y - m * x1 + y1) / Math.sqrt(1 + m * m));
		}

		return result;
	}

	// This function computes the angle between a line segment and the
	// horizontal axis. It returns the angle in degrees

	public static float angle(LineSegment line) {

		PointF p1 = line.start;
		PointF p2 = line.end;
		float result = 0;

		// if point B is above point A
		if (p2.y < p1.y) {
			// Smaller y is higher on screen. acos gives 0 to 180 here, and the else branch maps to
			// 180 to 360. Coincident ends give 0/0, which is NaN.
			double upper;
			upper = p2.x - p1.x;
			double lower;
			lower = Math.pow(p1.x - p2.x, 2);
			lower += Math.pow(p1.y - p2.y, 2);
			lower = Math.sqrt(lower);

			double pi = 3.14;
			result = (float) (Math.acos(upper / lower) * 180 / pi);
		} else {

			double upper;
			upper = p2.x - p1.x;
			double lower;
			lower = Math.pow(p1.x - p2.x, 2);
			lower += Math.pow(p1.y - p2.y, 2);
			lower = Math.sqrt(lower);

			double pi = 3.14;
			result = (float) (360 - Math.acos(upper / lower) * 180 / pi);
		}

		return result;
	}

	// This function takes an origin point, an angle and a length
	// and returns a shifted point
	// The angle must be in degrees

	public static PointF offsetPolar(PointF from, float angle, float magnitude) {

		// Angle 0 points up (negative y) and 90 points right, increasing clockwise. The shift is
		// rounded to whole units.
		float angle_rad = (-1 * (3.14f) * (angle - 90f)) / (180f);
		float x2 = (float) Math.round(magnitude * Math.cos(angle_rad));
		float y2 = (float) Math.round(-1 * magnitude * Math.sin(angle_rad));
		PointF shift = new PointF(x2, y2);

		PointF result = new PointF(from.x + shift.x, from.y + shift.y);
		return result;
	}

	// Checks if two line segments intersect

	public static boolean segmentsIntersect(PointF A, PointF B, PointF C, PointF D) {

		boolean result;
		float ua;
		float ub;
		float ax = A.x;
		float ay = A.y;
		float bx = B.x;
		float by = B.y;
		float cx = C.x;
		float cy = C.y;
		float dx = D.x;
		float dy = D.y;

		// A zero denominator means the segments are parallel or collinear.
		float denom = ((bx - ax) * (dy - cy)) - ((by - ay) * (dx - cx));

		if (denom != 0) {

			if (cx == dx) {

				// vertical second segment: the first one must reach its x within the second one's y span
				ua = (cx - ax) / (bx - ax);
				ub = (ay + ua * (by - ay) - cy) / (dy - cy);
				result = (ua >= 0 && ua <= 1 && ub >= 0 && ub <= 1) ? true
						: false;
			} else {

				ua = ((dy - cy) * (cx - ax)) - ((dx - cx) * (cy - ay));
				ua /= denom;

				// ua is the fraction along AB. ub is then taken from x alone, which is valid
				// because the second segment is not vertical here.
				if (ua >= 0 && ua <= 1) {

					ub = (ax + ua * (bx - ax) - cx) / (dx - cx);
					result = (ub >= 0 && ub <= 1) ? true : false;
				} else
					result = false;
			}
		} else if (ax == bx) {

			// Both segments are vertical here, so they need a shared x and overlapping y ranges.
			result = cx == ax && Math.max(cy, dy) >= Math.min(ay, by)
					&& Math.min(cy, dy) <= Math.max(ay, by);
		} else {

			// parallel segments: the second one must lie on the first one's line, with both ends
			// within its x span
			ua = (cx - ax) / (bx - ax);
			ub = (dx - ax) / (bx - ax);

			result = ((cx - ax) * (by - ay) == (cy - ay) * (bx - ax)
					&& ua >= 0 && ua <= 1 && ub >= 0 && ub <= 1) ? true : false;
		}

		return result;
	}

	/**
	 * The point is inside when it lies on the same side of all four edges. The corners must go
	 * round in one consistent order, and points on an edge count as inside.
	 */
	public static boolean isInsideQuad(PointF pnt, PointF p1, PointF p2,
			PointF p3, PointF p4) {

		boolean side1 = (pnt.y - p1.y) * (p2.x - p1.x) - (pnt.x - p1.x)
				* (p2.y - p1.y) >= 0;
		boolean side2 = (pnt.y - p2.y) * (p3.x - p2.x) - (pnt.x - p2.x)
				* (p3.y - p2.y) >= 0;
		boolean side3 = (pnt.y - p3.y) * (p4.x - p3.x) - (pnt.x - p3.x)
				* (p4.y - p3.y) >= 0;
		boolean side4 = (pnt.y - p4.y) * (p1.x - p4.x) - (pnt.x - p4.x)
				* (p1.y - p4.y) >= 0;

		return side1 && side2 && side3 && side4;
	}

	public static boolean intersects(LineSegment line1, LineSegment line2) {

		return segmentsIntersect(line1.start, line1.end, line2.start, line2.end);
	}

	/**
	 * Separating-axis test: it returns false at the first axis whose projections leave a gap.
	 */
	public static boolean polygonsOverlap(PointF[] firstPolygon,
			PointF[] secondPolygon) {

		final PointF[] p1 = firstPolygon;
		final PointF[] p2 = secondPolygon;
		PointF axis, edge;

		// separating axis candidates: edge vectors rotated by 90 degrees

		for (int i = 0, len = p1.length; i < len; i++) {

			int j = i + 1;
			if (j >= len) {
				j = 0;
			}
			edge = new PointF(p1[i].x - p1[j].x, p1[i].y - p1[j].y);
			axis = new PointF(-edge.y, edge.x);
			if (!overlapsOnAxis(p1, p2, axis))
				return false;
		}
		for (int i = 0, len = p2.length; i < len; i++) {
			int j = i + 1;
			if (j >= len) {
				j = 0;
			}
			edge = new PointF(p2[i].x - p2[j].x, p2[i].y - p2[j].y);
			axis = new PointF(-edge.y, edge.x);
			if (!overlapsOnAxis(p1, p2, axis))
				return false;
		}

		return true;
	}

	// Check if two projections overlap

	public static boolean overlapsOnAxis(PointF[] firstPolygon,
			PointF[] secondPolygon, PointF axis) {

		// With zero overlap, ranges that just touch still count as overlapping.
		final float overlap = 0;

		// calculate ranges
		float range1[] = projectRange(firstPolygon, axis);
		float range2[] = projectRange(secondPolygon, axis);
		float min1 = range1[0], max1 = range1[1];
		float min2 = range2[0], max2 = range2[1];

		if ((min1 + overlap) - max2 > 0)
			return false;
		if ((min2 - overlap) - max1 > 0)
			return false;

		return true;
	}

	// Project a set of points onto an axis. returns the shortest and longest
	// projection on the axis

	private static float[] projectRange(PointF[] points, PointF axis) {

		int length = points.length;
		float min, max, dotProduct;

		// The first point seeds both min and max, so an empty array throws.
		min = (points[0].x * axis.x) + (points[0].y * axis.y);
		max = min;
		for (int i = 1; i < length; i++) {

			dotProduct = (points[i].x * axis.x) + (points[i].y * axis.y);
			if (dotProduct < min)
				min = dotProduct;
			else if (dotProduct > max)
				max = dotProduct;
		}

		float[] result = { min, max };
		return result;
	}

	// Returns points of a rectangle's corners when given by it's center,
	// width, height, and an angle in degrees

	public static PointF[] rectCorners(PointF center, float width, float height,
			float angle) {

		PointF[] result = new PointF[4];

		PointF mmCorner, pmCorner, ppCorner, mpCorner;

		final float angleRad = 3.14f * angle / 180;

		ppCorner = new PointF();
		ppCorner.x = (float) (center.x + ((width / 2) * Math.cos(angleRad)) - ((height / 2) * Math
				.sin(angleRad)));
		ppCorner.y = (float) (center.y + ((height / 2) * Math.cos(angleRad)) + ((width / 2) * Math
				.sin(angleRad)));

		mpCorner = new PointF();
		mpCorner.x = (float) (center.x - ((width / 2) * Math.cos(angleRad)) - ((height / 2) * Math
				.sin(angleRad)));
		mpCorner.y = (float) (center.y + ((height / 2) * Math.cos(angleRad)) - ((width / 2) * Math
				.sin(angleRad)));

		pmCorner = new PointF();
		pmCorner.x = (float) (center.x + ((width / 2) * Math.cos(angleRad)) + ((height / 2) * Math
				.sin(angleRad)));
		pmCorner.y = (float) (center.y - ((height / 2) * Math.cos(angleRad)) + ((width / 2) * Math
				.sin(angleRad)));

		mmCorner = new PointF();
		mmCorner.x = (float) (center.x - ((width / 2) * Math.cos(angleRad)) + ((height / 2) * Math
				.sin(angleRad)));
		mmCorner.y = (float) (center.y - ((height / 2) * Math.cos(angleRad)) - ((width / 2) * Math
				.sin(angleRad)));

		// Corner order goes round the rectangle once, so the array can be drawn as a closed loop.
		result[0] = mmCorner;
		result[1] = pmCorner;
		result[2] = ppCorner;
		result[3] = mpCorner;

		return result;
	}

	// Angle between two vectors (in degrees)

	public static float angleBetween(PointF v1, PointF v2) {

		// acos of the normalized dot product gives 0 to pi. A zero-length vector yields NaN.
		float value = (float) Math.acos((v1.x * v2.x + v1.y * v2.y)
				/ ((float) (Math.sqrt(v1.x * v1.x + v1.y * v1.y)) * (float) Math
						.sqrt(v2.x * v2.x + v2.y * v2.y)));

		// Divides by radians per degree to convert to degrees.
		return value / 0.017453393f;
	}
	
	public static float angleBetween(LineSegment l1, LineSegment l2) {
		
		return angleBetween(l1.direction(), l2.direction());
	}
}
