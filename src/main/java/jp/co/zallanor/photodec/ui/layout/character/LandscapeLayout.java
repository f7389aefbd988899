/*
 * Landscape variant of the tab gallery: its adapters and sprites get BottomBarMode.ELandscape, and
 * its items come from the database's landscape query.
 */
package jp.co.zallanor.photodec.ui.layout.character;

import android.content.Context;

import jp.co.zallanor.photodec.constants.ImageItem;
import jp.co.zallanor.photodec.constants.TextItem;
import jp.co.zallanor.photodec.database.PhotoDecoDbAdapter;
import jp.co.zallanor.photodec.model.StampOrTextureKindB;
import jp.co.zallanor.photodec.sprite.Sprite;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBarMode;

public class LandscapeLayout extends CharacterLayout2 {
	protected static final String TAG = "LandscapeLayout";
	
	public LandscapeLayout(Context context) {
		super(context);
		bottomStyle = BottomBarMode.ELandscape;
	}

	public static Sprite createSprite(ImageItem item) {
		return createSpriteFromItem(item, BottomBarMode.ELandscape);
	}

	@Override
    protected void loadItems(StampOrTextureKindB kind, PhotoDecoDbAdapter dbAdapter) {
		// For frames a no_flame.png entry goes to index 0, which processFrame treats as removing
		// the frame; a null result is left unchanged.
		photos = dbAdapter.getLandscapePhotos(kind);
		if (kind == StampOrTextureKindB.EFrame && photos != null) {
			TextItem textItem = new TextItem("no_flame.png", StampOrTextureKindB.EFrame);
			photos.add(0, textItem);
		}
    }
}
