/*
 * Loads campaign stamp and texture assets into the inherited cache as FrameItems, one for each
 * path listed under a directory. While the preference Campaign_001 is missing or equals "NG", each
 * item whose path contains "unlock" is renamed to a lock path, so its name differs from the path
 * it was built with. loadDefaultStamps loads stamps and then textures, while loadStampsFor loads
 * one kind.
 */
package jp.co.zallanor.photodec.sprite;

import android.content.Context;
import android.preference.PreferenceManager;

import com.soldarix.lib.log.Log2;

import java.util.regex.Pattern;

import jp.co.zallanor.photodec.constants.FrameItem;
import jp.co.zallanor.photodec.constants.ItemList;
import jp.co.zallanor.photodec.model.StampOrTextureKindB;
import jp.co.zallanor.photodec.util.AppConfig;

/**
 * キャンペーン用のスタンプ・テクスチャのアセットを読み込む。
 */
public class CampaignAssetManager extends AssetLister {

    /**
     * コンストラクタ。
     * 
     * @param context アプリケーションコンテキスト
     */
    public CampaignAssetManager(Context context) {
        this.context = context;
    }

    /**
     * 指定されたアセットディレクトリからアセットを読み込む。
     * <p>
     * キャンペーンが未解除の場合、"unlock" を含むパスのアイテムにはロック表示用のパスを設定する。
     * </p>
     * 
     * @param kind 種類
     * @param dirName アセットディレクトリ名
     * 
     * @return 読み込んだアセットのリスト
     */
    private ItemList loadAssets(StampOrTextureKindB kind, String dirName) {
        String assetDir = dirName;
        for (String path : listAssets(context.getAssets(), assetDir)) {
            String selPath = path;
            
            // The item is built from the real asset path before any rename, and only its name
            // changes later. The preference is read again for every path, and a stored value of
            // exactly "NG" or no value at all counts as locked.
            FrameItem frameStamp = new FrameItem(selPath, kind);
            //ロックされているか確認する
            boolean locked = PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "Campaign_001", "NG").compareTo("NG") == 0;
            //ロックされているアセットだけ表示用の名前を変更する
            if (locked && selPath.indexOf("unlock") != -1) {
                // For example, with the campaign locked, x/stampspout/unlock1.png becomes
                // x/lock/unlock1.png, while a texture path contains no /stampspout/ and comes
                // through this step unchanged.
                selPath = Pattern.compile("/stampspout/").matcher(path).replaceAll("/lock/");
                // Equal strings mean the first pattern matched nothing, so the texture directory
                // is tried next; if neither pattern matches, the name is set to the unchanged
                // path.
                if (selPath.compareTo(path) == 0) {
                    selPath = Pattern.compile("/texture/").matcher(path).replaceAll("/lock/");
                }
                frameStamp.setName(selPath);
            }
            cache.add(frameStamp);
            // Logs the display name, which differs from the asset path only for locked items.
            Log2.info("AssetsManager", "path:" + selPath);
        }
        return cache;
    }

    /**
     * キャンペーン用のスタンプとテクスチャを読み込む。
     * 
     * @return 読み込んだアセットのリスト
     */
    public ItemList loadDefaultStamps() {
        loadAssets(StampOrTextureKindB.EStampSpout, AppConfig.CAMPAIGN_STAMPS_DIR);
        loadAssets(StampOrTextureKindB.ETexture, AppConfig.CAMPAIGN_TEXTURE_DIR);
        return cache;
    }

    /**
     * 指定された種類のアセットを読み込む。
     * 
     * @param stampType スタンプの種類
     * @return 指定したスタンプタイプのアセットリスト
     */
    public ItemList loadStampsFor(StampOrTextureKindB stampType) {
        // Kinds other than EStampSpout and ETexture load nothing and return the cache as it is.
        switch (stampType) {
            case EStampSpout:
                loadAssets(StampOrTextureKindB.EStampSpout, AppConfig.CAMPAIGN_STAMPS_DIR);
                break;
            case ETexture:
                loadAssets(StampOrTextureKindB.ETexture, AppConfig.CAMPAIGN_TEXTURE_DIR);
                break;
            default:
                break;
        }
        return cache;
    }

}
