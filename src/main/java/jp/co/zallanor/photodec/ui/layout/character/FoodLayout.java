/*
 * Food-stamp gallery layout on CharacterLayout2: it loads the database's food photos for a kind
 * and creates sprites in food mode.
 */
package jp.co.zallanor.photodec.ui.layout.character;

import android.content.Context;

import jp.co.zallanor.photodec.constants.ImageItem;
import jp.co.zallanor.photodec.constants.OverlayItem;
import jp.co.zallanor.photodec.database.PhotoDecoDbAdapter;
import jp.co.zallanor.photodec.model.StampOrTextureKindB;
import jp.co.zallanor.photodec.sprite.Sprite;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBarMode;

public class FoodLayout extends CharacterLayout2 {
	protected static final String TAG12 = "FoodLayout";

	public FoodLayout(Context context) {
		super(context);
		bottomStyle = BottomBarMode.EFood;
	}

	public static Sprite createSprite(ImageItem item) {
		return createSpriteFromItem(item, BottomBarMode.EFood);
	}

	/**
	 * Load the food photos of the given kind.
	 * 
	 * @param type
	 * @param photoDbAdapter
	 */
	@Override
	protected void loadItems(StampOrTextureKindB type,
			PhotoDecoDbAdapter photoDbAdapter) {
		photos = photoDbAdapter.getFoodPhotos(type);

		if (type == StampOrTextureKindB.EFrame) {

			if (photos != null) {
				OverlayItem none = new OverlayItem("no_flame.png",
						StampOrTextureKindB.EFrame);
				// For frames, a no-frame OverlayItem is prepended at index 0 so the first gallery
				// position clears the frame; this is skipped when the database returns null.
				photos.add(0, none);
			}
		}

	}

}
