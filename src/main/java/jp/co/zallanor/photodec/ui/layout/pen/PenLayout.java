/*
 * Provides the pen panel: three tabs (color, design, koro) choose a LineStyle, a gallery lists
 * that style's line thumbnails loaded from the database and assets, and a slider sets the line
 * width. Each style remembers its own selected gallery position, so switching tabs restores the
 * earlier choice. Tab, gallery and slider events all end in applyPenSize or setPenSize on the
 * shared DrawingLineCanvas, which must be supplied through setPenSettings first. Tab events are
 * ignored until the first refreshGallery call, which marks the layout initialized and loads the
 * color tab.
 */
package jp.co.zallanor.photodec.ui.layout.pen;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.SeekBar;

import com.google.a.a.a.s;
import com.soldarix.lib.pen.AssetLoader;
import com.soldarix.lib.pen.LineStyle;
import com.soldarix.lib.log.Log2;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.database.PhotoDecoDbAdapter;
import jp.co.zallanor.photodec.sprite.DrawingLineCanvas;
import jp.co.zallanor.photodec.ui.GalleryAdapter;
import jp.co.zallanor.photodec.ui.ItemList;
import jp.co.zallanor.photodec.ui.PhotoItem;
import jp.co.zallanor.photodec.ui.layout.GalleryTypeLayout;
import jp.co.zallanor.photodec.ui.layout.SeekBarLayout;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBarMode;
import jp.co.zallanor.photodec.ui.layout.tabs.TabItem;
import jp.co.zallanor.photodec.ui.layout.tabs.TabManager;

public class PenLayout extends GalleryTypeLayout implements SeekBar.OnSeekBarChangeListener {
    public static final int TAB_COLOR = 1;
    public static final int TAB_DESIGN = 2;
    public static final int TAB_KORO = 3;

    protected static final String TAG13 = "PenLayout";
    private SeekBarLayout lineWidthLayout;
    private DrawingLineCanvas penSettings;
    /**
     * Current style. It decides which saved position loadLineGallery restores and which style is
     * passed to setPenConfig.
     */
    private LineStyle lineStyle = LineStyle.EColorLineStyle;
    /**
     * Stays false until the first refreshGallery; while false, onTabSelected does nothing.
     */
    private boolean initialized = false;
    /**
     * Saved gallery positions, one per style, so each tab reopens on its last chosen line; all
     * start at 0.
     */
    private int colorLineSize = 0;
    private int designLineSize = 0;
    private int koroLineSize = 0;


    public PenLayout(Context context) {
        super(context);
    }

    /**
     * 線のデザインデータを取得・ギャラリーimageviewにセット
     */
    private void loadLineGallery(Gallery gallery, LineStyle lineStyle) {
        Log2.debug(TAG13, "setUpLineGallery");
        // Old thumbnails and photo records are dropped before the list for the requested style is
        // read from the database.
        resetData();
        thumbnails = new ItemList();
        PhotoDecoDbAdapter dbAdapter = new PhotoDecoDbAdapter(context);
        photos.clear();
        photos = dbAdapter.loadPhotos(lineStyle);

        // Builds one thumbnail per database record, loading its bitmap from assets by the record's
        // name, so the gallery keeps the same order as the records.
        for (int i = 0; i < photos.size(); i++) {
            PhotoItem photoItem = new PhotoItem();
            photoItem.setBitmap(AssetLoader.loadBitmap(context, photos.getItem(i).getName()));
            thumbnails.add(photoItem);
        }

        adapter = new GalleryAdapter(context, thumbnails, BottomBarMode.EPen);
        adapter.setDegree(scrollOffset);
        gallery.setAdapter(adapter);

        // 選択ライン
        switch (this.lineStyle) {
            case EColorLineStyle: {
                adapter.setSelectedPos(colorLineSize);
                // A saved position of 0 is still highlighted in the adapter, but the gallery
                // scrolls to item 1; for example, colorLineSize 3 highlights and centers item 3,
                // while 0 highlights item 0 and centers item 1.
                gallery.setSelection(colorLineSize == 0 ? 1 : colorLineSize);
                break;
            }
            case EDesignLineStyle: {
                adapter.setSelectedPos(designLineSize);
                gallery.setSelection(designLineSize == 0 ? 1 : designLineSize);
                break;
            }
            case EKoroLineStyle: {
                adapter.setSelectedPos(koroLineSize);
                gallery.setSelection(koroLineSize == 0 ? 1 : koroLineSize);
                break;
            }
        }
        updateSelection(false);
    }

    private void storeLineSize(LineStyle lineStyle, int selectedPos) {
        // The field is picked by the argument, but setPenConfig receives this.lineStyle. applyPenSize
        // passes the same value, keeping them in step.
        switch (lineStyle) {
            case EColorLineStyle: {
                colorLineSize = selectedPos;
                penSettings.setPenConfig(this.lineStyle, colorLineSize);
                break;
            }
            case EDesignLineStyle: {
                designLineSize = selectedPos;
                penSettings.setPenConfig(this.lineStyle, designLineSize);
                break;
            }
            case EKoroLineStyle: {
                koroLineSize = selectedPos;
                penSettings.setPenConfig(this.lineStyle, koroLineSize);
                break;
            }
        }
    }

    private void selectDefaultTab() {
        // Runs once, from the first refreshGallery; it forces the color style and applies its
        // saved line and the slider width to the pen.
        Log2.debug(TAG13, "onSelectedTabCustom");
        lineWidthLayout.setText(R.string.color_pen);
        this.lineStyle = LineStyle.EColorLineStyle;
        loadLineGallery(gallery, this.lineStyle);
        applyPenSize();
    }

    /**
     * Galleryviewの設定をセットアップ
     */
    @Override
    protected void configureGallery(Gallery gallery1) {
        Log2.debug(TAG13, "setupGallery");
        // Only the color position is reset here; the design and koro positions keep their values.
        this.lineStyle = LineStyle.EColorLineStyle;
        gallery1.setBackgroundColor(0);
        // ライン選択を初期化
        colorLineSize = 0;
    }

    /**
     * ペンマネージャーを代入
     */
    public void setPenSettings(DrawingLineCanvas penSettings) {
        this.penSettings = penSettings;
    }

    @Override
    public void onTabSelected(TabItem tab) {
        Log2.debug(TAG13, "onSelectedTab mIsNotInit=" + initialized);
        // Tab IDs other than TAB_DESIGN and TAB_KORO, including TAB_COLOR, fall through to the
        // color style.
        if (initialized) {
            if (tab.getTabId() == TAB_DESIGN) {
                lineWidthLayout.setText(R.string.design_pen);
                this.lineStyle = LineStyle.EDesignLineStyle;
                s.b().a("Edit", "Pen", "Design", null);
            } else if (tab.getTabId() == TAB_KORO) {
                lineWidthLayout.setText(R.string.koro_pen);
                this.lineStyle = LineStyle.EKoroLineStyle;
                s.b().a("Edit", "Pen", "Corocoro", null);
            } else {
                lineWidthLayout.setText(R.string.color_pen);
                this.lineStyle = LineStyle.EColorLineStyle;
                s.b().a("Edit", "Pen", "Color", null);
            }
            // Reloads the gallery for the new style, then stores the adapter's restored position
            // and the slider width back into the pen.
            loadLineGallery(gallery, this.lineStyle);
            applyPenSize();
        }
    }

    @Override
    public void onTabChanged(TabItem currentTab, TabItem newTab) {
    }

    @Override
    protected void setupController(TabManager controller) {
        controller.addTab(TAB_COLOR, context.getString(R.string.color_pen));
        controller.addTab(TAB_DESIGN, context.getString(R.string.design_pen));
        controller.addTab(TAB_KORO, context.getString(R.string.koro_pen));
        // Makes the color tab the starting tab; any onTabSelected this causes before the first
        // refreshGallery is a no-op because initialized is still false.
        controller.selectTab(TAB_COLOR);
    }

    /**
     * 選択中のラインを保存し、ペンサイズを反映
     */
    public void applyPenSize() {
        // Needs both adapter and lineWidthLayout, so it may only run after populateGallery and at
        // least one loadLineGallery call.
        LineStyle lineStyle = this.lineStyle;
        storeLineSize(lineStyle, adapter.getSelectedPos());
        // Same clamp as the slider listener: a width of 0 is sent as 1.
        int progress = this.lineWidthLayout.getSeekBar().getProgress();
        if (progress < 1) {
            progress = 1;
        }
        penSettings.setPenSize(progress);
    }

    @Override
    public void refreshGallery() {
        super.refreshGallery();
        Log2.debug(TAG13, "refreshGallery");
        // 初回のみ初期タブを選択
        if (!this.initialized) {
            initialized = true;
            selectDefaultTab();
        }
    }

    @Override
    protected void onItemTapped(int position) {
        super.onItemTapped(position);
        Log2.debug(TAG13, "========>onGalleryItemClick: " + position);
        // エラーガード
        if (position != -1) {
            adapter.setSelectedPos(position);
            adapter.notifyDataSetChanged();
            // 選択項目を保存して、ペンに反映
            applyPenSize();
        }
    }

    /**
     * Gallery以外の部品をここで追加
     */
    @Override
    protected void populateGallery() {
        // The width slider is added as an extra gallery view; its starting value of 8 is applied
        // to the pen by the first applyPenSize call.
        lineWidthLayout = new SeekBarLayout(context);
        lineWidthLayout.getSeekBar().setOnSeekBarChangeListener(this);
        addGalleryView(lineWidthLayout);
        lineWidthLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        lineWidthLayout.getSeekBar().setProgress(8);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        // Width changes reach the pen only when a drag ends; 0 is raised to 1.
        int progress = seekbar.getProgress();
        if (progress < 1) {
            progress = 1;
        }
        penSettings.setPenSize(progress);
    }
}
