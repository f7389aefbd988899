/*
 * Loads character stamp and frame assets into the list inherited from AssetLister. Each path that
 * listAssets returns for a directory becomes a BorderItem tagged with its kind and is appended to
 * cache, which both public methods return. loadDefaultStamps loads stamps and then frames, while
 * loadStampsFor loads only the kind it is given.
 */
package jp.co.zallanor.photodec.sprite;

import android.content.Context;

import com.soldarix.lib.log.Log2;

import jp.co.zallanor.photodec.constants.BorderItem;
import jp.co.zallanor.photodec.constants.ItemList;
import jp.co.zallanor.photodec.model.StampOrTextureKindB;
import jp.co.zallanor.photodec.util.AppConfig;

/**
 * キャラクターのスタンプ・枠のアセットを読み込む。
 */
public class AssetManager2 extends AssetLister {

    /**
     * コンストラクタ。
     * 
     * @param context アプリケーションコンテキスト
     */
    public AssetManager2(Context context) {
        // The context goes into the inherited field because loadAssets needs it to reach the asset
        // manager.
        this.context = context;
    }

    /**
     * 指定されたアセットディレクトリからアセットを読み込む。
     * 
     * @param kind 種類
     * @param dirName アセットディレクトリ名
     * 
     * @return 読み込んだアセットのリスト
     */
    private ItemList loadAssets(StampOrTextureKindB kind, String dirName) {
        String assetDir = dirName;
        for (String path : listAssets(context.getAssets(), assetDir)) {
            BorderItem stamp = new BorderItem(path, kind);
            // Items are appended and the list is never cleared, so the returned list holds
            // everything this instance has loaded, and loading the same directory twice adds its
            // items twice.
            cache.add(stamp);
            Log2.info("AssetsManager", "path:" + path);
        }
        return cache;
    }

    /**
     * キャラクターのスタンプと枠を読み込む。
     * 
     * @return 読み込んだアセットのリスト
     */
    public ItemList loadDefaultStamps() {
        loadAssets(StampOrTextureKindB.EStampSpout, AppConfig.CHARACTER_STAMPS_DIR);
        loadAssets(StampOrTextureKindB.EFrame, AppConfig.CHARACTER_FRAME_DIR);
        return cache;
    }

    /**
     * 指定された種類のアセットを読み込む。
     * 
     * @param stampType スタンプの種類
     * @return 指定したスタンプタイプのアセットリスト
     */
    public ItemList loadStampsFor(StampOrTextureKindB stampType) {
        // Only EStampSpout and EFrame load anything; any other kind returns the cache unchanged.
        switch (stampType) {
            case EStampSpout:
                loadAssets(StampOrTextureKindB.EStampSpout, AppConfig.CHARACTER_STAMPS_DIR);
                break;
            case EFrame:
                loadAssets(StampOrTextureKindB.EFrame, AppConfig.CHARACTER_FRAME_DIR);
                break;
            default:
                break;
        }
        return cache;
    }

}
