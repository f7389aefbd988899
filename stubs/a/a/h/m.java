// Stand-in for the 2D engine (outside code, not available): a texture. Uploading it (a(GL10)) copies its bitmap, as
// GL would, so the caller may recycle the bitmap afterwards; f() is its GL name, 0 until uploaded.
package a.a.h;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

import a.a.g.c;

public class m implements z {
	private static int names;

	private y loader;
	private Bitmap pending;
	private Bitmap image;
	private int name;
	private a.a.m.i size = a.a.m.i.a(0, 0);

	/** The content size. */
	public a.a.m.i k() {
		return a.a.m.i.a(size.a, size.b);
	}

	public void a(a.a.m.i contentSize) {
		size = a.a.m.i.a(contentSize.a, contentSize.b);
	}

	/** The GL name, 0 while not loaded. */
	public int f() {
		return name;
	}

	/** Loads the texture if it waits for it. */
	public void l() {
		if (name == 0 && pending != null) {
			a(c.v);
		}
	}

	/** The handle under which the loader is registered, null without one. */
	public Object j() {
		return loader;
	}

	/** Sets the loader and runs it on this texture at once; null drops it. */
	public void a(y loader) {
		u.a().a(this.loader);
		this.loader = loader;
		if (loader != null) {
			u.a().add(loader);
			loader.a(this);
		}
	}

	/** Uploads the bitmap given last. */
	public void a(GL10 gl) {
		if (pending != null) {
			image = pending.copy(Bitmap.Config.ARGB_8888, false);
			pending = null;
			name = ++names;
		}
	}

	/** Releases the texture. */
	public void b(GL10 gl) {
		pending = null;
		image = null;
		name = 0;
	}

	public void a(Bitmap bitmap, a.a.m.i contentSize) {
		b(bitmap, contentSize, contentSize);
	}

	public void b(Bitmap bitmap, a.a.m.i imageSize, a.a.m.i contentSize) {
		pending = bitmap;
		a(contentSize);
		a(c.v);
	}

	/** The bitmap that the texture shows, null while not loaded. */
	public Bitmap bitmap() {
		return image;
	}

	/** The next power of two, at least n. */
	public static int a(int n) {
		int power = 1;
		while (power < n) {
			power <<= 1;
		}
		return power;
	}
}
