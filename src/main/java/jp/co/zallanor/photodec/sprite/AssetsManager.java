/*
 * Builds the stamp and frame catalogue from bundled Android assets. Each load lists the files in a
 * configured asset directory and wraps each path in a TextItem tagged with its kind. The items are
 * appended to the inherited cache, which every public method returns. Nothing here clears that
 * cache, so repeated loads append the same paths again.
 */
package jp.co.zallanor.photodec.sprite;

import android.content.Context;
import android.content.res.AssetManager;

import jp.co.zallanor.photodec.constants.ItemList;
import jp.co.zallanor.photodec.constants.TextItem;
import jp.co.zallanor.photodec.model.StampOrTextureKindB;
import jp.co.zallanor.photodec.util.AppConfig;
import com.soldarix.lib.log.Log2;

/**
 * Controller of assets.
 */
public class AssetsManager extends AssetLister {

    public AssetsManager(Context context) {
        super();
        // loadStamps reads assets through this context, so it must not be null.
        this.context = context;
    }

    /**
     * @return stamp cache : [array stamp] with top-level item.
     */
    private ItemList loadStamps(StampOrTextureKindB type, String fromDirectory) {
        AssetManager assets = this.context.getAssets();
        String[] filePaths = listAssets(assets, fromDirectory);
        // Items are added in listing order, and an empty directory adds nothing.
        for (String filePath : filePaths) {

            TextItem stamp = new TextItem(filePath, type);
            cache.add(stamp);

            Log2.info("AssetsManager", "path:" + filePath);
        }

        // Returns the whole cache, not just this directory's items.
        return cache;
    }

    /**
     * Load internal stamps and frames resource.
     */
    public ItemList loadDefaultStamps() {

        // Stamps load first, so their items come before the frame items in the cache.
        loadStamps(StampOrTextureKindB.EStampSpout,
                AppConfig.LANDSCAPE_STAMPS_DIR);

        loadStamps(StampOrTextureKindB.EFrame,
                AppConfig.LANDSCAPE_FRAME_DIR);

        return cache;
    }

    /**
     * load specific stamps
     * 
     * @param type
     *            type of stamp
     * @return item's list with specific type
     */
    public ItemList loadStampsForType(StampOrTextureKindB type) {

        switch (type) {
        case EStampSpout:

            loadStamps(StampOrTextureKindB.EStampSpout,
                    AppConfig.LANDSCAPE_STAMPS_DIR);

            break;
        case EFrame:

            loadStamps(StampOrTextureKindB.EFrame,
                    AppConfig.LANDSCAPE_FRAME_DIR);
            break;

        // Any other kind loads nothing and returns the cache unchanged.
        default:
            break;
        }
        return cache;
    }
}
