/*
 * Turns each asset path under a directory into an EffectItem of a StampOrTextureKindB kind and
 * appends it to the inherited cache, which is returned. Nothing here clears cache, so items from
 * earlier calls stay.
 */
package jp.co.zallanor.photodec.sprite;

import android.content.Context;
import android.content.res.AssetManager;

import com.soldarix.lib.log.Log2;
import jp.co.zallanor.photodec.constants.EffectItem;
import jp.co.zallanor.photodec.constants.ItemList;
import jp.co.zallanor.photodec.model.StampOrTextureKindB;
import jp.co.zallanor.photodec.util.AppConfig;

public class StampLoader extends AssetLister {

	public StampLoader(Context context) {
		this.context = context;
	}

	private ItemList loadStampsFrom(StampOrTextureKindB type, String dir) {
		AssetManager am = this.context.getAssets();
		String[] pens = listAssets(am, dir);
		for (String path : pens) {
			EffectItem item = new EffectItem(path, type);
			cache.add(item);
			Log2.verbose("AssetsManager", "path:" + path);
		}
		return cache;
	}

	public ItemList loadDefaultStamps() {
		// Stamps first, then frames, into the same cache.
		loadStampsFrom(StampOrTextureKindB.EStampSpout,
				AppConfig.THINGS_STAMPS_DIR);
		loadStampsFrom(StampOrTextureKindB.EFrame,
				AppConfig.THINGS_FRAME_DIR);
		return cache;
	}

	public ItemList loadStampsForType(StampOrTextureKindB type) {
		// A kind with no case leaves cache unchanged.
		switch (type) {
		case EStampSpout:
			loadStampsFrom(StampOrTextureKindB.EStampSpout,
					AppConfig.THINGS_STAMPS_DIR);
			break;
		case EFrame:
			loadStampsFrom(StampOrTextureKindB.EFrame,
					AppConfig.THINGS_FRAME_DIR);
			break;
		}
		return cache;
	}

}
