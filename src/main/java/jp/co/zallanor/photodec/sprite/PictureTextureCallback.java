package jp.co.zallanor.photodec.sprite;

import com.soldarix.lib.log.Log2;

class PictureTextureCallback implements a.a.h.y {
	final PictureSprite sprite;

	PictureTextureCallback(PictureSprite sprite) {
		this.sprite = sprite;
	}

	/**
	 * 用位图缓存初始化纹理，位图为null或者已被回收时，先从来源重新获取
	 */
	@Override
	public void a(a.a.h.z t) {
		// A missing or recycled bitmap is fetched again from textureSource. If nothing usable
		// comes back, no texture is set. The bitmap is recycled only once the texture is uploaded,
		// but the cache is cleared either way, so the next call goes back to the source.
		// OutOfMemoryError is logged, not rethrown.
		try {
			if (sprite.bitmapCache == null
					|| sprite.bitmapCache.isRecycled()) {
				Log2.info(PictureSprite.TAG4,
						"the bitmap cache is recycled or null. just call back to get back current bitmap");
				// bitmap recycled but the texture source is still available.
				if (sprite.textureSource != null) {
					sprite.bitmapCache = sprite.textureSource.getBitmap();
				}
			}

			if (sprite.bitmapCache != null
					&& !sprite.bitmapCache.isRecycled()) {
				Log2.debug(PictureSprite.TAG4,
						"mBitmapCache != null and it is not recycled yet, just init with image to create texture");
				// 用已经存在的位图缓存初始化纹理并且设置到素材上去
				LabelTexture newTexture = (LabelTexture) t;
				newTexture.a(sprite.bitmapCache, a.a.m.i.a(sprite.bitmapCache.getWidth(),
						sprite.bitmapCache.getHeight()));
				// Once uploaded, the texture holds its own copy of the bitmap.
				boolean update = newTexture.isReady();
				a.a.m.i texSize = newTexture.k();
				a.a.m.g newRect = a.a.m.g.a(0, 0, texSize.a,
						texSize.b);
				sprite.a(newTexture);
				sprite.a(newRect);
				// The limits follow the size of the photo that has just arrived.
				sprite.updateSizeLimits();
				if (update) {
					// 绘制成功并且位图没有被回收，就回收它
					if (sprite.bitmapCache != null) {
						if (!sprite.bitmapCache.isRecycled()) {
							sprite.bitmapCache.recycle();
						}
					}
				}

				sprite.bitmapCache = null;
			}
		} catch (Exception e) {
			Log2.logException(e);
		} catch (OutOfMemoryError error) {
			Log2.logException(error);
		}
	}
}
