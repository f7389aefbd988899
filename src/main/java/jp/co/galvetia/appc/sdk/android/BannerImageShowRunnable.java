/*
 * Runs on the handler's thread to show a loaded banner bitmap on its image view with a fade-in.
 */
package jp.co.galvetia.appc.sdk.android;

import android.graphics.Bitmap;
import android.widget.ImageView;

import jp.co.galvetia.appc.sdk.android.gamer.ImageUtils;

class BannerImageShowRunnable implements Runnable {

	final BannerImageLoadRunnable loader;
	private final ImageView imageView;
	private final Bitmap bitmap;

	BannerImageShowRunnable(BannerImageLoadRunnable loader,
		ImageView imageView, Bitmap bitmap
	) {
		this.loader = loader;
		this.imageView = imageView;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// The fade-in starts before the bitmap is set, so the new image comes in through the
		// animation.
		this.imageView.startAnimation(ImageUtils.fadeInAnimation());
		this.imageView.setImageBitmap(this.bitmap);
	}

}
