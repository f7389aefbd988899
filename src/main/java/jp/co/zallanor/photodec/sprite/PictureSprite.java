/*
 * Photo sprite whose texture is built from a bitmap. updateTexture stores the bitmap and its
 * BitmapSource, then starts a LabelTexture with a PictureTextureCallback. The callback uploads the
 * bitmap, attaches the texture, refreshes the scale limits and recycles the bitmap. Until the new
 * texture reports a nonzero f(), a draws with the last one that did. b clamps every scale to
 * maxScale2 and minScale2.
 */
package jp.co.zallanor.photodec.sprite;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

import com.soldarix.lib.log.Log2;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBarMode;

/**
 * 照片素材
 * 
 */
public class PictureSprite extends Sprite {
	protected static final String TAG4 = "PictureSprite";
	/**
	 * Bitmap waiting for upload; the callback refetches it from textureSource when it is null or
	 * recycled, and clears it after use.
	 */
	Bitmap bitmapCache;
	/**
	 * Last texture drawn whose f() was nonzero, or the first one seen; a binds it while n_2.f() is
	 * 0.
	 */
	private a.a.h.m texture = null;

	BitmapSource textureSource;
	private float maxScale2 = 1.0f;
	private float minScale2 = 1.0f;

	public PictureSprite() {
		setSpriteType(BottomBarMode.EProcessPicture);
		updateSizeLimits();
	}

	/**
	 * 根据尺寸限制
	 */
	void updateSizeLimits() {
		// With am().a of 500, max is 2000/500 = 4 and min is 100/500 = 0.2. At 50, max is 1.5 and
		// min is 0.5. At 4000, min is 0.025 and max is 2.
		if (am().a < 2000 && am().a > 100) {

			this.maxScale2 = 2000 / am().a;
			this.minScale2 = 100 / am().a;
		} else {
			if (am().a <= 100) {
				this.maxScale2 = 1.5f;
				this.minScale2 = am().a/100;
			} else {

				this.minScale2 = 100 / am().a;
				this.maxScale2 = am().a / 2000;
			}
		}
		Log2.debug(TAG4, "after set limit size, kMax=" + maxScale2 + ", kMin="
				+ minScale2);
	}

	/**
	 * 没有纹理，或者纹理已经生成时返回true
	 * 
	 * @return
	 */
	@Override
	public boolean isAvailable() {
		return (null == n_2)
				|| (null != n_2 && 0 != n_2
						.f());
	}

	/**
	 * 更新现有的资源
	 * 
	 * @param bitmap
	 * @param source
	 */
	public void updateTexture(Bitmap bitmap, BitmapSource source) {

		if (null == bitmap) {
			Log2.warn(TAG4, "updateTexture, current bitmap is null");
			return;
		}

		// 如果纹理还在加载，取消这次请求
		if (null != n_2
				&& n_2 instanceof LabelTexture) {
			boolean isCompleted = ((LabelTexture) n_2)
					.isReady();
			Log2.info(TAG4, "finished loading texture???? => "
					+ isCompleted);
			if (!isCompleted) {
				Log2.info(TAG4,
						"Texture of picture sprite is loading, cancel this request.");
				return;
			}
		}

		Log2.debug(TAG4, "updateTexture, bitmap=" + bitmap.toString()
				+ ", recycled?=" + bitmap.isRecycled());
		this.textureSource = source;
		bitmapCache = bitmap;
		// 释放当前的资源
		if (null != e_()
				&& null != e_().j()) {
			a.a.h.u.a().a(e_().j());
		}
		// The texture is not kept here; the callback passes it to the sprite's a once the bitmap
		// is uploaded.
		LabelTexture currentTexture = new LabelTexture();
		currentTexture.a(new PictureTextureCallback(this));
	}

	/**
	 * 绘制图
	 * 
	 * @param gl
	 */
	@Override
	public void a(GL10 gl) {
		if (null != n_2) {

			assert (!R) : "If CCSprite is being rendered by CCSpriteSheet, CCSprite#draw SHOULD NOT be called";

			boolean newBlend = false;
			// Blending changes only when o_2 differs from (ONE, ONE_MINUS_SRC_ALPHA), and it is
			// put back after drawing.
			if (o_2.a != GL10.GL_ONE
					|| o_2.b != GL10.GL_ONE_MINUS_SRC_ALPHA) {
				newBlend = true;
				gl.glBlendFunc(o_2.a,
						o_2.b);
			}

			n_2.l();

			if (null == this.texture) {
				this.texture = n_2;
			} else if (0 != n_2.f()) {
				this.texture = n_2;
			}

			if (0 == n_2.f()) {
				gl.glBindTexture(
						GL10.GL_TEXTURE_2D,
						this.texture.f());
			} else {
				gl.glBindTexture(
						GL10.GL_TEXTURE_2D,
						n_2.f());
			}
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, P);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, Q);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, O);
			// Four vertices as one triangle strip: positions from P (3 floats each), colours from
			// Q (4) and texture coordinates from O (2).
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

			if (newBlend) {
				gl.glBlendFunc(
						GL10.GL_ONE,
						GL10.GL_ONE_MINUS_SRC_ALPHA);
			}
		}
	}

	/**
	 * 释放资源，包括图片资源以及纹理
	 */
	@Override
	public void ac() {
		super.ac();
		releaseTexture();
		if (null != texture) {
			texture.a((a.a.h.y) null);
			texture
					.b(a.a.g.c.v);
			texture = null;
		}
	}

	@Override
	public void b(float value) {
		// With maxScale2 of 4, a request of 5 becomes 4.
		if (value > this.maxScale2) {
			value = this.maxScale2;
		} else if (value < this.minScale2) {
			value = this.minScale2;
		}
		super.setScaleUnlimited(value);
	}

	/**
	 * 纹理是否还在加载
	 */
	public boolean isLoading() {
		if (null != n_2
				&& n_2 instanceof LabelTexture) {
			return !((LabelTexture) n_2).isReady();
		}

		return false;
	}

	public float getMaxScale() {
		return this.maxScale2;
	}

	public float getMinScale() {
		return this.minScale2;
	}

	/**
	 * 释放当前纹理
	 */
	public void releaseTexture() {
		if (null != n_2) {
			n_2.a((a.a.h.y) null);
			n_2.b(a.a.g.c.v);
			n_2 = null;
		}
	}
	
	
}
