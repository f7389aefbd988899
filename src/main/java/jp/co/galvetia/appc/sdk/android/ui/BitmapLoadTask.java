/*
 * Loads an image from a URL on whatever thread runs this task and shrinks it with createThumbnail
 * using 48 by 48 and 5. It then posts an ImageSwapTask to the given Handler, so the ImageView
 * receives the bitmap on that handler's thread.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import jp.co.galvetia.appc.sdk.android.gamer.ImageUtils;

class BitmapLoadTask implements Runnable {

	final RankingView owner;
	private final String url;
	private final Context context;

	private final Handler handler;
	private final ImageView imageView;

	BitmapLoadTask(RankingView owner, String url, Context context, Handler handler, ImageView imageView) {
		this.owner = owner;
		this.url = url;
		this.context = context;
		this.handler = handler;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		try {
			bitmap = ImageUtils.loadBitmap(url, context);
			bitmap = ImageUtils.createThumbnail(bitmap, 48, 48, 5);
			// Posting instead of setting the bitmap directly keeps the view update on the
			// handler's looper. If loading or scaling throws, nothing is posted and the view keeps
			// its previous image.
			handler.post(new ImageSwapTask(this, this.imageView, bitmap));
		} catch (Exception e) {
			// Thumbnail load failures are ignored
		}

	}

}
