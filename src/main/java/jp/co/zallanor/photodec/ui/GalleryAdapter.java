/*
 * Feeds a Gallery from an ItemList of PhotoItems. getView sizes each cell from the parent width
 * and column count. It marks the selected position with the item's selected background, sets
 * thumbnails in stamp-like bottom bar modes, and rotates cells to the adapter's degree. setDegree
 * and setSelectedPos only store values, which take effect as getView runs again. Once a computed
 * width is not positive, every later cell uses the fixed thumbnail width.
 */
package jp.co.zallanor.photodec.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.soldarix.lib.animation.AnimationHelper;
import com.soldarix.lib.log.Log2;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.view.BaseCustomAdapter;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBarMode;
import jp.co.zallanor.photodec.ui.layout.tabs.TabManager;
import jp.co.zallanor.photodec.util.AppUtils;

public class GalleryAdapter extends BaseCustomAdapter {
    private static final String TAG8 = "GalleryAdapter";

    /**
     * Compared with each position in getView to choose the background; it is not bounds-checked.
     */
    private int selectedPos = 0;
    private ItemList items = new ItemList();
    /**
     * Target rotation in degrees; a cell whose recorded degree already equals it is not animated
     * again.
     */
    private float degree = 0.0f;
    protected TabManager listener = null;
    /**
     * Set to true in getView and never cleared, so the fixed width persists even after the parent
     * gains a real width.
     */
    private boolean fixedWidth = false;
    private int thumbnailWidth = 0;
    private BottomBarMode bottomMenuType = BottomBarMode.ECharacter;

    /**
     * The 5 is replaced in the constructor by AppUtils.getColumnCount.
     */
    private int columns = 5;

    public GalleryAdapter(Context context, ItemList list, BottomBarMode menuBottomType) {
        super(context);
        // The list is stored as given and may be null; getCount then returns 0, and getView builds
        // a bare cell.
        this.items = list;
        this.bottomMenuType = menuBottomType;
        this.columns = AppUtils.getColumnCount(context);
        this.thumbnailWidth = context.getResources().getDimensionPixelSize(
                R.dimen.image_thumbnail_width);
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    public void setListener(TabManager mListener) {
        this.listener = mListener;
    }

    /**
     * Get index of current selected item.
     *
     * @return index of the selected item
     */
    public int getSelectedPos() {
        return selectedPos;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws NullPointerException if items is null; an out-of-range position gives null
        // through ItemList.getItem.
        return items.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryItemView galleryItemView = null;
        try {
            // A null or empty list yields a bare GalleryItemView with no size, background or
            // image.
            if (items != null && items.size() != 0) {
                if (convertView == null) {
                    galleryItemView = new GalleryItemView(context);
                } else {
                    // The cast assumes every recycled view came from this adapter.
                    galleryItemView = (GalleryItemView) convertView;
                }

                // One pixel per column is taken for spacing: a parent 500 wide with 5 columns
                // gives (500 - 5) / 5 = 99. Before layout a width of 0 gives -1, which switches to
                // the fixed width.
                int width = (parent.getWidth() - columns * 1) / columns;

                if (width <= 0) {
                    fixedWidth = true;
                }

                if (fixedWidth) {
                    width = thumbnailWidth;
                }

                int height = width;
                // Height is clamped only for a computed width wider than a laid-out parent: width
                // 99 in a parent 80 tall gives a 99 x 80 cell; fixed-width cells stay square.
                if (!fixedWidth && width > parent.getHeight() && parent.getHeight() > 0) {
                    height = parent.getHeight();
                }

                final PhotoItem itemInfo = items.getItem(position);

                // A null item sets the view to null, and getView returns null for that position.
                if (itemInfo == null) {
                    Log2.warn(TAG8, "get view at item pos=" + position + " is null...");
                    galleryItemView = null;
                } else {

                    if (itemInfo.isFitToIcon()) {
                        // Fit-to-icon items span two columns plus the one-pixel gap: 99 becomes
                        // 199, and the fallback from a thumbnail width of 60 gives 121.
                        width = (width * 2) + 1;
                        if (width <= 0) {
                            width = (thumbnailWidth * 2) + 1;
                        }

                        galleryItemView.getGalleryIcon().setScaleType(ImageView.ScaleType.FIT_XY);
                        // Fit-to-icon items are stretched with FIT_XY and never rotated; all
                        // others use CENTER_INSIDE and may rotate.
                        galleryItemView.setAllowRotate(false);
                    } else {
                        galleryItemView.getGalleryIcon().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        galleryItemView.setAllowRotate(true);
                    }

                    Log2.debug(TAG8, "getView pos=" + position + ",selectedPos=" + selectedPos
                            + " width=" + width + ", height=" + height);
                    Log2.debug(TAG8, "itemInfo.getThumbnailState()=" + itemInfo.getThumbnailState());

                    galleryItemView.setLayoutParams(new Gallery.LayoutParams(width, height));

                    if (position == getSelectedPos()) {
                        // GalleryItemView redirects this call to its inner gallery_item_main view.
                        galleryItemView.setBackgroundResource(itemInfo.getSelectedBackground());
                    } else {
                        galleryItemView.setBackgroundResource(itemInfo.getNormalBackground());
                    }

                    // Only these seven modes set the bitmap and hide the label; in any other mode
                    // a recycled view keeps its earlier icon and label.
                    switch (bottomMenuType) {
                        case EPen:
                        case EFont:
                        case ECharacter:
                        case EFood:
                        case ELandscape:
                        case EThings:
                        case ECampaign:
                            galleryItemView.setGalleryIcon(itemInfo.getBitmap());
                            galleryItemView.setVisibilityGalleryLabel(View.GONE);
                            break;
                        default:
                            break;
                    }

                    // Rotation covers eight modes: the seven above plus EScrap.
                    if (bottomMenuType == BottomBarMode.ECharacter
                            || bottomMenuType == BottomBarMode.EFood
                            || bottomMenuType == BottomBarMode.ELandscape
                            || bottomMenuType == BottomBarMode.EThings
                            || bottomMenuType == BottomBarMode.ECampaign
                            || bottomMenuType == BottomBarMode.EScrap
                            || bottomMenuType == BottomBarMode.EPen
                            || bottomMenuType == BottomBarMode.EFont) {
                        Log2.debug(TAG8, "mCurrentDegree of adapter=" + degree + ", of item="
                                + galleryItemView.getCurrentDegree());
                        if (degree != galleryItemView.getCurrentDegree()
                                && galleryItemView.isAllowRotate()) {
                            // Both angle arguments are the target degree; setCurrentDegree then
                            // records it so later getView calls on this view skip the animation.
                            galleryItemView.startAnimation(AnimationHelper.createRotateAnimation(
                                    degree, degree, 0, true));
                            galleryItemView.setCurrentDegree(degree);
                        }
                    }
                }
            } else {
                galleryItemView = new GalleryItemView(context);
            }
        } catch (Exception e) {
            // Exceptions are only logged, and the view built so far is returned, possibly null or
            // without layout params.
            Log2.error(e);
        }
        return galleryItemView;
    }

    public void setThumbnailWidth(int width) {
        this.thumbnailWidth = width;
    }

    public void setSelectedPos(int pos) {
        this.selectedPos = pos;
    }
}
