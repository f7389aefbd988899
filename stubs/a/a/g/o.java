// Stand-in for the 2D engine (outside code, not available): the sprite, a node that paints a rectangle of its
// texture's bitmap, upright, over its content size.
package a.a.g;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.nio.FloatBuffer;

import a.a.h.m;
import a.a.m.f;
import a.a.m.g;

public class o extends i {
	/** The texture, null for none. */
	protected m n_2;
	protected a.a.m.e o_2 = new a.a.m.e();
	/** Texture coordinates, vertices and colours of the quad, for GL drawing. */
	protected FloatBuffer O = FloatBuffer.allocate(8);
	protected FloatBuffer P = FloatBuffer.allocate(12);
	protected FloatBuffer Q = FloatBuffer.allocate(16);
	/** Whether a sprite sheet draws this sprite: never here. */
	protected boolean R;

	private g rect = g.a(0, 0, 0, 0);
	private boolean flipX;
	private boolean dirty;

	public o() {
		a();
	}

	/** A sprite of an image in the assets. */
	public o(String assetPath) {
		this(t.a().asset(assetPath));
	}

	public o(String assetPath, g region) {
		this(t.a().asset(assetPath), region);
	}

	/** A sprite of a bitmap, its texture cached under the key. */
	public o(Bitmap bitmap, String key) {
		this(t.a().add(key, bitmap));
	}

	public o(m texture) {
		this(texture, g.a(f.d(), texture.k()));
	}

	public o(m texture, g region) {
		a(texture, region);
	}

	/** Init: no texture, anchored at the centre. */
	protected void a() {
		e(f.c(0.5f, 0.5f));
	}

	protected void a(m texture, g region) {
		a();
		a(texture);
		a(region);
	}

	public void a(m texture) {
		n_2 = texture;
	}

	public m e_() {
		return n_2;
	}

	/** Sets the rectangle of the texture to show; it becomes the content size. */
	public void a(g region) {
		rect = g.a(region.a, region.b);
		b(region.b.a, region.b.b);
	}

	/** Mirrors the sprite left to right. */
	public void c(boolean flipX) {
		this.flipX = flipX;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	@Override
	protected void paint(Canvas canvas) {
		Bitmap bitmap = n_2 == null ? null : n_2.bitmap();
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		Rect source = new Rect((int) rect.a.a_3, (int) rect.a.b_3,
				(int) (rect.a.a_3 + rect.b.a), (int) (rect.a.b_3 + rect.b.b));
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setAlpha((int) (255 * opacity));
		int saved = canvas.save();
		// bitmaps run top down, GL space bottom up
		canvas.scale(flipX ? -1 : 1, -1, rect.b.a / 2, rect.b.b / 2);
		canvas.drawBitmap(bitmap, source, new RectF(0, 0, rect.b.a, rect.b.b), paint);
		canvas.restoreToCount(saved);
	}
}
