/*
 * Shows a three-tab gallery of stamp spout, frame and my deco stamp items and turns taps into
 * sprites or frames on DecoPanel. Choosing a tab runs loadKind. loadKind empties the parallel
 * lists photos (item data) and thumbnails (one PhotoItem per photo, same index) and refills them
 * in one of two ways: at once from the database through the subclass's loadItems, or block by
 * block through StampController callbacks to onStampsLoaded. ThumbnailLoader calls back into the
 * ThumbnailDataSource methods here, and onItemQueued decodes each thumbnail into the PhotoItem at
 * the matching index. The first load runs from refreshGallery, because onTabSelected does nothing
 * until refreshGallery sets tabsInitialized.
 */
package jp.co.zallanor.photodec.ui.layout.character;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.a.a.a.s;
import com.soldarix.lib.image.ImageInfo;
import com.soldarix.lib.image.ImageSize;
import com.soldarix.lib.image.ImageUtil;
import com.soldarix.lib.pen.AssetLoader;
import com.soldarix.lib.loader.LoadState;
import com.soldarix.lib.loader.ThumbnailDataSource;
import com.soldarix.lib.loader.ThumbnailLoader;
import com.soldarix.lib.log.Log2;
import com.soldarix.lib.media.SdCardMonitor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.constants.BaseItem;
import jp.co.zallanor.photodec.constants.ImageItem;
import jp.co.zallanor.photodec.constants.ItemList;
import jp.co.zallanor.photodec.database.PhotoDecoDbAdapter;
import jp.co.zallanor.photodec.model.StampGroupHolder;
import jp.co.zallanor.photodec.model.StampOrTextureKindB;
import jp.co.zallanor.photodec.sprite.DecoPanel;
import jp.co.zallanor.photodec.sprite.Sprite;
import jp.co.zallanor.photodec.stamp.StampController;
import jp.co.zallanor.photodec.stamp.StampListLoader;
import jp.co.zallanor.photodec.stamp.StampListener;
import jp.co.zallanor.photodec.ui.GalleryAdapter;
import jp.co.zallanor.photodec.ui.PhotoItem;
import jp.co.zallanor.photodec.ui.layout.GalleryTypeLayout;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBarMode;
import jp.co.zallanor.photodec.ui.layout.tabs.TabItem;
import jp.co.zallanor.photodec.ui.layout.tabs.TabManager;
import jp.co.zallanor.photodec.view.TextViewFactory;

/**
 * Abstract gallery layout with three tabs: stamp spout, frame and my deco stamp. Subclasses supply
 * the items through loadItems and set their own bottomStyle. It also acts as the ThumbnailLoader
 * data source and the StampController listener.
 */
public abstract class CharacterLayout2 extends GalleryTypeLayout implements ThumbnailDataSource, StampListener {
    /**
     * Tab ids serve both the TabManager and the DecoPanel item ids that processFrame builds as
     * currentTab * 100 + position; for example, frame tab position 3 gives 203.
     */
    public static final int TAB_STAMP_SPOUT = 1;
    public static final int TAB_FRAME = 2;
    public static final int TAB_MY_DECO_STAMP = 3;

    /**
     * Set by each subclass constructor; new adapters use it. createSpriteFromItem takes the style
     * as an argument, since each subclass's static createSprite passes its own.
     */
    protected BottomBarMode bottomStyle;
    /**
     * Index of the frame currently applied. -1 means none. -2, set on tab change and in
     * resetLayout, matches no position, so the next tap on any frame, including position 0, is
     * acted on.
     */
    private int selectedFrame = -1;
    /**
     * Decodes thumbnails lazily by calling back into this object. It is resumed in onShown, paused
     * in onHidden, released in onPaused and cleared on reloads.
     */
    private ThumbnailLoader thumbLoader;
    /**
     * Starts on the frame tab, matching the tab that setupController selects.
     */
    private int currentTab = TAB_FRAME;
    protected TextView tabTitleView;
    protected static final String TAG10 = "CharacterLayout";

    /**
     * False until the first refreshGallery, which then loads the current tab; tab selection events
     * before that load nothing.
     */
    protected boolean tabsInitialized = false;
    /**
     * Loads my deco stamps and reports each block through onStampsLoaded.
     */
    private StampController stampController;

    public CharacterLayout2(Context context) {
        super(context);
        // This object is the loader's data source, so the loader asks here for counts, visible
        // range and item states; the buffer size is set to 50.
        this.thumbLoader = new ThumbnailLoader(this);
        this.thumbLoader.setBufferSize(50);
        this.stampController = new StampController(this);
    }

    private void loadMyDecoStamps() {
        // The loading flag is cleared again in onStampsLoaded when a block arrives.
        this.setLoading(true);
        if (stampController != null) {
            stampController.start();
        }
    }

    /**
     * タブの選択状態を変更の対応を処理します<br/>
     */
    private void applyTabSelection() {
        Log2.d(TAG10, "onSelectedTabCustom");
        // Same branches as onTabSelected but without the tabsInitialized check; refreshGallery
        // calls it once to perform the first load. Only the frame tab turns DecoPanel's extra mode
        // on.
        switch (currentTab) {

            case TAB_STAMP_SPOUT:

                if (DecoPanel.instance != null) {
                    DecoPanel.instance.setExtraMode(false);
                }

                tabTitleView.setText(context.getString(R.string.tab_stamp_spout));

                this.loadKind(StampOrTextureKindB.EStampSpout);
                break;

            case TAB_FRAME:

                if (DecoPanel.instance != null) {
                    DecoPanel.instance.setExtraMode(true);
                }

                tabTitleView.setText(context.getString(R.string.tab_frame));

                this.loadKind(StampOrTextureKindB.EFrame);
                break;

            case TAB_MY_DECO_STAMP:

                if (DecoPanel.instance != null) {
                    DecoPanel.instance.setExtraMode(false);
                }

                tabTitleView.setText(context.getString(R.string.tab_my_deco_stamp));

                this.loadKind(StampOrTextureKindB.EMyDecoStamp);
                break;
        }
    }

    /**
     * Builds the sprite for a stamp item and tags it with the given bottom bar style. Returns null
     * for a null item, an empty name, an invalid size, a failed decode, any Exception or an
     * OutOfMemoryError. Unchecked items become new Sprite(fileName). Checked items within
     * MAX_IMAGE_SIZE go through Sprite.createSprite; larger ones are decoded scaled down and
     * wrapped by Sprite.fromBitmap.
     */
    public static Sprite createSpriteFromItem(final ImageItem stampInfo, BottomBarMode bottomStyle) {
        if (stampInfo == null) {
            Log2.e(TAG10, "createSprite fails, stampInfo is null");
            return null;
        }

        final String fileName = stampInfo.getName();
        if (fileName == null || fileName.equals("")) {
            Log2.e(TAG10, "createSprite fails, file path is null or empty");
            return null;
        }

        Sprite sprite = new Sprite();
        if (stampInfo.isChecked()) {
            try {
                Bitmap bitmap = null;
                try {
                    ImageInfo imageExif = stampInfo.getImage();
                    // The decoded size is cached on the item, so getImageSize runs only once per
                    // item.
                    if (imageExif == null) {
                        ImageSize bitmapSize = ImageUtil.getImageSize(fileName);
                        if (ImageSize.isValid(bitmapSize)) {
                            imageExif = new ImageInfo(bitmapSize.width, bitmapSize.height, fileName);
                            stampInfo.setImage(imageExif);
                        } else {
                            return null;
                        }
                    }

                    if (imageExif.getSize().width > StampListLoader.MAX_IMAGE_SIZE.width ||
                            imageExif.getSize().height > StampListLoader.MAX_IMAGE_SIZE.height) {
                        // スプライトに読み込む前に縮小処理
                        bitmap = ImageUtil.decodeScaled(imageExif, StampListLoader.MAX_IMAGE_SIZE);
                        if (bitmap == null) {
                            Log2.e(TAG10, "createSprite fails, decode bitmap failure");
                            return null;
                        }
                        Log2.d(TAG10, "created sprite thumbnail bitmap size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
                        sprite = Sprite.fromBitmap(bitmap);
                    } else {
                        // Returns at once with its own setSpriteType call, because this path skips
                        // both the recycle and the shared tail below.
                        sprite = Sprite.createSprite(fileName, false);
                        sprite.setSpriteType(bottomStyle);
                        return sprite;
                    }
                } catch (Exception e) {
                    Log2.printStackTrace(e);
                    return null;
                }
                // Only the scaled path reaches here, so bitmap is the decoded one; it is recycled
                // after Sprite.fromBitmap, and a failure to recycle is ignored.
                try {
                    bitmap.recycle();
                } catch (Exception ignore) {
                }
            } catch (OutOfMemoryError e) {
                Log2.printStackTrace(e);
                return null;
            }
        } else {
            sprite = new Sprite(fileName);
        }
        sprite.setSpriteType(bottomStyle);
        return sprite;
    }

    /**
     * DBからクエリーを実施し、サムネイル項目を作成する。
     */
    private void populateItems(StampOrTextureKindB kind) {
        // loadItems replaces photos for the kind. One PhotoItem is then added per photo so that
        // both lists share indexes, which getItem and onItemQueued rely on.
        PhotoDecoDbAdapter dbAdapter = new PhotoDecoDbAdapter(context);
        loadItems(kind, dbAdapter);
        Log2.d(TAG10, "size = " + photos.size());

        for (int c = 0; c < photos.size(); c++) {
            PhotoItem thumbnailItem = new PhotoItem();
            // Names containing "_plus" start marked selected; for example, "star_plus.png" does.
            if (photos.getItem(c).getName().indexOf("_plus") != -1) {
                thumbnailItem.setSelected(true);
            }
            thumbnails.add(thumbnailItem);
        }

        notifyThumbnailsChanged();
    }

    /**
     * フレームの処理を行う
     */
    private void processFrame(int position) {
        Log2.d(TAG10, "===========>processFrame: " + position);
        // Highlights the tapped cell and clears the current stamp group before the frame itself is
        // handled.
        if (position != -1 && photos.size() > 0) {
            StampGroupHolder.currentGroup = null;
            adapter.setSelectedPos(position);
            adapter.notifyDataSetChanged();
        }

        // 元の画像を選択状態時には処理を終了します
        if (this.getSelectedItem() != null) {
            Log2.d(TAG10, "is selecting item");
            return;
        } else {
            Log2.d(TAG10, "don't have selected item");
            if (position != -1) {
                // Position 0 is the no_flame.png entry that the subclasses put first in the frame
                // list, so tapping it removes the applied frame instead of applying one.
                if (position == 0) {
                    if (selectedFrame != -1) {
                        selectedFrame = -1;
                        Log2.d(TAG10, "=========>remove frame bc positon is 0");
                        DecoPanel.clearSelection();
                    }
                } else if (selectedFrame != position) {
                    // Tapping the frame that is already applied does nothing; a different one is
                    // recorded and sent to DecoPanel.
                    selectedFrame = position;

                    String fileName = photos.getItem(position).getName();
                    boolean isAssets = ((ImageItem) photos.getItem(position)).isChecked();
                    // The id combines tab and position; for example, frame tab (2) at position 5
                    // gives 205, distinct across tabs for positions below 100.
                    DecoPanel.applyItem(fileName, (currentTab * 100) + position, isAssets);
                }
            }
        }
    }

    /**
     * Decodes a thumbnail from a file path when isFile is set, otherwise from the app assets:
     * first sampled by ImageUtil.decodeSampled, then scaled to 120 by 120. Returns null after an
     * IOException or OutOfMemoryError, which are only logged.
     */
    public Bitmap loadThumbnail(String fileName, final boolean isFile) {
        InputStream groupStampStream = null;
        Bitmap bitmap = null;
        try {
            if (isFile) {
                groupStampStream = new FileInputStream(fileName);
            } else {
                groupStampStream = context.getAssets().open(fileName);
            }

            bitmap = ImageUtil.decodeSampled(groupStampStream, 240, 320, 120, 120);
            try {
                groupStampStream.close();
                // Nulling the stream after closing stops the finally block from closing it twice;
                // the finally close covers the failure paths.
                groupStampStream = null;
            } catch (Exception ignore) {
            }
            bitmap = ImageUtil.scaleBitmap(bitmap, 120.0F, 120.0F, true);
        } catch (IOException e1) {
            Log2.printStackTrace(e1);

        } catch (OutOfMemoryError e) {
            Log2.printStackTrace(e);
        } finally {
            if (groupStampStream != null) {
                try {
                    groupStampStream.close();
                } catch (Exception ignore) {
                }
            }
        }
        return bitmap;
    }

    /**
     * Unchecked items are decoded as assets at full size. Checked items are read from the file
     * through ImageUtil.decodeScaled with a 120 by 120 limit, and their size is cached on the item.
     * Returns null on an empty name or on any failure. Exceptions and OutOfMemoryError are only
     * logged.
     */
    protected Bitmap loadBitmap(ImageItem info) {
        Bitmap bitmap = null;

        final String fileName = info.getName();
        if (fileName == null || fileName.equals("")) {
            return null;
        }

        if (!info.isChecked()) {
            bitmap = AssetLoader.loadBitmap(context, fileName);
        } else {
            try {
                ImageInfo imageExif = info.getImage();
                if (imageExif == null) {
                    ImageSize bitmapSize = ImageUtil.getImageSize(fileName);
                    if (ImageSize.isValid(bitmapSize)) {
                        imageExif = new ImageInfo(bitmapSize.width, bitmapSize.height, fileName);
                        info.setImage(imageExif);
                    } else {
                        return null;
                    }
                }
                bitmap = ImageUtil.decodeScaled(imageExif, new ImageSize(120, 120));
            } catch (Exception e) {
                Log2.printStackTrace(e);
            } catch (OutOfMemoryError e) {
                Log2.printStackTrace(e);
            }
        }
        return bitmap;
    }

    /**
     * Returns the PhotoItem thumbnail entry for the position, not the photo data.
     */
    @Override
    public Object getItem(int position) {
        if (thumbnails == null) return null;

        return thumbnails.getItem(position);
    }

    @Override
    public void onShown() {
        super.onShown();
        this.thumbLoader.onResume();
    }

    @Override
    public void onOffsetChanged(float scrollX, float scrollY) {
        super.onOffsetChanged(scrollX, scrollY);
    }

    @Override
    public void onStampsLoaded(int index, ItemList aStampList) {
        this.setLoadingState(false);
        for (BaseItem stampInfo : aStampList) {
            photos.add(stampInfo);
            PhotoItem thumbnailItem = new PhotoItem();
            if (stampInfo.getName().indexOf("_plus") != -1) {
                thumbnailItem.setSelected(true);
            }
            thumbnails.add(thumbnailItem);
        }

        // The empty message appears only when the first block (index 0) is empty; later empty
        // blocks only refresh the adapter.
        if (index == 0 && aStampList.size() == 0) {
            this.showMessage(context.getString(R.string.msg_mydeco_stamp_empty));
        } else {
            this.setGalleryVisible(true);
            if (index == 0 && photos.size() > 0) {
                clearEditorSelection();
                StampGroupHolder.clear();
                adapter.setSelectedPos(0);
                StampGroupHolder.currentGroup = photos.getItem(0);
            }
        }

        notifyAdapterChanged();
        Log2.d(TAG10, "onFinish loading one block index=" + index + ", currentSize=" + photos.size());
    }

    @Override
    protected void configureGallery(Gallery gallery) {
        Log2.d(TAG10, "setupGallery");
    }

    public void loadKind(StampOrTextureKindB aCategory) {
        // resetData cancels the stamp controller and stops the thumbnail loader before the lists
        // are emptied and refilled.
        resetData();
        thumbnails.clear();
        // A fresh list is created, so the adapter built below holds the new one.
        thumbnails = new jp.co.zallanor.photodec.ui.ItemList();
        photos.clear();

        switch (aCategory) {
            case EStampSpout:
            case EFrame:
                populateItems(aCategory);
                break;
            case EMyDecoStamp:
                // Without an SD card the method returns here after onUnmountSDCard, with no new
                // adapter and no selection change.
                if (!SdCardMonitor.isSdCardMounted()) {
                    onUnmountSDCard();
                    return;
                }
                loadMyDecoStamps();
                break;
        }

        // The adapter is rebuilt on every load, carrying bottomStyle and the current scroll
        // offset.
        adapter = new GalleryAdapter(context, thumbnails, bottomStyle);
        gallery.setAdapter(adapter);
        adapter.setDegree(this.scrollOffset);
        updateSelection(false);

        clearEditorSelection();
        StampGroupHolder.clear();
        // Non-frame tabs start with item 0 selected as the current stamp group; on the my deco
        // stamp tab, photos is still being filled at this point. The frame tab starts with nothing
        // selected, so no frame is applied until a tap.
        if (aCategory != StampOrTextureKindB.EFrame) {
            adapter.setSelectedPos(0);
            StampGroupHolder.currentGroup = photos.getItem(0);
        } else {
            adapter.setSelectedPos(-1);
            if (DecoPanel.instance != null) {
                DecoPanel.instance.refreshMainSprite();
            }
        }
    }

    /**
     * Must assign photos with the items of the kind; populateItems reads photos right after this
     * call.
     */
    protected abstract void loadItems(StampOrTextureKindB kind, PhotoDecoDbAdapter dbAdapter);

    @Override
    public void onTabSelected(TabItem aItem) {
        this.setLoadingState(false);
        // Before tabsInitialized this ignores the event, so the first tab load comes from
        // applyTabSelection in refreshGallery.
        if (tabsInitialized) {
            switch (aItem.getTabId()) {
                case TAB_STAMP_SPOUT:

                    if (DecoPanel.instance != null) {
                        DecoPanel.instance.setExtraMode(false);
                    }

                    tabTitleView.setText(context.getString(R.string.tab_stamp_spout));

                    this.loadKind(StampOrTextureKindB.EStampSpout);
                    break;

                case TAB_FRAME:

                    if (DecoPanel.instance != null) {
                        DecoPanel.instance.setExtraMode(true);
                    }

                    tabTitleView.setText(context.getString(R.string.tab_frame));

                    this.loadKind(StampOrTextureKindB.EFrame);
                    break;

                case TAB_MY_DECO_STAMP:

                    if (DecoPanel.instance != null) {
                        DecoPanel.instance.setExtraMode(false);
                    }

                    tabTitleView.setText(context.getString(R.string.tab_my_deco_stamp));
                    this.loadKind(StampOrTextureKindB.EMyDecoStamp);
                    break;
            }
        }
    }

    @Override
    public void onTabChanged(TabItem aPrevItem, TabItem aCurrentItem) {
        // Only records the new tab; loading waits for onTabSelected. The -2 makes the next frame
        // tap apply, even at the previously applied position.
        selectedFrame = -2;
        currentTab = aCurrentItem.getTabId();
    }

    @Override
    protected void setupController(TabManager aTabManager) {
        // Tab order is stamp spout, frame, then my deco stamp; the frame tab is selected first.
        aTabManager.addTab(TAB_STAMP_SPOUT, context.getString(R.string.tab_stamp_spout));
        aTabManager.addTab(TAB_FRAME, context.getString(R.string.tab_frame));
        aTabManager.addTab(TAB_MY_DECO_STAMP, context.getString(R.string.tab_my_deco_stamp));
        aTabManager.selectTab(TAB_FRAME);
    }

    @Override
    public void setLoadingState(boolean isLoading) {
        super.setLoading(isLoading);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Hiding only pauses the thumbnail loader so that onShown can resume it; onPaused releases
        // it instead.
        this.thumbLoader.onPause();
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
    }

    @Override
    public void onPaused() {
        super.onPaused();
        this.thumbLoader.release();
    }

    @Override
    public void onItemLoaded(int aIndex) {
        // Refreshes the adapter only when the finished index is within the loader's visible range.
        if (this.thumbLoader.isVisible(aIndex)) {
            this.notifyAdapterChanged();
        }
    }

    @Override
    public boolean isItemLoaded(int aIndex) {
        if (thumbnails != null) {
            final PhotoItem item = thumbnails.getItem(aIndex);
            if (item != null) {
                item.reset();
                return true;
            }
        }

        return false;
    }

    @Override
    public void resetItem(int aIndex) {
        //NOP
    }

    @Override
    public LoadState getItemState(int aIndex) {
        if (thumbnails != null) {
            final PhotoItem item = thumbnails.getItem(aIndex);
            if (item != null) {
                return item.getThumbnailState();
            }
        }

        return null;
    }

    @Override
    public int getFirstVisible() {
        // A negative position from the gallery is clamped to 0, so the loader never receives a
        // negative index.
        int first = this.gallery.getFirstVisiblePosition();
        if (first < 0) {
            first = 0;
        }

        return first;
    }

    @Override
    public int getLastVisible() {
        // Clamped to 0 the same way as the first position.
        int last = this.gallery.getLastVisiblePosition();
        if (last < 0) {
            last = 0;
        }

        return last;
    }

    @Override
    public int getItemCount() {
        // Counts thumbnails, which populateItems and onStampsLoaded keep the same length as
        // photos.
        return thumbnails == null ? 0 : thumbnails.size();
    }

    @Override
    public void onItemProcessing(int aIndex) {
        //NOP
    }

    @Override
    public void onItemQueued(int aIndex) {
        if ((thumbnails != null) && (photos != null)) {
            final PhotoItem item = thumbnails.getItem(aIndex);
            if (item != null) {
                final BaseItem base = photos.getItem(aIndex);
                if (base == null) {
                    item.reset();
                    item.setThumbnailState(LoadState.LOAD_FAIL);
                } else {
                    item.setThumbnailState(LoadState.PROCESSING);
                    Bitmap result = loadBitmap((ImageItem) base);
                    if (result == null) {
                        item.reset();
                        item.setThumbnailState(LoadState.LOAD_FAIL);
                    } else {
                        int w = result.getWidth();
                        int h = result.getHeight();
                        // A result over 120 on either side goes through scaleBitmap and the
                        // original is recycled; for example, a 300 by 200 image is scaled while a
                        // 100 by 100 one is kept as is.
                        if ((w > 120) || (h > 120)) {
                            Bitmap scaled = ImageUtil.scaleBitmap(result, 120.0F, 120.0F, true);
                            try {
                                result.recycle();
                            } catch (Exception ignore) {
                            }
                            result = scaled;
                        }
                        // Covers scaleBitmap returning null after the original was already
                        // recycled.
                        if (result == null) {
                            item.reset();
                            item.setThumbnailState(LoadState.LOAD_FAIL);
                            return;
                        }

                        item.setBitmap(result);
                        item.setThumbnailState(LoadState.LOAD_OK);
                    }
                }
            }
        }
    }

    @Override
    public void refreshGallery() {
        // On the my deco stamp tab the list is reloaded when the SD card is missing or no stamps
        // are loaded; otherwise thumbnail loading restarts at once. The first call also runs the
        // initial tab load before the layout and selection are reset.
        super.refreshGallery();
        Log2.d(TAG10, "refreshGallery: " + tabsInitialized);
        if (thumbLoader != null) {
            if (this.currentTab == TAB_MY_DECO_STAMP) {
                if (!SdCardMonitor.isSdCardMounted()) {
                    loadKind(StampOrTextureKindB.EMyDecoStamp);
                } else if (photos.size() == 0) { //マイデコのスタンプが一枚もない場合の対応
                    loadKind(StampOrTextureKindB.EMyDecoStamp);
                } else {
                    thumbLoader.startLoadingNow();
                }
            } else {
                thumbLoader.startLoadingNow();
            }
        }

        if (!tabsInitialized) {
            tabsInitialized = true;
            applyTabSelection();
        }

        this.resetLayout();
        updateSelection(false);
    }

    @Override
    protected void onItemTapped(int aPosition) {

        Log2.d(TAG10, "========>onGalleryItemClick: " + aPosition);

        String fileName = photos.getItem(aPosition).getName();
        // Only the base file name is passed on; for example, "stamps/star.png" gives "star.png".
        String stampName = new File(fileName).getName();
        if (currentTab == TAB_STAMP_SPOUT) {
            s.b().a("Edit", "Stamp", stampName, null);

        } else if (currentTab == TAB_FRAME) {

            s.b().a("Edit", "Frame", stampName, null);
        }

        // フレームタブの場合

        if (currentTab == TAB_FRAME) {
            // Frame taps are handled here and never reach super.onItemTapped; the toolbar is shown
            // after processFrame.
            Log2.d(TAG10, "==========>click tab frame");
            processFrame(aPosition);

            if (DecoPanel.instance != null) {
                DecoPanel.instance.setToolBarVisible(true);
            }
            return;
        }
        super.onItemTapped(aPosition);
    }

    @Override
    protected void populateGallery() {
        // The title starts with the stamp spout text, and each tab load overwrites it.
        tabTitleView = TextViewFactory.createTextView(context);
        tabTitleView.setText(context.getString(R.string.tab_stamp_spout));
        tabTitleView.setTextColor(Color.WHITE);
        addGalleryView(tabTitleView);
    }

    public void resetLayout() {
        Log2.d(TAG10, "resetLayout");
        // The -2 lets the next frame tap apply, even at the old position; on the frame tab the
        // highlight and current group are also cleared.
        selectedFrame = -2;

        if (currentTab == TAB_FRAME) {
            if (adapter != null) {
                adapter.setSelectedPos(-1);
                adapter.notifyDataSetChanged();
            }
            StampGroupHolder.currentGroup = null;
        }

        updateTabState();
    }

    @Override
    public void onMenuUnselected() {
        super.onMenuUnselected();
        // Leaving the menu stops pending thumbnail work and drops the loaded entries.
        if (thumbLoader != null) {
            thumbLoader.stopLoading();
            thumbLoader.clearAll();
        }
    }

    /**
     * SDカードのアンマウントを処理します
     */
    public void onUnmountSDCard() {
        Log2.d(TAG10, "---------->onUnmountSDCard");
        showToastResource(R.string.msg_sdcard_unavailable);
        showMessage(context.getString(R.string.msg_mydeco_stamp_empty));

        StampGroupHolder.currentGroup = null;
    }

    public void releaseResources() {
        // Cancels my deco stamp loading and stops and clears the thumbnail loader; resetData runs
        // this before every reload.
        if (stampController != null) {
            stampController.cancel();
        }

        if (thumbLoader != null) {
            thumbLoader.stopLoading();
            thumbLoader.clearAll();
        }
    }

    public void updateTabState() {
        // Keeps DecoPanel's extra mode in step with the tab, turning it on only for frames.
        switch (currentTab) {
            case TAB_MY_DECO_STAMP:
            case TAB_STAMP_SPOUT:
                if (DecoPanel.instance != null) {
                    DecoPanel.instance.setExtraMode(false);
                }
                break;
            case TAB_FRAME:
                if (DecoPanel.instance != null) {
                    DecoPanel.instance.setExtraMode(true);
                }
                break;
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view,
                               int position, long id) {
        super.onItemSelected(parent, view, position, id);

        // Starts the loader after the selection moves, so thumbnails in the gallery's visible
        // range get decoded.
        thumbLoader.startLoading();
    }

    @Override
    public void onMenuSelected() {
        super.onMenuSelected();
        // Reloads whichever tab the TabManager has selected each time the menu opens; before
        // tabsInitialized this does nothing.
        onTabSelected(getController().getSelectedTab());
    }

    @Override
    public void resetData() {
        // releaseResources already stops and clears the loader; the loader is stopped and cleared
        // again after super.resetData.
        releaseResources();
        super.resetData();

        if (thumbLoader != null) {
            thumbLoader.stopLoading();
            thumbLoader.clearAll();
        }

    }
}
