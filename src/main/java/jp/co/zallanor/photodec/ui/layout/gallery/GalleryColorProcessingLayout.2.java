package jp.co.zallanor.photodec.ui.layout.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;

import jp.co.ifreek.photodeco.photodeconew.R;
import com.soldarix.lib.image.ImageUtil;
import com.soldarix.lib.log.Log2;
import jp.co.zallanor.photodec.constants.StampGroupList;
import jp.co.zallanor.photodec.sprite.DecoPanel;
import jp.co.zallanor.photodec.sprite.Sprite;
import jp.co.zallanor.photodec.model.StampGroupHolder;
import jp.co.zallanor.photodec.ui.GalleryItemView;
import jp.co.zallanor.photodec.ui.ItemList;
import jp.co.zallanor.photodec.ui.PhotoDecoActivity;
import jp.co.zallanor.photodec.ui.PhotoItem;

/**
 *　画像切替ギャラリービューを保持するレイアウト実装
 *
 */
public class GalleryColorProcessingLayout
extends LinearLayout implements AdapterView.OnItemSelectedListener {
	protected final static String LOG_TAG = "GalleryColorProcessingLayout";

	private Context context;

	protected GalleryColorProcessingAdapter adapter;
	protected ItemList photoItems;
	protected StampGroupList sourceItems;

	protected GalleryBarLayout barLayout;
	protected Gallery gallery;

	protected float degree = 0f;

	/**
	 * At four or more items, the initial selection goes to index 2; at two or three items, it goes
	 * to index 1.
	 */
	private static final int CENTER_THRESHOLD = 4;

	private ProcessPictureLayout controller;

	public GalleryColorProcessingLayout(Context context, ProcessPictureLayout processPictureLayout) {
		super(context);
		this.context = context;
		this.controller = processPictureLayout;
	}

	/**
	 * Must run before any method that touches adapter, because the adapter is only created in
	 * setupGallery. The lists made here are replaced by reload() inside setupGallery.
	 */
	protected View createView() {
		this.barLayout = new GalleryBarLayout(context);
		this.gallery = barLayout.getGallery();
		gallery.setSpacing(1);

		gallery.setFadingEdgeLength(0);
		gallery.setOnItemSelectedListener(this);

		photoItems = new ItemList();
		sourceItems = new StampGroupList();

		setupGallery(gallery);
		onGalleryCreated();

		GestureDetector gestureDetector = new GestureDetector(new GalleryGestureListener(this));
		gallery.setOnTouchListener(new GalleryTouchListener(this, gestureDetector));

		return barLayout;
	}

	/**
	 * 後処理
	 */
	protected void onGalleryCreated() {

	}

	/**
	 * ギャラリー部分の回転状態を更新する。
	 * @param degree
	 * @param toDegree
	 */
	public void updateDegree(float degree, float toDegree) {
		// Only toDegree is stored; the first argument is not used.
		this.degree = toDegree;
		adapter.setDegree(this.degree);
		adapter.notifyDataSetChanged();
	}

	protected void onItemClicked(int position) {
		// 処理中の場合は何もしない
		if (controller.isProcessing()) {
			return;
		}

		// pointToPosition gives -1 for taps outside any item, and these are ignored. Tapping the
		// already selected item does nothing.
		if (position >= 0) {
			if (position != adapter.getSelectedPosition()) {
				// 別の画像が選択された
				resetEditor();
				StampGroupHolder.clear();
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Thumbnails are built in source order, so a gallery position indexes the same entry in
	 * sourceItems.
	 */
	protected void loadSourceItems(StampGroupList items) {
		photoItems = new ItemList();

		for (int i = 0; i < items.size(); i ++) {
			PhotoItem photoItem = new PhotoItem();
			photoItem.setBitmap(
					ImageUtil.loadBitmap(context, items.getItem(i).getThumbnail()));
			photoItems.add(photoItem);
		}
	}

	protected void updateEditorSelection(boolean selection) {
		// スタンプグループ側の選択状態も連動しておく
		if (selection) {
			// Relies on the adapter position being a valid index into sourceItems.
			StampGroupHolder.currentGroup =
				sourceItems.getItem(adapter.getSelectedPosition());
		}
	}

	/**
	 * ギャラリーの矢印アイコンの表示状態を更新する。
	 * アイテムがない場合は常に非表示にする。
	 */
	public void updateArrows() {
		if (photoItems == null || photoItems.size() == 0) {
			barLayout.setVisibilityRightArrow(INVISIBLE);
			barLayout.setVisibilityLeftArrow(INVISIBLE);
			return;
		}

		// ギャラリーの現在選択位置の2つ左右よりさらに外側に
		// アイテムが存在する場合、矢印を表示する
		int leftIndex = gallery.getSelectedItemPosition() - 2;
		int rightIndex = gallery.getSelectedItemPosition() + 2;

		if (leftIndex > 0) {
			barLayout.setVisibilityLeftArrow(VISIBLE);
		} else {
			barLayout.setVisibilityLeftArrow(INVISIBLE);
		}

		if (rightIndex < (photoItems.size() - 1) && rightIndex != -1) {
			barLayout.setVisibilityRightArrow(VISIBLE);
		} else {
			barLayout.setVisibilityRightArrow(INVISIBLE);
		}
	}

	/**
	 * UIスレッドでAdapterビューを更新させる
	 */
	protected void notifyAdapterOnUiThread() {
		if (adapter != null) {
			// The notify is posted to the UI thread. Context must be a PhotoDecoActivity,
			// otherwise this cast throws ClassCastException.
			NotifyAdapterRunnable runnable = new NotifyAdapterRunnable(this);
			((PhotoDecoActivity) context).runOnUiThread(runnable);
		}
	}

	/**
	 * ギャラリーの再描画
	 */
	public void refreshGallery() {
		int adapterPos = adapter.getSelectedPosition();
		Log2.debug(LOG_TAG, "refreshGallery position=" + adapterPos);
		onItemClicked(adapterPos);
	}

	/**
	 * エディタ画面の初期化
	 */
	protected void resetEditor() {
		if (DecoPanel.instance != null) {
			DecoPanel.instance.deselectAll();
		}
	}

	/**
	 * ギャラリー内のアイテムを削除する
	 */
	public void reload() {
		// The lists are cleared in place, so the adapter, which holds the same photoItems, sees it
		// empty. In setupGallery, adapter is still null here, so no notify is posted.
		if (sourceItems != null) {
			sourceItems.clear();
		}
		if (photoItems != null) {
			photoItems.clear();
		}

		sourceItems = new StampGroupList();
		photoItems = new ItemList();

		notifyAdapterOnUiThread();
	}

	/**
	 * エディタ画面で選択中のアイテムを取得する
	 * @return 選択中のSprite。選択中のアイテムがない場合はnullを返す
	 */
	protected Sprite getSelectedItem() {
		if (DecoPanel.instance != null) {
			Sprite selectedSprite = DecoPanel.instance
				.getSelectedSprite();

			Log2.debug(LOG_TAG, "getSelectedItem " + selectedSprite);
			if (selectedSprite != null && selectedSprite.isSelected()) {
				return selectedSprite;
			}
		}
		return null;
	}

	protected void recycleChildViews() {
		// 子Viewの破棄
		int childCount = gallery.getChildCount();
		for (int i = 0; i < childCount; i ++) {
			View view = gallery.getChildAt(i);
			if (view != null && view instanceof GalleryItemView) {
				GalleryItemView itemView = (GalleryItemView) view;
				itemView.recycle();
			}
		}
	}

	/**
	 * このViewの終了処理
	 */
	public void release() {
		// Order matters. The lists are emptied and the children recycled before the fields are
		// nulled. Afterwards, updateArrows and setSelection return early because photoItems is
		// null.
		if (adapter != null) {
			adapter.release();
		}

		reload();

		recycleChildViews();

		sourceItems = null;
		photoItems = null;

		if (gallery != null) {
			gallery.setOnTouchListener(null);
		}
	}

	public void clearFirstSelection() {
		// Clears only when the first item is the one selected.
		if (adapter.getSelectedPosition() == 0) {
			clearSelection();
		}
	}

	public void clearSelection() {
		adapter.setSelectedPosition(-1);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		updateArrows();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	protected void setSelection(boolean selection) {
		if (photoItems == null || photoItems.size() == 0) {
			return;
		}

		// アイテム数に応じてギャラリーの選択位置を合わせる
		if (photoItems.size() >= CENTER_THRESHOLD) {
			gallery.setSelection(2);
		} else if (photoItems.size() >= 2) {
			gallery.setSelection(1);
		}

		// Runs even when the item count leaves the gallery position unchanged.
		updateEditorSelection(selection);
	}

	/**
	 * サンプル画像のギャラリー配置処理
	 *
	 * gallery		ギャラリー
	 */
	protected void setupGallery(Gallery gallery) {
		reload();

		Bitmap bitmap = null;

		// Three fixed sample thumbnails. A failing setBitmap is only logged, and the item is still
		// added.
		PhotoItem item0 = new PhotoItem();
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.thumb_normal);
		try {
			item0.setBitmap(bitmap);
		} catch (Exception e) {
			Log2.error(e);
		}
		photoItems.add(item0);

		PhotoItem item1 = new PhotoItem();
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.thumb_02);
		try {
            item1.setBitmap(bitmap);
        } catch (Exception e) {
        	Log2.error(e);
        }
		photoItems.add(item1);

		PhotoItem item2 = new PhotoItem();
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.thumb_06);
		try {
            item2.setBitmap(bitmap);
        } catch (Exception e) {
        	Log2.error(e);
        }
		photoItems.add(item2);

		adapter = new GalleryColorProcessingAdapter(context, photoItems);
		this.gallery.setAdapter(adapter);
		this.gallery.setBackgroundColor(Color.TRANSPARENT);
		// With three items this selects index 1. Passing false leaves StampGroupHolder untouched.
		setSelection(false);
	}
}
