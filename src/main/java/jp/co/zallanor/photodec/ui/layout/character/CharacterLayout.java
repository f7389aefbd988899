/*
 * Shows character stamps in a gallery on top of CharacterLayout2, with its own item loading and an
 * optional tutorial set. loadItems fills photos from the database's character photos for a kind.
 * setPending arms a one-shot swap to five fixed stamp-spout assets. refreshGallery applies that
 * swap after the base refresh, and only while tabsInitialized is false.
 */
package jp.co.zallanor.photodec.ui.layout.character;

import android.content.Context;

import com.soldarix.lib.log.Log2;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.constants.BorderItem;
import jp.co.zallanor.photodec.constants.ImageItem;
import jp.co.zallanor.photodec.database.PhotoDecoDbAdapter;
import jp.co.zallanor.photodec.model.StampGroupHolder;
import jp.co.zallanor.photodec.model.StampOrTextureKindB;
import jp.co.zallanor.photodec.sprite.DecoPanel;
import jp.co.zallanor.photodec.sprite.Sprite;
import jp.co.zallanor.photodec.ui.GalleryAdapter;
import jp.co.zallanor.photodec.ui.ItemList;
import jp.co.zallanor.photodec.ui.PhotoItem;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBarMode;

@SuppressWarnings("rawtypes")
public class CharacterLayout extends CharacterLayout2 {
	protected static final String TAG11 = "CharacterLayout";

	/**
	 * Set by setPending and cleared once the tutorial set is applied, so each arming swaps the
	 * content at most once.
	 */
	private boolean pendingSetup = false;

	public CharacterLayout(Context context) {
		super(context);
		bottomStyle = BottomBarMode.ECharacter;
	}

	public static Sprite createSprite(ImageItem item) {
		return createSpriteFromItem(item, BottomBarMode.ECharacter);
	}

	/**
	 * Repopulate character layout with tutorial content.
	 */
	private void setupForTutorial() {
		Log2.log(TAG11, "setupForTutorial");

		if (DecoPanel.instance != null)
			DecoPanel.instance.setExtraMode(false);

		String title = context.getString(R.string.tab_stamp_spout);
		tabTitleView.setText(title);

		resetData();

		// Clear thumbnails.
		thumbnails.clear();
		thumbnails = new ItemList();

		// Load the thumbnails of files in character/stampspout
		photos.clear();
		// Indices 1 to 5 give f_001.png through f_005.png under character/stampspout. Each
		// thumbnail is added at the same index as its BorderItem, so gallery positions map
		// straight onto photos.
		for (int i = 1; i < 6; i++) {
			// Add items to thumbnail.
			PhotoItem newItem = new PhotoItem();
			String name = "character/stampspout/" + "f_00" + i + ".png";
			newItem.setBitmap(this.loadThumbnail(name, false));
			thumbnails.add(newItem);
			photos.add(new BorderItem(name, StampOrTextureKindB.EStampSpout));
		}

		// Set adapter to gallery.
		adapter = new GalleryAdapter(context, thumbnails, BottomBarMode.ECharacter);
		gallery.setAdapter(adapter);
		adapter.setDegree(scrollOffset);
		updateSelection(false);
		clearEditorSelection();
		// Group state is cleared before the first spout item becomes current, which matches
		// selected position 0.
		StampGroupHolder.clear();
		adapter.setSelectedPos(0);

		StampGroupHolder.currentGroup = photos.getItem(0);
	}

	/**
	 * Load the character photos of the given kind.
	 * 
	 * @param type
	 * @param photoDbAdapter
	 */
	@Override
	protected void loadItems(StampOrTextureKindB type,
			PhotoDecoDbAdapter photoDbAdapter) {
		photos = photoDbAdapter.getCharacterPhotos(type);

		if (type == StampOrTextureKindB.EFrame) {
			if (photos != null) {
				BorderItem none = new BorderItem("no_flame.png",
						StampOrTextureKindB.EFrame);
				// The no-frame entry goes at index 0, so the first gallery position means no
				// frame; a null result from the database is left null.
				photos.add(0, none);
			}
		}
	}

	public void setPending(boolean pending) {
		pendingSetup = pending;
	}

	@Override
	public void refreshGallery() {
		super.refreshGallery();

		if (!tabsInitialized) {
			// Tutorial setup requested via setPending().
			if (pendingSetup) {
				setupForTutorial();
				pendingSetup = false;
			}
		}
	}
}
