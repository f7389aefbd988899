// Stand-in for the 2D engine (outside code, not available): the director. It draws without OpenGL: the running
// scene is painted on a Bitmap of the surface size (GL space: origin at the bottom left), on the main looper, once
// per animation interval while running and whenever the GL view draws or b(GL10) asks. Its GL10 does nothing but
// glReadPixels, which reads that Bitmap as GL returns pixels (bottom row first).
package a.a.g;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

import a.a.m.f;

public class c {
	/** The current activity. */
	public static Activity r_2;
	/** The GL of the render thread. */
	public static GL10 v = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				switch (method.getName()) {
				case "glReadPixels":
					l().readPixels((Integer) args[0], (Integer) args[1], (Integer) args[2], (Integer) args[3],
							(ByteBuffer) args[6]);
					return null;
				case "equals":
					return proxy == args[0];
				case "hashCode":
					return System.identityHashCode(proxy);
				case "toString":
					return "GL10 of the engine stand-in";
				default:
					return method.getReturnType() == int.class ? Integer.valueOf(0)
							: method.getReturnType() == boolean.class ? Boolean.FALSE : null;
				}
			});

	private static c shared;

	a.a.e.d scene;
	private View view;
	private float width, height;
	private Bitmap surface;
	private Canvas canvas;
	private int orientation;
	private boolean showFps;
	private float interval = 1 / 60f;
	private boolean running;
	private Handler handler;
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (running) {
				b(v);
				handler.postDelayed(this, Math.max(1, (long) (interval * 1000)));
			}
		}
	};

	public static synchronized c l() {
		if (shared == null) {
			shared = new c();
		}
		return shared;
	}

	/** The activity. */
	public Activity b() {
		return r_2;
	}

	/** Attaches the GL view; until it is laid out the surface takes the display's size. */
	public void b(View view) {
		this.view = view;
		if (width == 0 || height == 0) {
			DisplayMetrics metrics = view.getResources().getDisplayMetrics();
			a(metrics.widthPixels, metrics.heightPixels);
		}
	}

	/** The size of the GL space. */
	public a.a.m.i m() {
		return n();
	}

	/** The size of the display, here the surface's. */
	public a.a.m.i o() {
		return n();
	}

	/** The surface size. */
	public a.a.m.i n() {
		return a.a.m.i.a(width, height);
	}

	/** Sets the surface size. */
	public synchronized void a(float width, float height) {
		this.width = width;
		this.height = height;
		surface = null;
		canvas = null;
	}

	/** Screen (view) point to GL point. */
	public f a(f point) {
		return f.c(point.a_3, height - point.b_3);
	}

	/** GL point to screen (view) point. */
	public f b(f point) {
		return f.c(point.a_3, height - point.b_3);
	}

	public void b(boolean showFps) {
		this.showFps = showFps;
	}

	/** Sets the animation interval, in seconds. */
	public void b(float interval) {
		this.interval = interval;
	}

	/** Sets the device orientation (Configuration.ORIENTATION_*). */
	public void d(int orientation) {
		this.orientation = orientation;
	}

	public int e() {
		return orientation;
	}

	/** Runs the scene. */
	public void a(a.a.e.d scene) {
		y();
		this.scene = scene;
		z();
	}

	/** Pauses the frames. */
	public void y() {
		running = false;
		if (handler != null) {
			handler.removeCallbacks(frame);
		}
	}

	/** Resumes the frames. */
	public void z() {
		if (!running && scene != null) {
			running = true;
			handler = new Handler(Looper.getMainLooper());
			handler.post(frame);
		}
	}

	/** Ends: drops the scene and the view. */
	public void D() {
		y();
		scene = null;
		view = null;
	}

	/** Draws the scene now. */
	public synchronized void b(GL10 gl) {
		Canvas target = canvas();
		if (target != null) {
			surface.eraseColor(Color.BLACK);
			if (scene != null) {
				scene.a_(gl);
			}
		}
	}

	/** The canvas on the surface, in GL space; null without a surface size. */
	public synchronized Canvas canvas() {
		if (canvas == null && width >= 1 && height >= 1) {
			surface = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(surface);
			canvas.translate(0, (int) height);
			canvas.scale(1, -1);
		}
		return canvas;
	}

	/** The surface as last drawn. */
	public synchronized Bitmap surface() {
		return surface;
	}

	private synchronized void readPixels(int x, int y, int w, int h, ByteBuffer pixels) {
		if (surface == null) {
			return;
		}
		int stride = surface.getRowBytes();
		ByteBuffer all = ByteBuffer.allocate(stride * surface.getHeight());
		surface.copyPixelsToBuffer(all);
		ByteBuffer out = pixels.duplicate();
		int count = Math.min(w, surface.getWidth() - x) * 4;
		for (int row = 0; row < h && y + row < surface.getHeight(); row++) {
			out.position(row * w * 4);
			out.put(all.array(), (surface.getHeight() - 1 - y - row) * stride + x * 4, count);
		}
	}
}
