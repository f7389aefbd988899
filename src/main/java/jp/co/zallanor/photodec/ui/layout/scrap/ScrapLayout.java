/*
 * Offers scrap masks in a gallery with one tab. Position 0 is a no-scrap button, and positions 1
 * to 3 map to the circle, rect and square mask assets. populateGallery creates the title view that
 * setupController, selectScrapTab and onTabSelected later write to, so it must run first. The
 * first refreshGallery marks the layout initialized and loads the catalog, and tab selections
 * before that are ignored. Taps add or remove a scrap on the shared DecoPanel, and selectedIndex
 * remembers the mask in use so a repeat tap does not add it again.
 */
package jp.co.zallanor.photodec.ui.layout.scrap;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.a.a.a.s;
import com.soldarix.lib.log.Log2;
import com.soldarix.lib.image.ImageUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.database.PhotoDecoDbAdapter;
import jp.co.zallanor.photodec.model.ScrapType;
import jp.co.zallanor.photodec.model.StampGroupHolder;
import jp.co.zallanor.photodec.sprite.DecoPanel;
import jp.co.zallanor.photodec.sprite.ShapeType;
import jp.co.zallanor.photodec.ui.GalleryAdapter;
import jp.co.zallanor.photodec.ui.ItemList;
import jp.co.zallanor.photodec.ui.PhotoItem;
import jp.co.zallanor.photodec.ui.layout.GalleryTypeLayout;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBarMode;
import jp.co.zallanor.photodec.ui.layout.tabs.TabItem;
import jp.co.zallanor.photodec.ui.layout.tabs.TabManager;
import jp.co.zallanor.photodec.view.TextViewFactory;

public class ScrapLayout extends GalleryTypeLayout {
	protected static final String TAG9 = "ScrapLayout";

	private static final int DEFAULT_INDEX = 0;

	public static final int TAB_1 = 1;
	public static final int TAB_2 = 2;
	public static final int TAB_3 = 3;
	public static final int TAB_4 = 4;
	public static final int TAB_5 = 5;
	public static final int TAB_6 = 6;
	public static final int TAB_7 = 7;

	/**
	 * Index into maskPaths of the mask in use, or -1 for none.
	 */
	private int selectedIndex = -1;
	private int tabId = TAB_6;
	/**
	 * Order matters: element i is the mask for gallery position i + 1.
	 */
	private ArrayList maskPaths = new ArrayList();
	private TextView titleView;
	private boolean initialized = false;

	public ScrapLayout(Context context) {
		super(context);

		maskPaths.add("scrap_frame/circle_mask.png");
		maskPaths.add("scrap_frame/rect_mask.png");
		maskPaths.add("scrap_frame/square_mask.png");
	}

	/**
	 * Reloads the gallery thumbnails for the given scrap type.
	 * 
	 * @param type
	 */
	private void updateGallery(ScrapType type) {
		Log2.log(TAG9, "updateGallery");
		Log2.log(TAG9, "Tab id: " + type);

		resetData();

		// Clear thumbnails.
		thumbnails.clear();
		thumbnails = new ItemList();
		final PhotoDecoDbAdapter dbAdapter = new PhotoDecoDbAdapter(context);
		photos.clear();
		// The previous list is cleared and replaced by the catalog for this type, and each call
		// opens its own database adapter.
		photos = dbAdapter.getPackCatalog(type);
		Log2.log(TAG9, "size = " + photos.size());

		// Add non-stamp button at the beginning
		PhotoItem newItem = new PhotoItem();
		Bitmap curBmp = this.loadBitmap("no_flame.png");
		newItem.setBitmap(curBmp);
		thumbnails.add(newItem);

		// One thumbnail per mask in maskPaths, so every position past 0 has its mask.
		for (int i = 0; i < photos.size() && i < maskPaths.size(); i++) {
			newItem = new PhotoItem();
			curBmp = loadBitmap(photos.getItem(i).getName());
			newItem.setBitmap(curBmp);
			thumbnails.add(newItem);
		}

		// Set adapter to gallery.
		adapter = new GalleryAdapter(context, thumbnails,
				BottomBarMode.ECharacter);
		adapter.setDegree(scrollOffset);
		gallery.setAdapter(adapter);
		updateSelection(false);
		// Nothing is highlighted after a reload.
		adapter.setSelectedPos(-1);
	}

	private Bitmap loadBitmap(String name) {
		final int SCRAP_THUMB_SIZE = 120;
		Bitmap bmp = null;
		InputStream inputStream = null;

		try {
			final AssetManager as = context.getAssets();
			inputStream = as.open(name);
			bmp = ImageUtil.decodeSampled(inputStream, 240, 320,
					SCRAP_THUMB_SIZE, SCRAP_THUMB_SIZE);
			// A failed close is ignored here and retried below.
			try {
				inputStream.close();
				inputStream = null;
			} catch (Exception ignored) {
			}
			final Bitmap resized = ImageUtil.scaleBitmap(bmp,
					SCRAP_THUMB_SIZE, SCRAP_THUMB_SIZE, true);
			return resized;
		} catch (IOException e) {
			Log2.logError(e);
			return bmp;
		} catch (OutOfMemoryError e) {
			Log2.logError(e);
			return bmp;
		} finally {
			if (inputStream != null)
				try {
					inputStream.close();
				} catch (Exception ignored) {
				}
		}
	}

	@SuppressWarnings("unused")
	private void createImagePickIntent() {
		// Builds an image picker intent; it is not started.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
	}

	private void selectScrapTab() {
		Log2.log(TAG9, "onSelectedTabCustom");

		String title = this.context.getString(R.string.scrap_func);
		titleView.setText(title);
		updateGallery(ScrapType.EScrapNormal);
	}

	@Override
	protected void configureGallery(Gallery gallery) {
		Log2.log(TAG9, "setupGallery");
	}

	/**
	 * Event when a tab is selected.
	 * 
	 * @param tabItem: Selected tab.
	 */
	@Override
	public void onTabSelected(TabItem tabItem) {
		Log2.log(TAG9, "onSelectedTab: " + initialized);

		if (initialized) {
			String title = this.context.getString(R.string.scrap_func);
			titleView.setText(title);

			switch (tabItem.getTabId()) {
			case ScrapLayout.TAB_6:
				updateGallery(ScrapType.EScrapNormal);
				break;
			}
		}
	}

	@Override
	public void onTabChanged(TabItem oldTab, TabItem newTab) {
		// Using -2 instead of -1 means neither the position-0 check nor any position - 1 matches,
		// so the next tap always resets or adds a scrap.
		selectedIndex = -2;
		tabId = newTab.getTabId();
	}

	/**
	 * Setup category selection panel.
	 * 
	 * @param controller
	 */
	@Override
	protected void setupController(TabManager controller) {
		// TAB_6 is the only tab added, and it is also the only id onTabSelected reloads for.
		controller.addTab(TAB_6, context.getString(R.string.scrap_func));
		String title = this.context.getString(R.string.scrap_func);
		titleView.setText(title);

		controller.selectTab(TAB_6);
	}

	public void resetLayout() {
		Log2.log(TAG9, "resetLayout");
		selectedIndex = -1;
		if (adapter != null) {
			adapter.setSelectedPos(selectedIndex);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void refreshGallery() {
		// The first refresh loads the gallery once; later refreshes only clear the selection
		// through resetLayout.
		if (!initialized) {
			initialized = true;
			selectScrapTab();
		}

		resetLayout();
		updateSelection(false);
	}

	@Override
	protected void onItemTapped(int position) {
		Log2.log(TAG9, "========>onGalleryItemClick: " + position);
		if (position != -1 && photos.size() > 0) {
			// Position p maps to catalog item p - 1, because thumbnail 0 is the no-scrap button.
			StampGroupHolder.currentGroup = photos.getItem(position - 1);

			adapter.setSelectedPos(position);
			adapter.notifyDataSetChanged();
		}

		if (position == 0) {
			s.b().a("Edit", "Scrap", "None", null);
		} else if (position == 1) {
			s.b().a("Edit", "Scrap", "Circle", null);
		} else if (position == 2) {
			s.b().a("Edit", "Scrap", "Rect", null);
		} else if (position == 3) {
			s.b().a("Edit", "Scrap", "Square", null);
		}

		// Scrap changes are applied only when no item is selected; otherwise the tap just moves
		// the highlight.
		if (getSelectedItem() == null) {
			Log2.log(TAG9, "don't have selected item");

			if (position != -1) {
				// Position 0 removes the scrap only if one was in use, so repeat taps on it do
				// nothing.
				if (position == 0) {
					if (selectedIndex != -1) {
						selectedIndex = -1;
						DecoPanel.instance.resetScrap();
					}
				} else {
					// A repeat tap on the same mask re-adds it only when the scrap layer has no
					// selected sprite. For example, position 2 sets selectedIndex 1 and adds
					// rect_mask.png as NORMAL_RECT, and position 1 is the only case given CIRCLE.
					if (selectedIndex != position - 1
							|| DecoPanel.scrapLayer.getSelectedSprite() == null) {
						selectedIndex = position - 1;

						// Select scrap item
						String filePath = (String) maskPaths.get(position - 1);
						ShapeType ft = ShapeType.NORMAL_RECT;
						if (position == 1)
							ft = ShapeType.CIRCLE;
						DecoPanel.instance.addScrap(filePath, ft);
					}
				}
			}
		} else {
			Log2.log(TAG9, "is selecting item");
		}
	}

	@Override
	protected void populateGallery() {
		// The title view is created here, and every later title update writes to it.
		titleView = TextViewFactory.createTextView(context);
		titleView.setText(context.getString(R.string.scrap_func));
		titleView.setTextColor(Color.WHITE);
		addGalleryView(titleView);
	}
}
