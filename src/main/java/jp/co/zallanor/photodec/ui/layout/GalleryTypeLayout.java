/*
 * Base for layouts built around a gallery bar. createView builds the bar, lets the subclass
 * configure and populate the gallery, and hooks up touch gestures, selection and the add-more
 * button. photos holds the items and thumbnails holds their scaled bitmaps at the same indexes,
 * and a tap makes the matching item StampGroupHolder.currentGroup. View changes requested from
 * other code go through postToHandler as small Runnables, and onPaused releases the adapter and
 * drops both lists.
 */
package jp.co.zallanor.photodec.ui.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.soldarix.lib.animation.AnimationHelper;
import com.soldarix.lib.log.Log2;
import com.soldarix.lib.image.ImageUtil;
import com.soldarix.lib.pen.AssetLoader;

import jp.co.zallanor.photodec.model.StampGroupHolder;
import jp.co.zallanor.photodec.sprite.DecoPanel;
import jp.co.zallanor.photodec.sprite.Sprite;
import jp.co.zallanor.photodec.ui.GalleryAdapter;
import jp.co.zallanor.photodec.ui.GalleryItemView;
import jp.co.zallanor.photodec.ui.ItemList;
import jp.co.zallanor.photodec.ui.PhotoItem;
import jp.co.zallanor.photodec.util.AppUtils;

/**
 * ギャラリーを利用しているレイアウトの共通クラス.<br>
 */
public abstract class GalleryTypeLayout extends BaseLayout implements AdapterView.OnItemSelectedListener{
	
	protected final static String TAG = "GalleryTypeLayout";
	
	protected static final int DEFAULT_SPACING = 50;
	
	/** GalleryBarLayout. */
	protected GalleryBarLayout galleryBar;
	
	/** GalleryAdapter. */
	protected GalleryAdapter adapter;
	
	/** Gallery. */
	public Gallery gallery;
	
	/** 現在のオフセット. */
	protected float scrollOffset = 0;
	
	/** 表示アイテム数. */
	protected int visibleCount = 5;

	/**
	 * Deselects the editor sprite and clears the stamp group. Then, if position is not -1 and
	 * photos is non-empty, it makes that photo the current group and highlights it. The range
	 * check against the list size is made by the tap listener before this call.
	 */
	private void getItem(int position){
		if(adapter != null){
			Log2.logInfo(TAG, "onGalleryItemClick, postion " + position);
			
			// Deselect currently edited sprite.
			clearEditorSelection();
	
			// Clear currently selected group if any.
			StampGroupHolder.clear();
			if(position != -1 && photos.size() > 0){
				StampGroupHolder.currentGroup = photos.getItem(position);	
				adapter.setSelectedPos(position);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Abstract method to be overridden by sub classes in order
	 * to configure the Gallery widget.
	 *
	 * @param gallery The Gallery widget.
	 */
	protected abstract void configureGallery(Gallery gallery);
	
	/**
	 * Loads the Photos in the Gallery and replenished its associated Adapter.
	 */
	protected abstract void populateGallery();
	
	/** サムネイルリスト. */
	protected ItemList thumbnails;
	
	/** 写真リスト. */
	protected jp.co.zallanor.photodec.constants.ItemList photos;
	
	GalleryListener listener;
	
	public GalleryTypeLayout(Context context) {
		super(context);
		// createView has already run inside super(context), before this class's field
		// initializers, so it saw visibleCount as 0; this line replaces the initial 5 with the
		// device's column count. Fields that createView assigns must have no initializers, or they
		// would be reset once super returns.
		visibleCount = AppUtils.getColumnCount(context);
	}
	
	/**
	 * ギャラリーバーを生成する.<br>
	 */
	@Override
	protected View createView() {
		galleryBar = new GalleryBarLayout(context);
		gallery = galleryBar.getGallery();
		gallery.setSpacing(1);
		gallery.setFadingEdgeLength(0);
		gallery.setOnItemSelectedListener(this);
		thumbnails = new ItemList();
		photos = new jp.co.zallanor.photodec.constants.ItemList();
		
		configureGallery(gallery);
		populateGallery();
		bindAddMore(galleryBar);
		
		GestureDetector gestureDetector = new GestureDetector(new GalleryGestureListener(this));
		gallery.setOnTouchListener(new GalleryTouchListener(this, gestureDetector));
		return galleryBar;
	}
	
	public void updateArrows() {
		if(thumbnails == null || thumbnails.size() == 0){
			galleryBar.setVisibilityRightArrow(View.INVISIBLE);
			galleryBar.setVisibilityLeftArrow(View.INVISIBLE);
			return;
		}
		
		// An arrow shows when items lie beyond half a window from the selection. With visibleCount
		// 5 and item 3 selected, prevMax is 1, so the left arrow shows; nextMin is 5, so the right
		// arrow shows only with at least 7 thumbnails.
		int prevMax = gallery.getSelectedItemPosition() - visibleCount / 2;
		int nextMin  = gallery.getSelectedItemPosition() + visibleCount / 2;
		
		if(prevMax > 0){
			galleryBar.setVisibilityLeftArrow(View.VISIBLE);
		}else{
			galleryBar.setVisibilityLeftArrow(View.INVISIBLE);
		}
		
		if(nextMin < thumbnails.size() - 1 && nextMin != -1){
			galleryBar.setVisibilityRightArrow(View.VISIBLE);			
		}else{
			galleryBar.setVisibilityRightArrow(View.INVISIBLE);
		}
	}
	
	protected void updateSelection(boolean changeSelection){
		if(thumbnails == null || thumbnails.size() == 0)
			return;
		
		// Centres the selection. With visibleCount 5, a list of 5 or more selects index 2, a list
		// of 3 or 4 selects index 1, and fewer items leave the selection as it is.
		if(thumbnails.size() >= visibleCount){
			gallery.setSelection(visibleCount / 2);
		}else if(thumbnails.size() >= visibleCount - 2){
			gallery.setSelection((visibleCount - 2)  / 2);
		}
		saveSelection(changeSelection);
	}
	
	protected void saveSelection(boolean changeSelection){
		if(adapter == null)
			return;
		
		if(changeSelection){
			// Only when asked, the item in photos at the adapter's selected position becomes the
			// current group.
			StampGroupHolder.currentGroup = photos.getItem(adapter.getSelectedPos());
		}
	}
	
	protected void notifyAdapterChanged(){
		if(adapter != null){
			// The refresh is posted rather than run directly. After onPaused the handler is gone,
			// so postToHandler drops the post.
			postToHandler(
					new GalleryRefreshRunnable(this));
		}
	}

	public void resetSelection(){
		if(adapter == null)
			return;
		
		adapter.setSelectedPos(-1);
		adapter.notifyDataSetChanged();
	}
	
	protected void notifyThumbnailsChanged(){
		if(listener != null){
			listener.onThumbnailsLoaded(thumbnails);
		}
	}
	
	protected Sprite getSelectedItem(){
		if(DecoPanel.instance != null){
			Sprite sprite = DecoPanel.instance.getSelectedSprite();
			Log2.logInfo(TAG, "getSelectedItem " + sprite);
			if(sprite != null && sprite.isSelected()){
				return sprite;
			}
		}
		return null; 
	}
	
	protected void clearEditorSelection(){
		if(DecoPanel.instance != null){
			DecoPanel.instance.deselectAll();
		}
	}
	
	protected void resetItemViews() {
		for(int i = 0; i < gallery.getChildCount(); ++i){
			View child = gallery.getChildAt(i);
			// Only GalleryItemView children are recycled; any other added views are left alone.
			if(child != null && child instanceof GalleryItemView){
				GalleryItemView itemView = (GalleryItemView) child;
				itemView.recycle();
			}
		}
	}
	
	@Override
	public void onPaused() {
		// super.onPaused clears the tabs and drops the handler first, so the refresh that
		// resetData posts is discarded. The fresh lists that resetData builds are then set to
		// null.
		super.onPaused();
		if(adapter != null){
			adapter.release();
		}
		
		resetData();
		resetItemViews();
		
		photos = null;
		thumbnails = null;
	}
	
	public void onGestureScroll(){
	}
	
	@Override
	public void onOffsetChanged(float current, float offset) {
		// Visible children rotate from the old offset to the new one over 200 ms. The adapter is
		// then given the new offset as its degree.
		animateChildren(current, offset);
		scrollOffset = offset;
		if(adapter != null){
			adapter.setDegree(scrollOffset);	
		}
	}
	
	private void animateChildren(float from, float to){
		int childCount = gallery.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = gallery.getChildAt(i);
			if (child != null) {
				if(!(child instanceof GalleryItemView) || ((GalleryItemView)child).isAllowRotate()){
					child.startAnimation(AnimationHelper.createRotateAnimation(from, to, 200, true));
				}
			}
		}
	}
	
	public void setScrollOffset(float offset) {
		// Equal offsets are ignored, so repeated calls start no new animation.
		if(scrollOffset != offset){
			onOffsetChanged(scrollOffset, offset);
		}
	}
	
	protected void addGalleryView(View view){
		if(galleryBar != null && view != null){
			galleryBar.addGalleryView(view);
		}
	}
	
	public void showMessage(String message){
		postToHandler(new GalleryTextRunnable(this, message));
	}
	
	protected void loadThumbnails(jp.co.zallanor.photodec.constants.ItemList items){
		thumbnails = new ItemList();
		for (int i = 0 ; i < items.size(); i++) {
			PhotoItem photo = new PhotoItem();
			// An item is added before its bitmap is set, so a failed load leaves an empty
			// thumbnail and thumbnail indexes keep matching items.
			thumbnails.add(photo);
			// Exceptions and OutOfMemoryError are only logged, so the loop goes on with the next
			// item.
			try{
				Bitmap bitmap = AssetLoader.loadBitmap(context, items.getItem(i).getName());
				photo.setBitmap(ImageUtil.scaleBitmap(bitmap, 120.0f, 120.0f, true));
			}catch (Exception e) {
				Log2.logError(e);
			} catch (OutOfMemoryError e) {
				Log2.logError(e);
			}
		}
	}
	protected void bindAddMore(GalleryBarLayout layout){
		layout.getAddMore().setOnClickListener(new AddMoreClickListener(this));
	}

	public void setListener(GalleryListener listener) {
		this.listener = listener;
	}
	
	protected void onItemTapped(int position){
		getItem(position);
	}

	public void onMenuUnselected() {
		Log2.logInfo(TAG, "onUnSelectedMenu");
	}

	@Override
	public void onItemSelected(AdapterView parent, View object,
			int position, long id) {
		updateArrows();
		// Every selected view must be a GalleryItemView or the cast fails. The listener is told
		// only when that view has an icon, and at position 0 the icon is also asked to lay out
		// again.
		if(object != null && ((GalleryItemView)object).getGalleryIcon() != null ){
			if(position == 0){
				((GalleryItemView)object).getGalleryIcon().requestLayout();
			}
			if(listener != null){
				listener.onGalleryItemSelected(gallery, thumbnails, position);	
			}	
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView parent) {		
	}

	public void onMenuSelected() {		
	}
	
	/**
	 * If photos was already empty, the message is cleared and the gallery shown directly, so this
	 * must run on the UI thread. In every case both lists are replaced with new empty ones and a
	 * refresh is posted.
	 */
	public void resetData(){
		if(photos != null){
			if(photos.size() == 0){
				galleryBar.setMessage("");
				galleryBar.setGalleryVisible(true);
			}
			photos.clear();
		}
		if(thumbnails != null){
			thumbnails.clear();
		}
		photos = new jp.co.zallanor.photodec.constants.ItemList();
		thumbnails = new ItemList();
		notifyAdapterChanged();
	}
	
	public void setLoading(boolean loading){
		// This and setGalleryVisible only post a Runnable, so the bar changes later on the
		// handler's thread, and not at all once the layout is paused.
		postToHandler(new GalleryLoadingRunnable(this, loading));
	}
	
	public void setGalleryVisible(boolean visible){
		postToHandler(new GalleryVisibilityRunnable(this, visible));
	}
	
	public void refreshGallery() {
		if(adapter != null){
			try {
				Log2.logInfo(TAG, "refreshGallery position=" + adapter.getSelectedPos());
				updateSelection(false);
			} catch (Exception e) {
				Log2.logError(e);
			}	
		}
	}
}
