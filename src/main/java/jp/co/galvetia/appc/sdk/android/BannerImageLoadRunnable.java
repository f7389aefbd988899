/*
 * Fetches one banner image off the main thread and decodes it to the given width and height. It
 * then posts the bitmap to the handler, where a BannerImageShowRunnable puts it on the image view.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import jp.co.galvetia.appc.sdk.android.gamer.ImageUtils;

class BannerImageLoadRunnable implements Runnable {

	final BannerPageBuilder owner;

	private final String url;
	private final Context context;
	private final int width;
	private final int height;
	private final Handler handler;
	private final ImageView imageView;

	BannerImageLoadRunnable(BannerPageBuilder owner, String url, Context context,
			int width, int height, Handler handler, ImageView imageView) {
		this.owner = owner;
		this.url = url;
		this.context = context;
		this.width = width;
		this.height = height;
		this.handler = handler;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		// Any failure in fetching or decoding ends up here with nothing posted, so the image view
		// keeps whatever it showed before.
		try {
			Bitmap bitmap = ImageUtils.decodeBitmap(
					ImageUtils.fetchImage(this.url, false, this.context),
					this.width, this.height);
			// Posting instead of setting the bitmap directly means the image view is touched only
			// on the handler's thread.
			this.handler.post(new BannerImageShowRunnable(this, this.imageView, bitmap));
		} catch (Exception exception) {

		}
	}

}
