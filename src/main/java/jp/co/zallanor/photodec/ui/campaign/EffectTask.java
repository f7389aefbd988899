/*
 * Runs the photo blend as an AsyncTask. onPreExecute shows a spinner dialog, doInBackground blends
 * the owner's sourceBitmap with the overlay asset named by its photo, and onPostExecute passes
 * resultBitmap to the listener and dismisses the dialog. All state lives in the owner's fields,
 * which start sets before execute.
 */
package jp.co.zallanor.photodec.ui.campaign;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.soldarix.lib.image.ImageUtil;
import com.soldarix.lib.pen.AssetLoader;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;

/**
 * @brief　写真に合成するのに使用するタスク.<br>
 */
class EffectTask extends AsyncTask<Void, Void, Void> {
	/** 外部のインスタンス. */
	final ImageEffector owner;

	/**
	 * コンストラクタ.<br>
	 * @param outer 外部のインスタンス.
	 */
	public EffectTask(ImageEffector outer) {
		super();
		owner = outer;
	}
	
	protected Void processImage(Void... params) {
		
		try {
			GPUImage gpuImage = new GPUImage(owner.context);
			gpuImage.setImage(owner.sourceBitmap);
			GPUImageDissolveBlendFilter filter = new GPUImageDissolveBlendFilter();
			
			Bitmap base = AssetLoader.loadBitmap(owner.context, owner.photo.getName());
			base = ImageUtil.resizeToMatch(base, owner.sourceBitmap);
			
			filter.setMix(0.4f);
			filter.setBitmap(base);
			gpuImage.setFilter(filter);
			owner.resultBitmap = gpuImage.getBitmapWithFilterApplied();
			// Both inputs are recycled only after the filtered copy exists, and sourceBitmap is
			// nulled so nothing reuses the recycled bitmap.
			base.recycle();
			owner.sourceBitmap.recycle();
			owner.sourceBitmap = null;
			
			System.gc();			
		} catch (OutOfMemoryError e) {
			// Only a log is written here, so onPostExecute still calls the listener with whatever
			// resultBitmap holds.
			Log.e("ImageEffector", "メモリ不足");
		}
		return null;
	}
	
	protected void showResult(Void result) {
		Log.d("ImageEffector", "onPostExecute");
		owner.listener.onEffectApplied(owner.resultBitmap);
		owner.progressDialog.dismiss();
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return processImage(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		showResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		owner.progressDialog = new ProgressDialog(owner.context);
		owner.progressDialog.setMessage("ネットワーク接続中...");
		owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		owner.progressDialog.show();
	}
}
