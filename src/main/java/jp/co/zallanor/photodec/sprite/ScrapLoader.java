/*
 * Turns each asset path under a directory into a StampItem of a ScrapType and appends it to the
 * inherited cache, which is returned.
 */
package jp.co.zallanor.photodec.sprite;

import android.content.Context;
import android.content.res.AssetManager;

import com.soldarix.lib.log.Log2;
import jp.co.zallanor.photodec.constants.ItemList;
import jp.co.zallanor.photodec.constants.StampItem;
import jp.co.zallanor.photodec.model.ScrapType;

public class ScrapLoader extends AssetLister {

	public ScrapLoader(Context context) {
		this.context = context;
	}

	private ItemList loadScrapsFrom(ScrapType type, String scrap_dir) {
		AssetManager am = this.context.getAssets();
		String[] pens = listAssets(am, scrap_dir);
		for (String path : pens) {
			StampItem item = new StampItem(path, type);
			cache.add(item);
			Log2.verbose("AssetsManager", "path:" + path);
		}
		return cache;
	}

	public ItemList loadDefaultScraps() {
		// Only the "scrap" directory, loaded as EScrapNormal; nothing clears cache first.
		loadScrapsFrom(ScrapType.EScrapNormal, "scrap");
		return cache;
	}

}
