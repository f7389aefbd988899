/*
 * Supplies square thumbnail views for a Gallery from an ItemList. Each view is sized so five fit
 * across the parent, and items flagged to fit their icon are made twice as wide. The position set
 * through setSelectedPosition gets a highlighted background. The degree from setDegree is applied
 * to each view only as it is bound, so callers notify the data set after changing either the
 * selection or the degree.
 */
package jp.co.zallanor.photodec.ui.layout.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Gallery;
import android.widget.ImageView.ScaleType;

import com.soldarix.lib.animation.AnimationHelper;
import com.soldarix.lib.log.Log2;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.ui.GalleryItemView;
import jp.co.zallanor.photodec.ui.ItemList;
import jp.co.zallanor.photodec.ui.PhotoItem;
import jp.co.zallanor.photodec.view.BaseCustomAdapter;

/**
 * Adapter class for display the list of photos of gallery.
 */
public class GalleryColorProcessingAdapter extends BaseCustomAdapter {
  private static final String LOG_TAG = "GalleryColorProcessingAdapter";

  /** Column count */
  private static int columnCount = 5;

  /** Selected position */
  private int selectedPosition = -1;

  /** Fallback size */
  private boolean useFallbackSize = false;

  /** Item list */
  private ItemList items = new ItemList();

  /** Rotate degree */
  private float degree = 0.0F;

  /** Thumbnail width */
  private int thumbnailWidth = 0;

  /**
   * Instantiates a new gallery adapter.
   * @param context the context
   * @param itemList the item list
   */
  public GalleryColorProcessingAdapter(Context context, ItemList itemList) {
    super(context);
    this.items = itemList;

    Resources res = context.getResources();
    // Edge length used by getView instead of the computed column width whenever the parent has no
    // usable width.
    this.thumbnailWidth = res.getDimensionPixelSize(R.dimen.image_thumbnail_width);
  }

  /**
   * Setter for rotate degree.
   * @param degree the degree
   */
  public void setDegree(float degree) {
    this.degree = degree;
  }

  /**
   * Getter for selected position.
   * @return the selected position
   */
  public int getSelectedPosition() {
    return this.selectedPosition;
  }

  @Override
  public int getCount() {
    // A null list reports zero items, so the gallery asks for no views.
    return items == null ? 0 : items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.getItem(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is the position itself, so ids shift when items are inserted or removed.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    GalleryItemView itemView = null;
    // A recycled view is cast back to GalleryItemView because this adapter creates no other kind
    // of view.
    if (convertView == null) {
      itemView = new GalleryItemView(context);
    } else {
      itemView = (GalleryItemView) convertView;
    }

    // Splits the parent width into five columns after reserving one pixel per column, the same as
    // the one-pixel spacing the layout gives the gallery: a 505-pixel parent gives (505 - 5) / 5 =
    // 100.
    int itemWidth = (parent.getWidth() - columnCount * 1) / columnCount;
    if (itemWidth <= 0) {
      // Once the parent measures too narrow, for example 0 before layout, the flag stays set for
      // the life of this adapter, so every later view uses the thumbnail dimension.
      useFallbackSize = true;
    }
    if (useFallbackSize) {
      itemWidth = this.thumbnailWidth;
    }
    int itemHeight = itemWidth;
    if (!useFallbackSize) {
      // The height is capped only for measured sizes: width 100 in an 80-pixel-tall parent gives a
      // 100 x 80 view.
      if (itemWidth > parent.getHeight() && parent.getHeight() > 0) {
        itemHeight = parent.getHeight();
      }
    }

    PhotoItem item = items.getItem(position);
    if (item == null) {
      Log2.warn(LOG_TAG, "get view at item pos=" + position + " is null...");
      // Logs and returns null instead of a view when the list has no item at this position.
      return null;
    }

    boolean fill = item.isFitToIcon();
    if (fill) {
      // Fill items span two columns plus the one-pixel gap between them, so 100 becomes 201. Their
      // icon is stretched to the view and the view is told not to allow rotation, while other
      // items keep their aspect ratio inside the view.
      itemWidth = itemWidth * 2 + 1;
      if (itemWidth <= 0) {
        itemWidth = this.thumbnailWidth * 2 + 1;
      }
      itemView.getGalleryIcon().setScaleType(ScaleType.FIT_XY);
      itemView.setAllowRotate(false);
    } else {
      itemView.getGalleryIcon().setScaleType(ScaleType.CENTER_INSIDE);
      itemView.setAllowRotate(true);
    }

    Log2.debug(LOG_TAG, "getView pos=" + position + ",selectedPos=" + selectedPosition + " width=" + itemWidth
        + ", height=" + itemHeight);

    Gallery.LayoutParams param = new Gallery.LayoutParams(itemWidth, itemHeight);
    itemView.setLayoutParams(param);
    itemView.setGalleryIcon(item.getBitmap());
    itemView.setVisibilityGalleryLabel(View.GONE);

    // Fill items take their selected and normal backgrounds from the item itself, and the rest
    // share the two photo_item drawables.
    if (fill) {
      if (position == getSelectedPosition()) {
        itemView.setBackgroundResource(item.getSelectedBackground());
      } else {
        itemView.setBackgroundResource(item.getNormalBackground());
      }
    } else {
      if (position == getSelectedPosition()) {
        itemView.setBackgroundResource(R.drawable.photo_item_selected);
      } else {
        itemView.setBackgroundResource(R.drawable.photo_item_default);
      }
    }

    // Only a view whose recorded degree differs is animated, with both angle arguments set to the
    // new degree. Recording the degree afterwards stops a recycled view from animating again on
    // its next bind.
    if (degree != itemView.getCurrentDegree()) {
      Animation animation = AnimationHelper.createRotateAnimation(degree, degree, 0, true);
      itemView.startAnimation(animation);
      itemView.setCurrentDegree(degree);
    }

    return itemView;
  }

  /**
   * Setter for selected position.
   * @param position the new selected position
   */
  public void setSelectedPosition(int position) {
    // Does not redraw anything itself; callers follow it with notifyDataSetChanged.
    selectedPosition = position;
  }
}
