/*
 * Loads images from the app's assets. listAssets names the files under ASSET_DIR,
 * loadBitmapByIndex picks one by its position in that list, and loadBitmap and loadDrawable open
 * an asset path and decode it. Open and decode errors are logged through Log2, and the method then
 * returns null.
 */
package com.soldarix.lib.pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.soldarix.lib.log.Log2;

import java.io.IOException;
import java.io.InputStream;

public class AssetLoader {

	public static String ASSET_DIR = "pen/koro";

	public static Bitmap loadBitmapByIndex(Context context, int index) {
		String[] assetList = listAssets(context);
		// An index outside the list, such as -1 or the list's length, returns null without opening
		// anything.
		if(index < assetList.length && index >= 0){
			return loadBitmap(context, ASSET_DIR + "/" + assetList[index]);
		}else{
			return null;
		}
	}

	public static Drawable loadDrawable(Context context, String asset) {
		Drawable drawable = null;
		try {
			InputStream is = context.getAssets().open(asset);
			drawable = Drawable.createFromStream(is, null);
			is.close();
		} catch (IOException e) {
			Log2.logException(e);
		}
		return drawable;
	}

	public static String[] listAssets(Context context) {
		String[] assetList = null;
		try {
			assetList = context.getAssets().list(ASSET_DIR);
		} catch (Exception e) {
			Log2.logException(e);
		}
		return assetList;
	}

	public static Bitmap loadBitmap(Context context, String asset) {
		Bitmap bitmap = null;
		try {
			InputStream is = context.getAssets().open(asset);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			Log2.logException(e);
		}
		return bitmap;
	}

}
