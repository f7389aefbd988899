/*
 * Checks that the photo database persists between adapters, running on a Robolectric application.
 * The first adapter opens the database and reads its category rows, a second saves one texture
 * item, and a third queries the campaign texture tab. Each step uses a fresh PhotoDecoDbAdapter
 * over the same context, so the data must outlive any single adapter instance.
 */
package jp.co.zallanor.photodec.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.zallanor.photodec.constants.FileInfo;
import jp.co.zallanor.photodec.constants.FrameItem;
import jp.co.zallanor.photodec.constants.ItemList;
import jp.co.zallanor.photodec.constants.LayoutInfo;
import jp.co.zallanor.photodec.constants.LayoutInfoList;
import jp.co.zallanor.photodec.model.StampCategoryTab;
import jp.co.zallanor.photodec.model.StampOrTextureKindB;

@RunWith(RobolectricTestRunner.class)
public class PhotoDecoDbAdapterTest {

	/** The first adapter creates the file and seeds it; the campaign texture tab's query finds its category. */
	@Test
	public void seededCategoriesServeTheCampaignTextureTab() {
		Context context = RuntimeEnvironment.getApplication();
		PhotoDecoDbAdapter db = new PhotoDecoDbAdapter(context);
		db.open();
		// loadCategories is handed the adapter's own database field, so it has to run after open
		// and before close.
		LayoutInfoList categories = db.loadCategories(db.database);
		db.close();
		assertEquals(14, categories.size());
		LayoutInfo texture = categories.getInfo(13);
		assertEquals("Texture", texture.getLabel());
		// The category row carries the tab ordinal in its width and the kind ordinal in its
		// height; these asserts pin that layout.
		assertEquals(StampCategoryTab.ECampaign.ordinal(), texture.getWidth());
		assertEquals(StampOrTextureKindB.ETexture.ordinal(), texture.getHeight());

		FrameItem saved = new FrameItem("campaign/texture/tex_09.png", StampOrTextureKindB.ETexture);
		saved.setType(StampOrTextureKindB.ETexture);
		saved.setInfo(new FileInfo("pack1", "2013-01-01"));
		ItemList photos = new ItemList();
		photos.add(saved);
		new PhotoDecoDbAdapter(context).savePhotos(photos);

		ItemList tab = new PhotoDecoDbAdapter(context).getCampaignPhotos(StampOrTextureKindB.ETexture);
		// The saved item is expected at index 0, ahead of the seeded tex_01 at index 1, so the
		// tab's order depends on how getCampaignPhotos arranges saved and seeded rows.
		assertEquals(saved.getName(), tab.getItem(0).getName());
		assertEquals("campaign/texture/tex_01.png", tab.getItem(1).getName());
	}
}
