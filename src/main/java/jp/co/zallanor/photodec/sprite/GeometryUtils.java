/*
 * Static geometry checks and vertex searches over points whose a_3 and b_3 fields serve as x and
 * y, as the conversions to PointF(x, y) show. Bounds checks map a point through a canvas or test
 * it against Engine's bounds or screen size. The HookVertex helpers either keep the first two
 * vertices past a threshold or pick the single extreme vertex on one axis.
 */
package jp.co.zallanor.photodec.sprite;

import android.graphics.PointF;

import a.a.m.f;
import a.a.m.g;
import a.a.m.i;
import engine.gl.scene.Engine;

public class GeometryUtils {
	
	public static boolean isPointOnCanvas(a.a.g.i canvas, f point) {
		boolean ret = false;
		if (canvas != null) {
			f p = canvas.mapPoint(point);
			// Comparisons are strict, so a point mapped exactly onto an edge is off the canvas:
			// with width 100, x = 100 or x = 0 gives false.
			if (p.a_3 > 0 && p.b_3 > 0 && p.a_3 < canvas.am().a && p.b_3 < canvas.am().b) {
				ret = true;
			}
		}
		return ret;
	}
	
	public static boolean isPointNearCanvas(a.a.g.i canvas, f point, float refinement) {
		boolean ret = false;
		if (canvas != null) {
			f p = canvas.mapPoint(point);
			// Only the right and bottom limits are widened; left and top stay strict at zero. With
			// width 100 and refinement 10, x = 105 passes while x = -1 still fails.
			if (p.a_3 > 0 && p.b_3 > 0 && p.a_3 < canvas.am().a + refinement && p.b_3 < canvas.am().b + refinement) {
				ret = true;
			}
		}
		return ret;
	}
	
	
	/**
	 * see if the specified point is inside the engine's bounds, measured from the origin.
	 * @param p 
	 * 		   the point to be consider
	 */
	public static boolean isPointInsideBounds(f p) {
		i bounds = Engine.getInstance().getBounds();
		return g.a(f.d(), bounds).a(p.a_3, p.b_3);
	}

	/**
	 * A hook vertex is usable when it lies inside the engine's bounds.
	 */
	public static boolean isVertexUsable(HookVertex v) {
		return isPointInsideBounds(v);
	}
	

	/**
	 * points must have no more than four entries, because vertices1 is fixed at four slots. They
	 * are tested against the rectangle from (0,0) to the screen size, and the method returns true
	 * when polygonsOverlap reports no overlap.
	 */
	public static boolean isNotOverlapping(f[] points) {
		boolean overlapping = false;
		PointF[] vertices1 = new PointF[4];
		PointF[] vertices2 = new PointF[4];
		
		for (int i = 0, len = points.length; i < len; i++) {
			vertices1[i] = new PointF(points[i].a_3, points[i].b_3);
		}

		vertices2[0] = new PointF(0, 0);
		vertices2[1] = new PointF(Engine.getInstance().getScreenSize().a, 0);
		vertices2[2] = new PointF(Engine.getInstance().getScreenSize().a, Engine.getInstance().getScreenSize().b);
		vertices2[3] = new PointF(0, Engine.getInstance().getScreenSize().b);

		overlapping = com.soldarix.lib.geometry.GeometryUtils.polygonsOverlap(vertices1, vertices2);

		return !overlapping;
	}
	
	/**
	 * Corners come in the order (0,h), (w,h), (w,0), (0,0); bounds of 480 by 800 give (0,800),
	 * (480,800), (480,0), (0,0).
	 */
	public static f[] getCanvasCorners() {
		i bnds = Engine.getInstance().getBounds();
		return new f[] {f.c(0, bnds.b), f.c(bnds.a, bnds.b), 
									f.c(bnds.a, 0), f.c(0, 0)};
	}
	
	public static PointF[] toPointFs(f[] points) {
		int len = points.length;
		PointF[] ps = new PointF[len];
		for (int i = 0; i < len; i++) {
			ps[i] = new PointF(points[i].a_3, points[i].b_3);
		}
		return ps;
	}
	
	/**
	 * Keeps the first two vertices in array order and returns null when fewer than two match. With
	 * y values 5, 1, 7, 9 and min 6, the vertices at 7 and 9 are returned; with min 8, only one
	 * matches, so the result is null.
	 */
	public static HookVertex[] filterYAtLeast(HookVertex[] hs, float min) {
		HookVertex[] ret = new HookVertex[2];
		int i = 0;
		for (HookVertex h : hs) {
			if (h.b_3 >= min) {
				ret[i] = h;
				i++;
				if (i == 2) return ret;
			}
		}
		return null;
	}
	
	public static HookVertex[] filterYAtMost(HookVertex[] hs, float max) {
		HookVertex[] ret = new HookVertex[2];
		int i = 0;
		for (HookVertex h : hs) {
			if (h.b_3 <= max) {
				ret[i] = h;
				i++;
				if (i == 2) return ret;
			}
		}
		return null;
	}
	
	public static HookVertex[] filterXAtMost(HookVertex[] hs, float max) {
		HookVertex[] ret = new HookVertex[2];
		int i = 0;
		for (HookVertex h : hs) {
			if (h.a_3 <= max) {
				ret[i] = h;
				i++;
				if (i == 2) return ret;
			}
		}
		return null;
	}
	
	public static HookVertex[] filterXAtLeast(HookVertex[] hs, float min) {
		HookVertex[] ret = new HookVertex[2];
		int i = 0;
		for (HookVertex h : hs) {
			if (h.a_3 >= min) {
				ret[i] = h;
				i++;
				if (i == 2) return ret;
			}
		}
		return null;
	}
	
	/**
	 * Strict comparison keeps the earliest vertex on ties, and an empty array returns null.
	 */
	public static HookVertex findMinY(HookVertex[] hs) {
		float min = Float.MAX_VALUE;
		HookVertex r = null;
		for (HookVertex h : hs) {
			r = h.b_3 < min ? h : r;
			min = h.b_3 < min ? h.b_3 : min;
		}
		return r;
	}
	
	public static HookVertex findMaxY(HookVertex[] hs) {
		// Starts from -Float.MAX_VALUE rather than Float.MIN_VALUE, which is positive and would
		// skip vertices with negative y.
		float max = -Float.MAX_VALUE;
		HookVertex r = null;
		for (HookVertex h : hs) {
			r = h.b_3 > max ? h : r;
			max = h.b_3 > max ? h.b_3 : max;
		}
		return r;
	}
	
	public static HookVertex findMinX(HookVertex[] hs) {
		float min = Float.MAX_VALUE;
		HookVertex r = null;
		for (HookVertex h : hs) {
			r = h.a_3 < min ? h : r;
			min = h.a_3 < min ? h.a_3 : min;
		}
		return r;
	}
	
	public static HookVertex findMaxX(HookVertex[] hs) {
		float max = -Float.MAX_VALUE;
		HookVertex r = null;
		for (HookVertex h : hs) {
			r = h.a_3 > max ? h : r;
			max = h.a_3 > max ? h.a_3 : max;
		}
		return r;
	}
	
}
