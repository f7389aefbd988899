package jp.co.zallanor.photodec.ui.layout.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Gallery;
import android.widget.ImageView;

import jp.co.ifreek.photodeco.photodeconew.R;
import com.soldarix.lib.animation.AnimationHelper;
import com.soldarix.lib.log.Log2;
import jp.co.zallanor.photodec.ui.GalleryItemView;
import jp.co.zallanor.photodec.ui.ItemList;
import jp.co.zallanor.photodec.ui.PhotoItem;
import jp.co.zallanor.photodec.view.BaseCustomAdapter;

/**
 * Adapter for the colour-processing gallery. Cells are sized from the parent width so that five
 * columns fit, and the selected position gets its own background.
 */
public class GalleryColorProcessingAdapter extends BaseCustomAdapter {
	private static final String TAG = "GalleryColorProcessingAdapter";

	// 選択されているアイテムの位置。-1は未選択状態
	private int selectedPosition = -1;

	/**
	 * Static, so every adapter instance shares the same column count.
	 */
	private static int columns = 5;

	/**
	 * Once set, this flag is never cleared, so the adapter keeps using the dimension-based width
	 * for its whole life.
	 */
	private boolean useFallbackSize = false;

	private ItemList items = new ItemList();

	private float degree = 0;

	private int thumbnailWidth = 0;

	public GalleryColorProcessingAdapter(Context context, ItemList items) {
		super(context);
		this.items = items;
		thumbnailWidth = context.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_width);
	}

	public void setDegree(float degree) {
		this.degree = degree;
	}

	/**
	 * 選択中のアイテム位置を返す。
	 * @return 選択中のアイテム位置。-1は未選択状態
	 */
	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryItemView view = null;

		if (convertView == null) {
			view = new GalleryItemView(context);

		} else {
			view = (GalleryItemView) convertView;
		}

		// スペースを考慮した各アイテムの幅
		int width = (parent.getWidth() - (1 * columns)) / columns;

		// With a 1080px parent: (1080 - 5) / 5 = 215, taking one pixel per column for spacing. A
		// parent width of 0 yields a negative width and switches to the fallback.
		if (width <= 0) {
			// 取得値が異常なので代替用の幅で張り付ける
			useFallbackSize = true;
		}

		if (useFallbackSize) {
			width = thumbnailWidth;
		}

		// スペースを考慮した各アイテムの高さ
		int height = width;

		// Cells stay square unless the parent is shorter than the width. The height is clamped
		// only when the parent has a real height.
		if (!useFallbackSize && width > parent.getHeight()) {
			if (parent.getHeight() > 0) {
				height = parent.getHeight();
			}
		}

		PhotoItem item = items.getItem(position);

		if (item != null) {
			// Fit-to-icon items span two cells plus one pixel of spacing, so 215 becomes 431. The
			// height is not doubled.
			if (item.isFitToIcon()) {
				// アイテムの幅を調整
				width = (width * 2) + 1;
				if (width <= 0) {
					// 取得値が異常なので代替用の幅で張り付ける
					width = (thumbnailWidth * 2) + 1;
				}
				view.getGalleryIcon().setScaleType(ImageView.ScaleType.FIT_XY);
				view.setAllowRotate(false);

			} else {
				view.getGalleryIcon().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				view.setAllowRotate(true);
			}

			Log2.debug(TAG, "getView pos=" + position + ",selectedPos=" + selectedPosition +
					" width=" + width + ", height=" + height);

			view.setLayoutParams(new Gallery.LayoutParams(width, height));
			view.setGalleryIcon(item.getBitmap());
			view.setVisibilityGalleryLabel(View.GONE);

			// 選択時は背景をかえる
			if (item.isFitToIcon()) {
				if (position == getSelectedPosition()) {
					view.setBackgroundResource(item
							.getSelectedBackground());
				} else {
					view.setBackgroundResource(
							item.getNormalBackground());
				}

			} else {
				if (position == getSelectedPosition()) {
					view.setBackgroundResource(R.drawable.photo_item_selected);
				} else {
					view.setBackgroundResource(R.drawable.photo_item_default);
				}
			}

			// 回転されていることを想定して回転角度を適用する
			if (degree != view.getCurrentDegree()) {
				// 角度を適用
				Animation animation = AnimationHelper.createRotateAnimation(degree, degree, 0, true);
				view.startAnimation(animation);
				view.setCurrentDegree(degree);
			}

		} else {
			// アイテムの取得に失敗した場合は、viewもnullにする
			Log2.warn(TAG, "get view at item pos=" + position + " is null...");
			view = null;
		}

		return view;
	}


	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}
