/*
 * An ImageView that refuses to draw a bitmap already recycled elsewhere, logging a warning instead
 * of failing, and that can drop its image and background on request. Both paths keep a recycled
 * bitmap from breaking a draw pass.
 */
package com.soldarix.lib.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.soldarix.lib.image.ImageUtil;
import com.soldarix.lib.log.Log2;

public class ImageViewAvoidRecycled extends ImageView {
	private static final String TAG = "ImageViewAvoidRecycled";

	public ImageViewAvoidRecycled(Context context) {
		this(context, null);
	}

	public ImageViewAvoidRecycled(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public ImageViewAvoidRecycled(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Call when the view is done with its images; afterward both image and background are null, so
	 * later draws have nothing to show.
	 */
	public void releaseResources() {
		// release currently used drawable and bitmap
		ImageUtil.releaseDrawable(this.getDrawable());
		this.setImageDrawable(null);
		this.setImageBitmap(null);
		// release used drawable and bitmap from background
		ImageUtil.releaseDrawable(this.getBackground());
		this.setBackgroundDrawable(null);

		this.destroyDrawingCache();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			Drawable drawableToDraw = getDrawable();
			if (drawableToDraw != null
					&& drawableToDraw instanceof BitmapDrawable) {
				Bitmap bitmapToDraw = ((BitmapDrawable) drawableToDraw)
						.getBitmap();
				// Returning skips the image for this frame, so only the background is drawn until
				// a new image is set.
				if (bitmapToDraw != null && bitmapToDraw.isRecycled()) {
					String tag = getClass().getSimpleName();
					Log2.warn(tag == null ? TAG : tag,
							"Bitmap is recycled, cancel drawing of Imageview...");
					return;
				}
			}
			super.onDraw(canvas);
		} catch (Exception e) {
			Log2.logException(e);
		}
	}
}
