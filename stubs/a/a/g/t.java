// Stand-in for the 2D engine (outside code, not available): the texture cache, textures by file path, asset path or
// key.
package a.a.g;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import a.a.h.m;

public class t {
	private static t shared;

	private final Map<String, m> textures = new HashMap<String, m>();

	public static synchronized t a() {
		if (shared == null) {
			shared = new t();
		}
		return shared;
	}

	/** The texture of an image file. */
	public synchronized m b(String path) {
		m texture = textures.get(path);
		return texture != null ? texture : add(path, BitmapFactory.decodeFile(path));
	}

	/** The texture of an image in the assets. */
	synchronized m asset(String path) {
		m texture = textures.get(path);
		if (texture == null) {
			Bitmap bitmap = null;
			try (InputStream in = c.r_2.getAssets().open(path)) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("t", "no asset " + path, e);
			}
			texture = add(path, bitmap);
		}
		return texture;
	}

	/** A texture of the bitmap (an empty one for null), cached under the key. */
	synchronized m add(String key, Bitmap bitmap) {
		m texture = new m();
		if (bitmap != null) {
			texture.a(bitmap, a.a.m.i.a(bitmap.getWidth(), bitmap.getHeight()));
			textures.put(key, texture);
		}
		return texture;
	}

	/** Forgets the cached textures. */
	public static synchronized void b() {
		if (shared != null) {
			shared.textures.clear();
		}
	}

	/** Drops the shared cache. */
	public static synchronized void e() {
		shared = null;
	}
}
