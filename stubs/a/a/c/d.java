// Stand-in for the 2D engine (outside code, not available): the touch dispatcher. Touches are queued to the main
// looper (the GL thread of the engine) and handed to the touch-enabled layers of the running scene as began (down),
// moved, ended (up) or cancelled; a layer that answers true to began (a menu on one of its items) takes that gesture
// alone.
package a.a.c;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import a.a.e.b;

public class d {
	private static d shared;

	private final List<b> layers = new CopyOnWriteArrayList<b>();
	private b owner;

	public static synchronized d b() {
		if (shared == null) {
			shared = new d();
		}
		return shared;
	}

	/** Registers a layer; first ones are served first. */
	public void add(b layer, boolean first) {
		layers.remove(layer);
		layers.add(first ? 0 : layers.size(), layer);
	}

	public void remove(b layer) {
		layers.remove(layer);
	}

	/** Queues a touch. */
	public void a(MotionEvent event) {
		final MotionEvent touch = MotionEvent.obtain(event);
		new Handler(Looper.getMainLooper()).post(() -> dispatch(touch));
	}

	/** Removes all layers. */
	public void f() {
		layers.clear();
		owner = null;
	}

	private void dispatch(MotionEvent event) {
		int action = event.getActionMasked();
		boolean down = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN;
		if (action == MotionEvent.ACTION_DOWN) {
			owner = null;
		}
		for (b layer : owner != null ? List.of(owner) : layers) {
			if (!layer.running()) {
				continue;
			}
			if (down) {
				if (layer.a(event) && action == MotionEvent.ACTION_DOWN) {
					owner = layer;
					break;
				}
			} else if (action == MotionEvent.ACTION_MOVE) {
				layer.b(event);
			} else if (action == MotionEvent.ACTION_CANCEL) {
				layer.d(event);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
				layer.c(event);
			}
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			owner = null;
		}
	}
}
