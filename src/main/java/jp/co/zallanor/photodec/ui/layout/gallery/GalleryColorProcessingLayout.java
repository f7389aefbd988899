/*
 * Shows a strip of effect thumbnails in a Gallery and applies the tapped effect through the
 * ProcessPictureLayout controller, either color effects (type 0) or textures (type 1). createView
 * builds a GalleryBarLayout and fills photoItems from the colorFilters or textureFilters list,
 * which is built lazily. It then installs a GalleryColorProcessingAdapter over photoItems and
 * routes touches through GalleryTouchListener and GalleryGestureListener back to onItemClicked.
 * photoItems is filled in the same order as the filter list, so one gallery position indexes both
 * lists. galleryType is read only while the lists are filled, so setType goes before createView or
 * reload.
 */
package jp.co.zallanor.photodec.ui.layout.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.google.a.a.a.s;
import com.soldarix.lib.pen.AssetLoader;
import com.soldarix.lib.imageprocessing.ColorEffect;
import com.soldarix.lib.imageprocessing.EffectEntry;
import com.soldarix.lib.log.Log2;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.model.StampGroupHolder;
import jp.co.zallanor.photodec.sprite.DecoPanel;
import jp.co.zallanor.photodec.sprite.Sprite;
import jp.co.zallanor.photodec.ui.GalleryItemView;
import jp.co.zallanor.photodec.ui.ItemList;
import jp.co.zallanor.photodec.ui.PhotoDecoActivity;
import jp.co.zallanor.photodec.ui.PhotoItem;
import jp.co.zallanor.photodec.ui.PhotoItemPreviewHelper;

/**
 * Item-selected callbacks from its own gallery are used only to refresh the scroll arrows; taps
 * arrive through the gesture listener instead.
 */
public class GalleryColorProcessingLayout extends LinearLayout implements OnItemSelectedListener {
  protected static final String LOG_TAG = "GalleryColorProcessingLayout";

  /** Minimum item count */
  private static final int CENTER_THRESHOLD = 4;

  /** Filter controller */
  private ProcessPictureLayout controller;

  /** Context */
  private Context context;

  /** Gallery adapter */
  protected GalleryColorProcessingAdapter adapter;

  /** Current gallery */
  protected Gallery gallery;

  /** Gallery bar layout */
  protected GalleryBarLayout barLayout;

  /** Source item list */
  protected jp.co.zallanor.photodec.constants.ItemList sourceItems;

  /** Photo items */
  protected ItemList photoItems;

  /** Rotate degree */
  protected float degree = 0.0F;

  /** Color filters */
  ArrayList colorFilters = null;

  /** Texture filters */
  ArrayList textureFilters = null;

  /** Gallery type (color or texture) */
  private int galleryType = 0;

  /**
   * Instantiates a new gallery color processing layout.
   * @param ctx the context
   * @param ctrl the controller
   */
  public GalleryColorProcessingLayout(Context ctx, ProcessPictureLayout ctrl) {
    super(ctx);
    this.context = ctx;
    // No views exist until createView runs. The controller receives every filter that is applied
    // and is asked whether processing is under way.
    this.controller = ctrl;
  }

  /**
   * Applies color filter.
   * @param position
   */
  private void applyColorFilter(int position) {
    // The position indexes colorFilters directly, which holds because photoItems was filled from
    // this list in order.
    EffectEntry entry = ((EffectEntry) colorFilters.get(position));
    controller.setupController(entry);
    s.b().a("Edit", "Filter", entry.getDescription(), null);
  }

  /**
   * Applies texture filter.
   * @param position
   */
  private void applyTextureFilter(int position) {
    EffectEntry entry = ((EffectEntry) textureFilters.get(position));
    // The first texture entry also resets the controller's sliders before it is set up.
    if (position == 0) {
      controller.resetSliders();
    }
    controller.setupController(entry);
    s.b().a("Edit", "Texture", entry.getDescription(), null);
  }

  /**
   * Inits the color filters.
   */
  private void initColorFilters() {
    // The entry list is built once per layout and kept across reloads; only the thumbnail items
    // below are rebuilt each time.
    if (colorFilters == null) {
      Integer posOrigin = Integer.valueOf(R.drawable.thumb_normal);
      Integer pos02 = Integer.valueOf(R.drawable.thumb_02);
      Integer pos06 = Integer.valueOf(R.drawable.thumb_06);
      Integer pos17 = Integer.valueOf(R.drawable.thumb_17);
      Integer posAqua = Integer.valueOf(R.drawable.thumb_aqua);
      Integer posCrossprocess = Integer.valueOf(R.drawable.thumb_crossprocess);
      Integer posPurpleGreen = Integer.valueOf(R.drawable.thumb_purple_green);
      Integer posSepia = Integer.valueOf(R.drawable.thumb_sepia);
      Integer posMono = Integer.valueOf(R.drawable.thumb_mono);

      colorFilters = new ArrayList<EffectEntry>();
      // The last constructor argument is a drawable id, read back later through getPosition to
      // decode the thumbnail.
      colorFilters.add(new EffectEntry(ColorEffect.EOrigin, "", "Original", posOrigin.intValue()));
      colorFilters.add(new EffectEntry(ColorEffect.E02, "", "02", pos02.intValue()));
      colorFilters.add(new EffectEntry(ColorEffect.E06, "", "06", pos06.intValue()));
      colorFilters.add(new EffectEntry(ColorEffect.E17, "", "17", pos17.intValue()));
      colorFilters.add(new EffectEntry(ColorEffect.EAqua, "", "Aqua", posAqua.intValue()));
      colorFilters.add(new EffectEntry(ColorEffect.ECrossprocess, "", "CrossProcess",
          posCrossprocess.intValue()));
      colorFilters.add(new EffectEntry(ColorEffect.EPurpleGreen, "", "PurpleGreen",
          posPurpleGreen.intValue()));
      colorFilters.add(new EffectEntry(ColorEffect.ESepia, "", "Sepia", posSepia.intValue()));
      colorFilters.add(new EffectEntry(ColorEffect.EMonotone, "", "Mono", posMono.intValue()));
    }

    for (Iterator iterator = colorFilters.iterator(); iterator.hasNext();) {
      EffectEntry entry = (EffectEntry) iterator.next();
      PhotoItem item = new PhotoItem();
      int resId = entry.getPosition();
      Resources res = context.getResources();
      // Color thumbnails are decoded at the drawable's full size, unlike the subsampled textures.
      Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
      // A failure in setBitmap is logged and the item is still added, so positions stay aligned
      // with the filter list.
      try {
        item.setBitmap(bitmap);
      } catch (Exception e) {
        Log2.error(e);
      }
      // Entries whose name contains "_plus" are marked selected; onItemClicked shows such entries
      // as a preview instead of applying them.
      if (entry.getName().indexOf("_plus") != -1) {
        item.setSelected(true);
      }
      photoItems.add(item);
    }
  }

  /**
   * Inits the texture filters.
   */
  @SuppressLint("UseValueOf")
  private void initTextureFilters() {
    // Built once, like colorFilters; eleven plain entries come first and the ten "_plus" entries
    // follow.
    if (textureFilters == null) {
      Integer pos00 = Integer.valueOf(R.drawable.texture_00);
      Integer pos40 = Integer.valueOf(R.drawable.texture_40);
      Integer pos41 = Integer.valueOf(R.drawable.texture_41);
      Integer pos42 = Integer.valueOf(R.drawable.texture_42);
      Integer pos08 = Integer.valueOf(R.drawable.texture_08);
      Integer pos30 = Integer.valueOf(R.drawable.texture_30);
      Integer pos31 = Integer.valueOf(R.drawable.texture_31);
      Integer pos32 = Integer.valueOf(R.drawable.texture_32);
      Integer pos33 = Integer.valueOf(R.drawable.texture_33);
      Integer pos34 = Integer.valueOf(R.drawable.texture_34);
      Integer pos35 = Integer.valueOf(R.drawable.texture_35);

      Integer pos01_plus = Integer.valueOf(R.drawable.texture_01_plus);
      Integer pos02_plus = Integer.valueOf(R.drawable.texture_02_plus);
      Integer pos04_plus = Integer.valueOf(R.drawable.texture_04_plus);
      Integer pos05_plus = Integer.valueOf(R.drawable.texture_05_plus);
      Integer pos06_plus = Integer.valueOf(R.drawable.texture_06_plus);
      Integer pos07_plus = Integer.valueOf(R.drawable.texture_07_plus);
      Integer pos09_plus = Integer.valueOf(R.drawable.texture_09_plus);
      Integer pos10_plus = Integer.valueOf(R.drawable.texture_10_plus);
      Integer pos11_plus = Integer.valueOf(R.drawable.texture_11_plus);
      Integer pos12_plus = Integer.valueOf(R.drawable.texture_12_plus);

      textureFilters = new ArrayList<EffectEntry>();
      // This entry sits at position 0, the one applyTextureFilter pairs with a slider reset.
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_00", "texture_00", pos00.intValue()));
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_40", "texture_40", pos40.intValue()));
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_41", "texture_41", pos41.intValue()));
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_42", "texture_42", pos42.intValue()));
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_08", "texture_08", pos08.intValue()));
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_30", "texture_30", pos30.intValue()));
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_31", "texture_31", pos31.intValue()));
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_32", "texture_32", pos32.intValue()));
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_33", "texture_33", pos33.intValue()));
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_34", "texture_34", pos34.intValue()));
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_35", "texture_35", pos35.intValue()));

      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_01_plus", "texture_01",
          pos01_plus.intValue()));
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_02_plus", "texture_02",
          pos02_plus.intValue()));
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_04_plus", "texture_04",
          pos04_plus.intValue()));
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_05_plus", "texture_05",
          pos05_plus.intValue()));
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_06_plus", "texture_06",
          pos06_plus.intValue()));
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_07_plus", "texture_07",
          pos07_plus.intValue()));
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_09_plus", "texture_09",
          pos09_plus.intValue()));
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_10_plus", "texture_10",
          pos10_plus.intValue()));
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_11_plus", "texture_11",
          pos11_plus.intValue()));
      textureFilters.add(new EffectEntry(ColorEffect.ETexture, "texture_12_plus", "texture_12",
          pos12_plus.intValue()));
    }

    for (Iterator iterator = textureFilters.iterator(); iterator.hasNext();) {
      EffectEntry entry = (EffectEntry) iterator.next();
      PhotoItem item = new PhotoItem();

      Options options = new Options();
      // The first pass reads only the drawable's dimensions into options, without decoding any
      // pixels.
      options.inJustDecodeBounds = true;
      int resId = entry.getPosition();
      Resources res = context.getResources();
      BitmapFactory.decodeResource(res, resId, options);

      // Textures are sized to half the thumbnail width. The thumbnail width must be at least 2
      // pixels, or the divisions below divide by zero.
      int targetSize = res.getDimensionPixelSize(R.dimen.image_thumbnail_width) / 2;

      // Takes the larger of the two per-side ratios plus one, so the sample size is at least 1:
      // with a target of 60, a 400 x 300 drawable gives max(6 + 1, 5 + 1) = 7.
      options.inSampleSize = Math.max(options.outWidth / targetSize + 1, options.outHeight / targetSize
          + 1);
      options.inJustDecodeBounds = false;
      // The second pass decodes the pixels with that sample size, reusing the same options object.
      Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);

      try {
        item.setBitmap(bitmap);
      } catch (Exception e) {
        Log2.error(e);
      }

      if (entry.getName().indexOf("_plus") != -1) {
        item.setSelected(true);
      }

      photoItems.add(item);
    }
  }

  /**
   * Initialize views.
   * @return the view
   */
  protected View createView() {
    // GalleryBarLayout inflates the view tree, and the gallery is taken from it instead of being
    // created here.
    barLayout = new GalleryBarLayout(context);
    gallery = barLayout.getGallery();

    // This one-pixel spacing is the gap the adapter subtracts once per column.
    gallery.setSpacing(1);
    gallery.setFadingEdgeLength(0);
    gallery.setOnItemSelectedListener(this);

    // The lists exist before setupGallery so that clearItems finds them; setupGallery then
    // replaces them again.
    photoItems = new ItemList();
    sourceItems = new jp.co.zallanor.photodec.constants.ItemList();

    setupGallery(gallery);
    // Hook for subclasses, run after the adapter and the default selection are in place.
    onGalleryCreated();

    GalleryGestureListener gestureListener = new GalleryGestureListener(this);
    GestureDetector gestureDetector = new GestureDetector(gestureListener);

    // Every touch goes to the detector, whose single-tap callback turns the touch point into a
    // position for onItemClicked.
    gallery.setOnTouchListener(new GalleryTouchListener(this, gestureDetector));
    return barLayout;
  }

  /**
   * Update the rotate degree of gallery.
   * @param orientation orientation of device
   * @param degree degree of device
   */
  public void updateDegree(float orientation, float degree) {
    // The new degree reaches each item view only as the adapter rebinds it after the notify below.
    this.degree = degree;
    adapter.setDegree(this.degree);
    adapter.notifyDataSetChanged();
  }

  /**
   * Occurs when item click.
   * @param position the position of clicked item
   */
  protected void onItemClicked(int position) {
    Log2.debug(LOG_TAG, "onGalleryItemClick, postion " + position);

    // if controller is processing, just ignore this click.
    if (controller.isProcessing()) {
      Log2.info(LOG_TAG, "Bitmap is processing filter, don't apply this change.");
      return;
    }

    // Negative positions come from taps that hit no item. A tap on the already selected item does
    // nothing, which refreshGallery gets past by clearing the selection first.
    if (position < 0 || position == adapter.getSelectedPosition()) {
      return;
    }

    // "_plus" thumbnails are shown by the preview helper instead of being applied
    if (galleryType == 0) {
      // galleryType chooses which filter list the position indexes; any other type skips the
      // preview check and applies nothing below.
      EffectEntry entry = (EffectEntry) colorFilters.get(position);
      if (entry.getName().indexOf("_plus") != -1) {
        PhotoItem item = photoItems.getItem(position);
        PhotoItemPreviewHelper.showPreview(context, item);
        return;
      }
    } else if (galleryType == 1) {
      EffectEntry entry = (EffectEntry) textureFilters.get(position);
      if (entry.getName().indexOf("_plus") != -1) {
        PhotoItem item = photoItems.getItem(position);
        PhotoItemPreviewHelper.showPreview(context, item);
        return;
      }
    }

    // clear the current selection on the deco panel
    resetEditor();

    // Shared stamp group state is cleared before the new filter is applied.
    StampGroupHolder.clear();

    // update gallery UI
    adapter.setSelectedPosition(position);
    // The selection is recorded and redrawn before setupController runs.
    adapter.notifyDataSetChanged();

    // apply filter effect
    if (galleryType == 0) {
      applyColorFilter(position);
    } else if (galleryType == 1) {
      applyTextureFilter(position);
    }
  }

  /**
   * Load photos from the source item list.
   * @param sourceList the source list
   */
  protected void loadSourceItems(jp.co.zallanor.photodec.constants.ItemList sourceList) {
    // Replaces photoItems with one item per source entry, loading each bitmap from assets by the
    // entry's name. sourceItems and the adapter are left unchanged.
    photoItems = new ItemList();
    for (int i = 0; i < sourceList.size(); i++) {
      PhotoItem item = new PhotoItem();
      Bitmap bitmap = AssetLoader.loadBitmap(context, sourceList.getItem(i).getName());
      item.setBitmap(bitmap);
      photoItems.add(item);
    }
  }

  /**
   * Update editor selection.
   * @param close the close
   */
  protected void updateEditorSelection(boolean close) {
    // Only a closing update copies the item at the adapter's selected position from sourceItems
    // into StampGroupHolder.currentGroup.
    if (close) {
      // set current item list with previous pointed item
      StampGroupHolder.currentGroup = sourceItems.getItem(adapter.getSelectedPosition());
    }
  }

  /**
   * Update the visibility of arrows.
   */
  public void updateArrows() {
    // With no items, both arrows are hidden.
    if (photoItems == null || photoItems.size() == 0) {
      barLayout.setVisibilityRightArrow(View.INVISIBLE);
      barLayout.setVisibilityLeftArrow(View.INVISIBLE);
      return;
    }

    // Arrows show only when items lie beyond the two on each side of the centred item. With nine
    // items, selection 2 gives first 0 and last 4, which hides the left arrow and shows the right
    // one. Selection 6 gives first 4 and last 8, which shows the left arrow and hides the right
    // one.
    int first = gallery.getSelectedItemPosition() - 2;
    int last = gallery.getSelectedItemPosition() + 2;
    Log2.debug(LOG_TAG, "first: " + first + ", last: " + last);
    if (first > 0) {
      barLayout.setVisibilityLeftArrow(View.VISIBLE);
    } else {
      barLayout.setVisibilityLeftArrow(View.INVISIBLE);
    }
    if (last < (photoItems.size() - 1) && last != -1) {
      barLayout.setVisibilityRightArrow(View.VISIBLE);
    } else {
      barLayout.setVisibilityRightArrow(View.INVISIBLE);
    }
  }

  /**
   * Notify adapter on ui thread.
   */
  protected void notifyAdapterOnUiThread() {
    if (adapter != null) {
      // The context must be a PhotoDecoActivity. Posting through runOnUiThread lets a caller on
      // any thread trigger the notify. Nothing is posted while no adapter exists, as in the first
      // setupGallery.
      PhotoDecoActivity instance = (PhotoDecoActivity) context;
      instance.runOnUiThread(new NotifyAdapterRunnable(this));
    }
  }

  /**
   * Refresh gallery with current item.
   */
  public void refreshGallery() {
    // Re-applies the current filter, because clearing the selection lets onItemClicked pass its
    // already-selected check. A click can be dropped, for example when the controller is busy, the
    // entry is a "_plus" one, or there was no prior selection. The selection is then still -1 and
    // the old position is put back. For example, with position 3 while processing, onItemClicked
    // returns early and 3 is restored.
    int position = adapter.getSelectedPosition();
    Log2.debug(LOG_TAG, "refreshGallery position=" + position);
    adapter.setSelectedPosition(-1);
    onItemClicked(position);
    if (adapter.getSelectedPosition() == -1) {
      adapter.setSelectedPosition(position);
    }
  }

  /**
   * Resets the editor.
   */
  protected void resetEditor() {
    // With no panel, nothing is deselected.
    if (DecoPanel.instance != null) {
      DecoPanel.instance.deselectAll();
    }
  }

  /**
   * Re-init item list.
   */
  public void reload() {
    // clearItems replaced the list the old adapter held, so a new adapter is built over the
    // refilled photoItems.
    clearItems();

    if (galleryType == 0) {
      initColorFilters();
    } else if (galleryType == 1) {
      initTextureFilters();
    }

    adapter = new GalleryColorProcessingAdapter(context, photoItems);
    this.gallery.setAdapter(adapter);
    this.gallery.setBackgroundColor(Color.TRANSPARENT);

    setSelection(false);
  }

  /**
   * When gallery is created.
   */
  protected void onGalleryCreated() {
  }

  /**
   * Getter for selected item.
   * @return the selected item
   */
  protected Sprite getSelectedItem() {
    Sprite selectedItem = null;
    if (DecoPanel.instance != null) {
      selectedItem = DecoPanel.instance.getSelectedSprite();
      Log2.debug(LOG_TAG, "getSelectedItem " + selectedItem);

      // Returns the panel's sprite only while that sprite still reports itself selected;
      // otherwise, and with no panel, the result is null.
      if (selectedItem == null || selectedItem.isSelected() == false) {
        selectedItem = null;
      }
    }
    return selectedItem;
  }

  /**
   * Clear all item lists.
   */
  public void clearItems() {
    // The old lists are first emptied in place, which also empties the list the current adapter
    // holds, and are then replaced with fresh ones. The posted notify lets the gallery redraw from
    // the emptied list.
    if (sourceItems != null) {
      sourceItems.clear();
    }
    if (photoItems != null) {
      photoItems.clear();
    }
    sourceItems = new jp.co.zallanor.photodec.constants.ItemList();
    photoItems = new ItemList();
    notifyAdapterOnUiThread();
  }

  /**
   * Recycle child views.
   */
  protected void recycleChildViews() {
    // Reaches only the item views currently attached to the gallery as children.
    int count = gallery.getChildCount();
    for (int i = 0; i < count; i++) {
      View child = gallery.getChildAt(i);
      if (child != null && child instanceof GalleryItemView) {
        GalleryItemView itemView = (GalleryItemView) child;
        itemView.recycle();
      }
    }
  }

  /**
   * Release gallery resources.
   */
  public void release() {
    // Tear-down order is: release the adapter, empty the lists, recycle the child views, then drop
    // the lists and detach the touch listener. updateArrows and setSelection return early on the
    // null lists left behind.
    if (adapter != null) {
      adapter.release();
    }

    clearItems();
    recycleChildViews();

    sourceItems = null;
    photoItems = null;

    if (gallery != null) {
      gallery.setOnTouchListener(null);
    }
  }

  /**
   * Clear first selection state.
   */
  public void clearFirstSelection() {
    // Only a selection at position 0 is cleared; any other selection stays.
    if (adapter.getSelectedPosition() == 0) {
      clearSelection();
    }
  }

  /**
   * Clear selection state.
   */
  public void clearSelection() {
    // After clearing to -1, the next tap on any item, including the previously selected one, is
    // applied.
    adapter.setSelectedPosition(-1);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onItemSelected(AdapterView adapterView, View view, int position, long positionID) {
    // Runs as the gallery's centred item changes, which keeps the arrows in step with it.
    this.updateArrows();
  }

  @Override
  public void onNothingSelected(AdapterView adapterView) {
  }

  /**
   * Set default selection.
   * @param close the close
   */
  protected void setSelection(boolean close) {
    // Centres the strip on index 2 when there are at least four items, and on index 1 for two or
    // three. A single item is left as it is. This moves only the gallery's centred item, not the
    // adapter's highlighted position.
    if (photoItems == null || photoItems.size() == 0) {
      return;
    }

    if (photoItems.size() >= CENTER_THRESHOLD) {
      gallery.setSelection(2);
    } else if (photoItems.size() >= 2) {
      gallery.setSelection(1);
    }

    updateEditorSelection(close);
  }

  /**
   * Set gallery type.
   * @param type gallery type
   */
  public void setType(int type) {
    // Takes effect at the next createView or reload.
    this.galleryType = type;
  }

  /**
   * On the first call from createView no adapter exists yet, so clearItems posts no notify.
   */
  protected void setupGallery(Gallery gallery) {
    // clear current gallery
    clearItems();

    // initialize gallery items
    if (galleryType == 0) {
      initColorFilters();
    } else if (galleryType == 1) {
      initTextureFilters();
    }

    // setup adapter of the gallery
    adapter = new GalleryColorProcessingAdapter(context, photoItems);

    // The adapter keeps the photoItems list it was given, so a later clearItems empties what it
    // shows.
    this.gallery.setAdapter(adapter);
    this.gallery.setBackgroundColor(Color.TRANSPARENT);

    // update selection of items
    setSelection(false);
  }
}
