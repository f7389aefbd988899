/*
 * Drives the font editing panel: a gallery of font thumbnails, a row of color tabs, a size seek
 * bar and a writing-direction button, all acting on the text label currently selected in
 * DecoPanel.instance. Tab picks and gallery taps first store the choice in the shared fontStyle,
 * then start a FontUpdateTask that reads fontStyle and applies the color or font name to the
 * selected label. The task disables the tabs and gallery, and its onPostExecute enables them
 * again. Thumbnails come from per-color lists loaded from the database and cached by ColorName,
 * while the gallery's item count and font names come from the asset index in photos.
 * populateGallery creates fontStyle, so it has to run before setupController and the tab, tap and
 * seek callbacks that use it.
 */
package jp.co.zallanor.photodec.ui.layout.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.a.a.a.s;
import com.soldarix.lib.animation.AnimationHelper;
import com.soldarix.lib.image.ImageUtil;
import com.soldarix.lib.pen.AssetLoader;
import com.soldarix.lib.log.Log2;
import com.soldarix.lib.views.ImageViewAvoidRecycled;

import java.util.HashMap;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.constants.ItemList;
import jp.co.zallanor.photodec.constants.ItemStyle;
import jp.co.zallanor.photodec.database.PhotoDecoDbAdapter;
import jp.co.zallanor.photodec.model.ColorName;
import jp.co.zallanor.photodec.model.EditAction;
import jp.co.zallanor.photodec.model.StampGroupHolder;
import jp.co.zallanor.photodec.sprite.AssetsManager2;
import jp.co.zallanor.photodec.sprite.DecoPanel;
import jp.co.zallanor.photodec.sprite.Sprite;
import jp.co.zallanor.photodec.sprite.TextLabel;
import jp.co.zallanor.photodec.stamp.ActionController;
import jp.co.zallanor.photodec.ui.GalleryAdapter;
import jp.co.zallanor.photodec.ui.PhotoItem;
import jp.co.zallanor.photodec.ui.layout.GalleryBarLayout;
import jp.co.zallanor.photodec.ui.layout.GalleryTypeLayout;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBarMode;
import jp.co.zallanor.photodec.ui.layout.tabs.TabItem;
import jp.co.zallanor.photodec.ui.layout.tabs.TabManager;

public class FontLayout extends GalleryTypeLayout implements
		SeekBar.OnSeekBarChangeListener {
	private static final String LOG_TAG = "Font Layout";

	ImageView writingButton;

	/**
	 * Last font name taken from the asset index on a tap; it keeps its previous value when the
	 * tapped index has no item.
	 */
	private String fontName = "";

	ItemStyle fontStyle;

	private FontSizeView fontSizeView;

	private FontUpdateTask fontUpdateTask;

	/**
	 * Maps each ColorName to the thumbnail ItemList loaded for it from the database; an empty list
	 * counts as a miss and is loaded again.
	 */
	private HashMap photoListCache = null;
	/**
	 * Adapter position the user last tapped, or -1 before any tap; restored when the gallery is
	 * rebuilt with nextStatus set.
	 */
	private int selectedPosition = -1;
	/**
	 * Gallery position that was centered when the user tapped or scrolled, which can differ from
	 * the highlighted selectedPosition.
	 */
	private int focusPosition = -1;
	/**
	 * Stays false until the first gallery build has used the base class's default selection; once
	 * true, rebuilds restore selectedPosition and focusPosition instead.
	 */
	private boolean nextStatus = false; // while back to font page

	/**
	 * Becomes true on the first refreshGallery; onTabSelected ignores every tab selection until
	 * then.
	 */
	private boolean notInit = false;

	public FontLayout(Context context) {
		super(context);
		photoListCache = new HashMap();
	}

	/**
	 * Updates the writing button for the given text label
	 * 
	 * @param textLabel
	 */
	void updateWritingButton(final TextLabel textLabel) {
		// The update is posted as a WritingIconUpdater instead of being applied here, so the
		// button takes the label's state at the moment the runnable runs.
		postToHandler(new WritingIconUpdater(this, textLabel));
	}

	private void startFontUpdate(FontUpdateType updateType) {
		// A request made while the previous task is still running is dropped, not queued. For
		// example, a font tap during a color change leaves the sprite's font unchanged, although
		// fontStyle already holds the new name. A finished task is simply replaced.
		if (fontUpdateTask != null) {
			Log2.warn(LOG_TAG, "update font sprite is canceled="
					+ fontUpdateTask.isCancelled() + " isRunning = "
					+ fontUpdateTask.running);
			if (fontUpdateTask.running) {
				return;
			}
		}
		// Tabs and gallery stay disabled until FontUpdateTask.onPostExecute enables them again.
		if (controller != null)
			controller.setClickEnabled(false);

		if (gallery != null)
			gallery.setEnabled(false);

		fontUpdateTask = new FontUpdateTask(this, updateType);
		fontUpdateTask.execute();
	}

	@SuppressWarnings("unchecked")
	private ItemList loadFontPhotos(ColorName colorName) {
		// Uses a fresh adapter on every call; updateGallery caches the result per color.
		return new PhotoDecoDbAdapter(context).getLocalizedPhotos(colorName);
	}

	/**
	 * Rotates only the writing button, from offset to endOffset over 200 ms; any failure is logged
	 * and the button keeps its current angle.
	 */
	private void animateChildren(float offset, float endOffset) {
		try {
			RotateAnimation anim = AnimationHelper.createRotateAnimation(
					offset, endOffset, 200, true);
			writingButton.startAnimation(anim);
		} catch (Exception e) {
			Log2.error(e);
		}

	}

	/**
	 * Inserts the button at index 1 of the bottom bar's layout; passing null starts it disabled
	 * with the horizontal icon.
	 */
	private void setupWritingButton(GalleryBarLayout bottomBar) {

		writingButton = new ImageViewAvoidRecycled(context);

		LinearLayout layout = bottomBar.getBottomLayout();
		layout.addView(writingButton, 1);
		writingButton.setOnClickListener(new WritingDirectionListener(this));

		updateWritingButton(null);
	}

	@SuppressWarnings("unchecked")
	private ItemList loadPhotos() {
		return new AssetsManager2(context).loadIndexedAssets();
	}

	@Override
	protected void configureGallery(Gallery gallery) {
		Log2.debug(LOG_TAG, "setupGallery");

	}

	/**
	 * First-time setup reached from refreshGallery: it applies the color held in fontStyle (black,
	 * from setupController) to any selected label, builds the gallery for that color, then sets
	 * nextStatus so later rebuilds restore the user's position.
	 */
	private void onCustomTabSelected() {
		Log2.debug(LOG_TAG, "onSelectedTabCustom");
		startFontUpdate(FontUpdateType.Update_Font_Color);

		updateGallery(ColorName.EBACK);

		nextStatus = true;
	}

	@Override
	public void setScrollOffset(float offset) {
		super.setScrollOffset(offset);
		// When the base class stored the new offset, the button is rotated to it with equal start
		// and end angles, so it jumps to the angle without a visible sweep.
		if (scrollOffset == offset)
			animateChildren(scrollOffset, offset);
	}

	@Override
	public void onOffsetChanged(float offset, float endOffset) {
		super.onOffsetChanged(offset, endOffset);
		animateChildren(offset, endOffset);
	}

	@SuppressWarnings("unchecked")
	public void updateGallery(ColorName colorName) {
		Log2.debug(LOG_TAG, "========>updateGallery");

		ItemList fontPhotos = null;
		Log2.debug(LOG_TAG, "========>updateGallery, get from map");
		if (photoListCache != null) {
			fontPhotos = (ItemList) photoListCache.get(colorName);
		}

		// A cached empty list is treated like a missing one, so a color whose first load returned
		// nothing is queried again on every rebuild.
		if (fontPhotos == null || fontPhotos.size() == 0) {
			Log2.debug(LOG_TAG, "========>updateGallery, no have in map");
			fontPhotos = loadFontPhotos(colorName);
			photoListCache.put(colorName, fontPhotos);
		}

		thumbnails.clear();
		thumbnails = new jp.co.zallanor.photodec.ui.ItemList();

		photos = loadPhotos();
		Log2.debug(LOG_TAG, "Photolist size = " + photos.size());

		for (int i = 0; i < photos.size(); i++) {

			PhotoItem sprite = new PhotoItem();
			try {
				sprite.setBitmap(AssetLoader.loadBitmap(context, fontPhotos.getItem(i)
						.getName()));
			} catch (Exception e) {
				Log2.error(e);
			}

			thumbnails.add(sprite);
		}

		adapter = new GalleryAdapter(context, thumbnails, BottomBarMode.EFont);
		int width = context.getResources().getDimensionPixelSize(
				R.dimen.image_font_thumbnail_width);
		adapter.setThumbnailWidth(width);
		// New thumbnails get the bar's current scroll offset as their rotation, so they match the
		// already rotated button.
		adapter.setDegree(scrollOffset);
		gallery.setAdapter(adapter);
		gallery.setBackgroundColor(Color.TRANSPARENT);

		Log2.debug(LOG_TAG, "isNextStatus: " + nextStatus);
		// The first build keeps the base class's default selection. Later builds scroll back to
		// focusPosition and highlight selectedPosition, but only after at least one tap, because
		// both stay -1 until then.
		if (!nextStatus) {
			Log2.debug(LOG_TAG, "First status");
			updateSelection(true);
		} else {
			Log2.debug(LOG_TAG, "Next status");
			if (selectedPosition != -1) {
				Log2.debug(LOG_TAG, "Position selected: " + selectedPosition
						+ ", Position focus: " + focusPosition);
				gallery.setSelection(focusPosition);
				adapter.setSelectedPos(selectedPosition);
			}
		}
	}

	@Override
	public void onItemChanged(Sprite sprite) {
		super.onItemChanged(sprite);
		// Only font sprites get the listener, and the listener casts every sprite it receives to
		// TextLabel.
		if (sprite == null)
			return;
		BottomBarMode spriteType = sprite.getSpriteType();
		if (spriteType == BottomBarMode.EFont) {
			sprite.setListener(new SpriteSelectionListener(this));
		}
	}

	@Override
	protected void bindAddMore(GalleryBarLayout bottomBar) {
		super.bindAddMore(bottomBar);
		setupWritingButton(bottomBar);
	}

	@Override
	public void onTabSelected(TabItem item) {
		Log2.debug(LOG_TAG, "onSelectedTab mIsNotInit=" + notInit);
		// Tab selections made before the first refreshGallery, including any caused by
		// setupController's selectTab, change nothing.
		if (notInit) {
			ColorName colorName = ColorName.EBACK;

			// Tab ids are the color ints that setupController registered. The id is stored in
			// fontStyle through setCount, and FontUpdateTask reads it back with getCount as the
			// label's color.
			int tabIndex = item.getTabId();

			fontStyle.setCount(tabIndex);

			// The update task starts before the gallery is rebuilt; it reads fontStyle, which
			// already holds the new color.
			startFontUpdate(FontUpdateType.Update_Font_Color);

			// Maps the color int back to a ColorName by comparing it with the same resources in
			// the same order. An id that matches none leaves EBACK, and if two resources share a
			// value, the first one wins.
			if (tabIndex == context.getResources().getColor(R.color.black)) {
				Log2.debug(LOG_TAG, "black");
				colorName = ColorName.EBACK;
			} else if (tabIndex == context.getResources()
					.getColor(R.color.white)) {
				Log2.debug(LOG_TAG, "white");
				colorName = ColorName.EWHITE;
			} else if (tabIndex == context.getResources()
					.getColor(R.color.red)) {
				Log2.debug(LOG_TAG, "red");
				colorName = ColorName.ERED;
			} else if (tabIndex == context.getResources().getColor(
					R.color.deep_pink)) {
				Log2.debug(LOG_TAG, "deep_pink");
				colorName = ColorName.EPINK;
			} else if (tabIndex == context.getResources().getColor(
					R.color.orange)) {
				Log2.debug(LOG_TAG, "orange");
				colorName = ColorName.EORANGE;
			} else if (tabIndex == context.getResources().getColor(
					R.color.yellow)) {
				Log2.debug(LOG_TAG, "yellow");
				colorName = ColorName.EYELLOW;
			} else if (tabIndex == context.getResources().getColor(
					R.color.yellow_green)) {
				Log2.debug(LOG_TAG, "yellow_green");
				colorName = ColorName.EYELLOW_GREEN;
			} else if (tabIndex == context.getResources().getColor(
					R.color.green)) {
				Log2.debug(LOG_TAG, "green");
				colorName = ColorName.EGREEN;
			} else if (tabIndex == context.getResources().getColor(R.color.blue)) {
				Log2.debug(LOG_TAG, "blue");
				colorName = ColorName.EBLUE;
			} else if (tabIndex == context.getResources().getColor(
					R.color.light_blue)) {
				Log2.debug(LOG_TAG, "light_blue");
				colorName = ColorName.ELIGHT_BLUE;
			} else if (tabIndex == context.getResources().getColor(
					R.color.purple)) {
				Log2.debug(LOG_TAG, "purple");
				colorName = ColorName.EPURPLE;
			}

			updateGallery(colorName);
			nextStatus = true;
			Log2.debug(LOG_TAG, "isNextStatus: " + nextStatus);
		}
	}

	@Override
	public void onTabChanged(TabItem tab, TabItem previous) {

	}

	@Override
	protected void setupController(TabManager controller) {
		// The array order sets the tab order and must use the same color resources that
		// onTabSelected compares against.
		int[] colors = new int[] { context.getResources().getColor(R.color.black),
				context.getResources().getColor(R.color.white),
				context.getResources().getColor(R.color.red),
				context.getResources().getColor(R.color.deep_pink),
				context.getResources().getColor(R.color.orange),
				context.getResources().getColor(R.color.yellow),
				context.getResources().getColor(R.color.yellow_green),
				context.getResources().getColor(R.color.green),
				context.getResources().getColor(R.color.blue),
				context.getResources().getColor(R.color.light_blue),
				context.getResources().getColor(R.color.purple) };

		Bitmap[] colorDrawable = new Bitmap[colors.length];

		// A single 50x50 oval is recolored for each tab and turned into a bitmap before the next
		// color is set.
		ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
		mDrawable.setBounds(0, 0, 50, 50);

		for (int i = 0; i < colors.length; i++) {
			mDrawable.getPaint().setColor(colors[i]);
			colorDrawable[i] = ImageUtil.drawableToBitmap(mDrawable);
			controller.addTab(colors[i], null, colorDrawable[i]);
		}
		controller.setKeepTabsVisible(false);

		// Black is selected and also stored in fontStyle, so the first color update applies black.
		controller.selectTab(colors[0]);
		fontStyle.setCount(colors[0]);
	}

	@Override
	public void onItemChosen(Sprite sprite) {
		super.onItemChosen(sprite);
		Log2.debug(LOG_TAG, "onRemovedPattern " + sprite);

		if (sprite == null)
			return;
		BottomBarMode spriteType = sprite.getSpriteType();
		if (spriteType == BottomBarMode.EFont) {
			// When a font sprite is chosen, the writing button goes back to its disabled,
			// horizontal state.
			updateWritingButton(null);
		}
	}

	/**
	 * Retrieves the text sprite that is selected
	 * 
	 * @return the selected text sprite, <b>null</b> if none is selected
	 */
	public TextLabel getSelectedSprite() {
		// Returns null when no panel exists, when nothing is selected, when the selected sprite
		// reports itself unselected, or when it is not a TextLabel.
		if (DecoPanel.instance != null) {
			Sprite sprite = DecoPanel.instance.getSelectedSprite();
			if (sprite != null && sprite.isSelected()
					&& sprite instanceof TextLabel) {
				return (TextLabel) sprite;
			}
		}
		return null;
	}

	@Override
	public void refreshGallery() {
		super.refreshGallery();
		Log2.debug(LOG_TAG, "refreshGallery");
		// The flag makes the custom-tab setup run only on the first refresh of this layout.
		if (!notInit) {
			notInit = true;
			onCustomTabSelected();
		}
	}

	@Override
	protected void onItemTapped(int position) {
		// Tapping the already highlighted font while a text label is selected does nothing, so the
		// same font is not applied again.
		if (position == adapter.getSelectedPos()
				&& DecoPanel.instance.getSelectedSprite() != null
				&& DecoPanel.instance.getSelectedSprite() instanceof TextLabel) {
			Log2.warn(LOG_TAG, "click on the same position");

		} else {
			super.onItemTapped(position);
			Log2.debug(LOG_TAG, "========>onGalleryItemClick: " + position);
			if (position != -1) {
				selectedPosition = position;
				// Records the centered item at the moment of the tap, so a rebuild can scroll back
				// to it.
				focusPosition = gallery.getSelectedItemPosition();
				adapter.setSelectedPos(position);
				// The font name comes from the asset index in photos, not from the color-specific
				// thumbnail list.
				if (photos.getItem(position) != null)
					fontName = photos.getItem(position).getName();
			}

			if (fontName == null || fontName.equals("")) {
				Log2.warn(LOG_TAG, "mFontName==null or empty");
			}
			// An empty or null name is still stored after the warning, and the update task applies
			// it to the label.
			fontStyle.setFontName(fontName);

			StampGroupHolder.currentGroup = fontStyle;

			// report the chosen font to analytics
			String style = "";
			// Only positions 0 to 4 have a label; any other position reports an empty style.
			if(position == 0)
				style = "Miura";
			else if(position == 1)
				style = "Gothic";
			else if(position == 2)
				style = "Mincho";
			else if(position == 3)
				style = "Kotatsu";
			else if(position == 4)
				style = "Quadra";
	       	s.b().a("Edit", "Font", style, null);

			// The font is applied last, after fontStyle and StampGroupHolder already hold the
			// chosen name.
			startFontUpdate(FontUpdateType.Update_Font_Name);
		}
	}

	@Override
	protected void populateGallery() {
		// The seek bar reports to this layout. The default spacing 0.3 + 2.2 × 0.5 = 1.4 is the
		// midpoint of the 0.3 to 2.5 range that onProgressChanged maps onto.
		fontSizeView = new FontSizeView(context);
		fontSizeView.getSeekBar().setOnSeekBarChangeListener(this);
		addGalleryView(fontSizeView);
		fontSizeView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

		fontStyle = new ItemStyle();
		fontStyle.setSize(50f);
		fontStyle.setSpacing(0.3f + 2.2f * .5f);
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		super.onItemSelected(parent, view, position, id);
		// Only the focus follows scrolling; the highlighted selection changes only on a tap.
		focusPosition = position;
		Log2.debug(LOG_TAG, "onItemSelected, Position selected: "
				+ selectedPosition + ", Position focus: "
				+ focusPosition);

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Maps the progress linearly from 0 to max onto 0.3 to 2.5. For example, with max 100 and
		// progress 50, 50/100 × 2.2 + 0.3 = 1.4. The value is stored as fontStyle's spacing and
		// also applied as the selected label's scale.
		float fontSize = (float) progress / seekBar.getMax()
				* (2.5f - .3f) + .3f;

		fontStyle.setSpacing(fontSize);

		TextLabel textLabel = getSelectedSprite();
		if (textLabel != null)
			textLabel.setScale2(fontSize);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		TextLabel textLabel = getSelectedSprite();
		if (textLabel != null) {
			// Registers the label and the EFontSize action once, at the start of each drag, before
			// any progress change resizes it.
			ActionController.setActionAndObject(textLabel, EditAction.EFontSize);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	protected void clearEditorSelection() {

	}

	@Override
	public void onGestureScroll() {
		super.onGestureScroll();
		// After a swipe, keeps the adapter's current highlight and sets nextStatus, so the next
		// rebuild restores it.
		selectedPosition = adapter.getSelectedPos();
		nextStatus = true;
	}

	@Override
	public Sprite getSelectedItem() {
		// Same result as getSelectedSprite.
		return getSelectedSprite();
	}
}
