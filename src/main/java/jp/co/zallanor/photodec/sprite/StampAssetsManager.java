/*
 * Lists stamp and frame asset folders and appends one OverlayItem per file name, tagged with its
 * StampOrTextureKindB, to the inherited cache, which each public loader returns whole. Nothing
 * here clears the cache, so repeated loads append again.
 */
package jp.co.zallanor.photodec.sprite;

import android.content.Context;

import com.soldarix.lib.log.Log2;

import jp.co.zallanor.photodec.constants.ItemList;
import jp.co.zallanor.photodec.constants.OverlayItem;
import jp.co.zallanor.photodec.model.StampOrTextureKindB;
import jp.co.zallanor.photodec.util.AppConfig;

/**
 * load stamps and frames from assets
 *
 */
public class StampAssetsManager extends AssetLister {
    
    public StampAssetsManager(Context context) {
        super();
        this.context = context;
    }
    private ItemList loadStampPaths(StampOrTextureKindB kind, String path) {
        String[] itemnames = listAssets(context.getAssets(), path);
        
        OverlayItem overlay;
        for (String itemname : itemnames) {
            String buttonId = itemname;
            overlay = new OverlayItem(buttonId, kind);
            
            cache.add(overlay);
            
            Log2.info("AssetsManager", "path:"+ buttonId);
        }
        
        return cache;
    }
    /**
     * Stamps are added before frames, so all EStampSpout items precede all EFrame items in the
     * cache.
     */
    public ItemList loadDefaultStamps() {
        StampOrTextureKindB kindB = StampOrTextureKindB.EStampSpout;
        loadStampPaths(kindB, AppConfig.FOOD_STAMPS_DIR);
        
        kindB = StampOrTextureKindB.EFrame;
        loadStampPaths(kindB, AppConfig.FOOD_FRAME_DIR);
        
        return cache;
    }
    public ItemList loadStampsForType(StampOrTextureKindB kind) {
        StampOrTextureKindB kindB = kind;
        // A null kind throws here; any kind other than EStampSpout or EFrame adds nothing and
        // returns the cache as it stands.
        switch (kind) {
            case EStampSpout :
                kindB = StampOrTextureKindB.EStampSpout;
                loadStampPaths(kindB, AppConfig.FOOD_STAMPS_DIR);
                break;
            case EFrame :
                kindB = StampOrTextureKindB.EFrame;
                loadStampPaths(kindB, AppConfig.FOOD_FRAME_DIR);
                break;
            default :
                break;
        }
        return cache;
    }
}
