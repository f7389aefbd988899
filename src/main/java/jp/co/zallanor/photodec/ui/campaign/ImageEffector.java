/*
 * Holds the inputs and output of one photo blend and starts it. start stores the source bitmap,
 * overlay item and context, then runs an EffectTask that reads and writes these package-visible
 * fields. A second route, run, does the same blend synchronously on whichever thread calls it,
 * then messages EffectHandler, which hands resultBitmap to the listener and dismisses the progress
 * dialog. Both routes dereference listener and progressDialog when they finish, so setListener
 * must be called before a blend completes.
 */
package jp.co.zallanor.photodec.ui.campaign;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.soldarix.lib.image.ImageUtil;
import com.soldarix.lib.pen.AssetLoader;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.zallanor.photodec.constants.BaseItem;

/**
 * 合成写真フィルタをかけるクラス.<br>
 */
public class ImageEffector implements Runnable {
	private final static String TAG = "ImageEffector";
	/** コンテキスト. */
	Context context = null;
	
	/** 元写真. */ 
	Bitmap sourceBitmap = null;
	
	/** 合成する写真. */ 
	BaseItem photo = null;
	
	/** 合成後の写真. */ 
	Bitmap resultBitmap = null;
	
	/** 進捗ダイアログ. */
	ProgressDialog progressDialog = null;
	
	/** 処理を行うスレッド. */
	private Thread worker = null; 
	
	/** リスナ. */
	EffectListener listener = null;
	
	/**
	 * コンストラクタ.<br>
	 */
	public ImageEffector() {
	}
	
	/**
	 * 合成した写真を返す.<br>
	 * @return 合成した写真.
	 */
	public Bitmap getResultBitmap() {
		return resultBitmap;
	}
	
	/**
	 * 合成を開始する.<br>
	 */
	public void start(Bitmap src, BaseItem photo, Context context) {
		this.context = context;
		this.sourceBitmap = src;
		this.photo = photo;
		
		new EffectTask(this).execute();
	}
	
	/**
	 * リスナを設定する.<br>
	 * @param listener
	 */
	public void setListener(EffectListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The handler was created with this object, so it delivers on the looper of the thread that
	 * constructed it, not on the thread running run.
	 */
	@Override
	public void run() {
		applyEffect();
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * ハンドラ.<br>
	 */
	private Handler handler = new EffectHandler(this);
	
	/**
	 * 合成を行う.<br>
	 */
	private void applyEffect() {
		// 画像を読み込み、フィルタをかける.
		try {
			GPUImage gpuImage = new GPUImage(context);
			gpuImage.setImage(sourceBitmap);
			GPUImageDissolveBlendFilter filter = new GPUImageDissolveBlendFilter();
			
			Bitmap base = AssetLoader.loadBitmap(context, photo.getName());
			base = ImageUtil.resizeToMatch(base, sourceBitmap);
			
			filter.setMix(0.4f);
			filter.setBitmap(base);
			gpuImage.setFilter(filter);
			resultBitmap = gpuImage.getBitmapWithFilterApplied();
			base.recycle();
			sourceBitmap.recycle();
			sourceBitmap = null;
			
			System.gc();			
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "メモリ不足");
		}
	}
}
