// Stand-in for the 2D engine (outside code, not available): the layer, a node that can take touches. The touch
// callbacks answer whether the layer takes the gesture alone.
package a.a.e;

import android.view.MotionEvent;

public class b extends a.a.g.i {
	public static b A() {
		return new b();
	}

	/** Enables or disables touches. */
	public void f(boolean enabled) {
		if (enabled) {
			a.a.c.d.b().add(this, false);
		} else {
			a.a.c.d.b().remove(this);
		}
	}

	/** Touch began. */
	public boolean a(MotionEvent event) {
		return false;
	}

	/** Touch moved. */
	public boolean b(MotionEvent event) {
		return false;
	}

	/** Touch ended. */
	public boolean c(MotionEvent event) {
		return false;
	}

	/** Touch cancelled. */
	public boolean d(MotionEvent event) {
		return false;
	}
}
