package jp.co.galvetia.appc.sdk.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import jp.co.galvetia.appc.sdk.android.gamer.ImageUtils;

/**
 * Downloading and scaling run on whatever thread executes this; only the view update is posted to
 * the main-thread handler, since views must be touched there.
 */
class AdImageLoader implements Runnable {
	/**
	 * 画像のURL
	 */
	private final String url;
	
	/**
     * 画像描画先のView
     */
	private final ImageView imageView;
	
	/**
	 * Context
	 */
	private final Context context;
	
	/**
	 * メインスレッドのHandler
	 */
	private final Handler handler;
	
	/**
	 * 表示すべき幅
	 */
	private final int width;
	
	/**
	 * 表示すべき高さ
	 */
	private final int height;
	
	/**
     * コンストラクタ
     * @param url 画像のURL
     * @param context
     * @param width  表示する幅
     * @param height 表示する高さ
     * @param handler
     * @param imageView 画像描画先のView
     */
    AdImageLoader(String url, Context context, int width, int height, Handler handler, ImageView imageView) {
    	this.url       = url;
    	this.context   = context;
    	this.width     = width;
    	this.height    = height;
    	this.handler   = handler;
		this.imageView = imageView;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// Any exception is dropped, so a failed download or scale leaves the view unchanged.
		try {
			Bitmap bitmap = ImageUtils.scaleBitmap(ImageUtils.downloadBitmap(url, false, context), width, height);
			AdImageUpdater updater = new AdImageUpdater(imageView, bitmap);
			handler.post(updater);
		} catch (Exception e) {
		}
	}
}
