// Stand-in for the 2D engine (outside code, not available): the GL view, a plain View. It sizes the director's
// surface, shows the scene drawn on it, and hands its touches to the touch dispatcher.
package a.a.h;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import a.a.g.c;

public class aa extends View {
	public aa(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The GL thread pauses: nothing to do here. */
	public void u() {
	}

	/** The GL thread resumes: nothing to do here. */
	public void v() {
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		c.l().a(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		c.l().b(c.v);
		Bitmap surface = c.l().surface();
		if (surface != null) {
			canvas.drawBitmap(surface, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		a.a.c.d.b().a(event);
		return true;
	}
}
