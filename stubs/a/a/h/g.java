// Stand-in for the 2D engine (outside code, not available): drawing primitives, painted on the director's surface.
package a.a.h;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import javax.microedition.khronos.opengles.GL10;

import a.a.g.c;
import a.a.m.f;

public class g {
	/** Outlines the polygon of the first n points, in the current node's space. */
	public static void a(GL10 gl, f[] points, int n, boolean closed) {
		Canvas canvas = c.l().canvas();
		if (canvas == null || n < 2) {
			return;
		}
		Path path = new Path();
		path.moveTo(points[0].a_3, points[0].b_3);
		for (int k = 1; k < n; k++) {
			path.lineTo(points[k].a_3, points[k].b_3);
		}
		if (closed) {
			path.close();
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		// Fixed grey here and gl unused; the engine draws through gl in its current colour.
		paint.setColor(Color.rgb(153, 153, 153));
		canvas.drawPath(path, paint);
	}
}
