/*
 * Posted by AdImageLoader through its handler once a downloaded bitmap has been scaled, so the
 * view is touched only on the handler's thread.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import jp.co.galvetia.appc.sdk.android.gamer.ImageUtils;

class AdImageUpdater implements Runnable {
	/**
	 * 描画するビットマップ
	 */
	private final Bitmap bitmap;
	
	/**
	 * 描画先のView
	 */
	private final ImageView imageView;
	
	/**
	 * コンストラクタ
	 * @param imageView 描画先のView
	 * @param bitmap 描画するビットマップ
	 */
	AdImageUpdater(ImageView imageView, Bitmap bitmap) {
		this.imageView = imageView;
		this.bitmap    = bitmap;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// Starts the ImageUtils animation, then swaps in the new bitmap.
		imageView.startAnimation(ImageUtils.createImageAnimation());
		imageView.setImageBitmap(bitmap);
	}
}
