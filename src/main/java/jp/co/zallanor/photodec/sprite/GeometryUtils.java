package jp.co.zallanor.photodec.sprite;

import android.graphics.PointF;

import engine.gl.geom.ItemTransform;
import engine.gl.geom.Region;
import engine.gl.geom.Size;
import engine.gl.scene.Engine;
import engine.gl.scene.ItemGroup;

public class GeometryUtils {
	
	/**
	 * Bounds are strict, so a point exactly on an edge is off the canvas. A null canvas always
	 * gives false.
	 */
	public static boolean isPointOnCanvas(ItemGroup canvas, ItemTransform point) {
		boolean ret = false;
		if (canvas != null) {
			ItemTransform p = canvas.mapPoint(point);
			if (p.x > 0 && p.y > 0 && p.x < canvas.getSize().width && p.y < canvas.getSize().height) {
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * Refinement widens only the right and bottom edges; x or y of 0 or less is still rejected.
	 */
	public static boolean isPointNearCanvas(ItemGroup canvas, ItemTransform point, float refinement) {
		boolean ret = false;
		if (canvas != null) {
			ItemTransform p = canvas.mapPoint(point);
			if (p.x > 0 && p.y > 0 && p.x < canvas.getSize().width + refinement && p.y < canvas.getSize().height + refinement) {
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
	public static boolean isPointInsideBounds(ItemTransform p) {
		Size bounds = Engine.getInstance().getBounds();
		return Region.create(ItemTransform.origin(), bounds).contains(p.x, p.y);
	}
	

	/**
	 * points must hold at most four entries, since vertices1 has four slots. The second polygon is
	 * the full screen rectangle.
	 */
	public static boolean isNotOverlapping(ItemTransform[] points) {
		boolean overlapping = false;
		PointF[] vertices1 = new PointF[4];
		PointF[] vertices2 = new PointF[4];
		
		for (int i = 0, len = points.length; i < len; i++) {
			vertices1[i] = new PointF(points[i].x, points[i].y);
		}

		vertices2[0] = new PointF(0, 0);
		vertices2[1] = new PointF(Engine.getInstance().getScreenSize().width, 0);
		vertices2[2] = new PointF(Engine.getInstance().getScreenSize().width, Engine.getInstance().getScreenSize().height);
		vertices2[3] = new PointF(0, Engine.getInstance().getScreenSize().height);

		overlapping = com.soldarix.lib.geometry.GeometryUtils.polygonsOverlap(vertices1, vertices2);

		return !overlapping;
	}
	
	/**
	 * Corner order is (0,h), (w,h), (w,0), (0,0).
	 */
	public static ItemTransform[] getCanvasCorners() {
		Size bnds = Engine.getInstance().getBounds();
		return new ItemTransform[] {ItemTransform.create(0, bnds.height), ItemTransform.create(bnds.width, bnds.height), 
									ItemTransform.create(bnds.width, 0), ItemTransform.create(0, 0)};
	}
	
	public static PointF[] toPointFs(ItemTransform[] points) {
		int len = points.length;
		PointF[] ps = new PointF[len];
		for (int i = 0; i < len; i++) {
			ps[i] = new PointF(points[i].x, points[i].y);
		}
		return ps;
	}
	
	/**
	 * Keeps the first two matches in array order and returns null if fewer than two match. The
	 * same rule holds for the three filters below.
	 */
	public static HookVertex[] filterYAtLeast(HookVertex[] hs, float min) {
		HookVertex[] ret = new HookVertex[2];
		int i = 0;
		for (HookVertex h : hs) {
			if (h.y >= min) {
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
			if (h.y <= max) {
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
			if (h.x <= max) {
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
			if (h.x >= min) {
				ret[i] = h;
				i++;
				if (i == 2) return ret;
			}
		}
		return null;
	}
	
	/**
	 * Returns null for an empty array. Ties keep the earliest vertex.
	 */
	public static HookVertex findMinY(HookVertex[] hs) {
		float min = Float.MAX_VALUE;
		HookVertex r = null;
		for (HookVertex h : hs) {
			r = h.y < min ? h : r;
			min = h.y < min ? h.y : min;
		}
		return r;
	}
	
	public static HookVertex findMaxY(HookVertex[] hs) {
		// Starts at -Float.MAX_VALUE, because Float.MIN_VALUE is the smallest positive float, not
		// the most negative.
		float max = -Float.MAX_VALUE;
		HookVertex r = null;
		for (HookVertex h : hs) {
			r = h.y > max ? h : r;
			max = h.y > max ? h.y : max;
		}
		return r;
	}
	
	public static HookVertex findMinX(HookVertex[] hs) {
		float min = Float.MAX_VALUE;
		HookVertex r = null;
		for (HookVertex h : hs) {
			r = h.x < min ? h : r;
			min = h.x < min ? h.x : min;
		}
		return r;
	}
	
	public static HookVertex findMaxX(HookVertex[] hs) {
		float max = -Float.MAX_VALUE;
		HookVertex r = null;
		for (HookVertex h : hs) {
			r = h.x > max ? h : r;
			max = h.x > max ? h.x : max;
		}
		return r;
	}
	
}
