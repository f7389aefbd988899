// Stand-in for the 2D engine (outside code, not available): a menu, a layer of items that takes the touches on
// them; an item is activated when the touch ends on it.
package a.a.f;

import android.view.MotionEvent;

import a.a.m.f;

public class a_2 extends a.a.e.b {
	private c pressed;

	private a_2(c[] items) {
		for (c item : items) {
			b(item);
		}
		a.a.c.d.b().add(this, true);
	}

	public static a_2 a(c[] items) {
		return new a_2(items);
	}

	private c itemAt(MotionEvent event) {
		f point = mapPoint(a.a.g.c.l().a(f.c(event.getX(), event.getY())));
		for (a.a.g.i item : aA()) {
			if (item instanceof c && item.aq().a(point.a_3, point.b_3)) {
				return (c) item;
			}
		}
		return null;
	}

	@Override
	public boolean a(MotionEvent event) {
		pressed = shown() ? itemAt(event) : null;
		if (pressed != null) {
			pressed.select(true);
		}
		return pressed != null;
	}

	@Override
	public boolean b(MotionEvent event) {
		if (pressed != null) {
			pressed.select(itemAt(event) == pressed);
		}
		return false;
	}

	@Override
	public boolean c(MotionEvent event) {
		c item = pressed;
		d(event);
		if (item != null && itemAt(event) == item) {
			item.activate();
		}
		return false;
	}

	@Override
	public boolean d(MotionEvent event) {
		if (pressed != null) {
			pressed.select(false);
		}
		pressed = null;
		return false;
	}
}
