// Stand-in for the 2D engine (outside code, not available): a layer filled with one colour.
package a.a.e;

import android.graphics.Canvas;
import android.graphics.Paint;

import a.a.m.o;

public class a_2 extends b {
	private final Paint paint = new Paint();

	public a_2(o color, float width, float height) {
		paint.setColor(color.argb);
		b(width, height);
	}

	@Override
	protected void paint(Canvas canvas) {
		canvas.drawRect(0, 0, z_2.a, z_2.b, paint);
	}
}
