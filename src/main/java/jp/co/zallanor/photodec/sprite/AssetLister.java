package jp.co.zallanor.photodec.sprite;

import android.content.Context;
import android.content.res.AssetManager;

import com.soldarix.lib.log.Log2;

import jp.co.zallanor.photodec.constants.ItemList;

import java.io.File;
import java.io.IOException;

public class AssetLister {

	protected Context context;
	protected ItemList cache = new ItemList();

	protected static final String TAG = "AssetsManager"; //$NON-NLS-1$

	/**
	 * Returns entries prefixed with path, e.g. "a" under "stickers" becomes "stickers/a". Returns
	 * an empty list if listing fails.
	 */
	protected String[] listAssets(AssetManager assetManager, String path) {
		String list[] = {};
		
		try {
			list = assetManager.list(path);
			for (int i = 0; i < list.length; i++)
				list[i] = path + File.separator + list[i];
		} catch (IOException ioe) {
			Log2.error(TAG, "List error: can't list" + path); //$NON-NLS-1$
		}
		return list;
	}
}
