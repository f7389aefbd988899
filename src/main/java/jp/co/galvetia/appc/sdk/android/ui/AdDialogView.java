/*
 * Builds a centered ad dialog made of a dimmed full-screen backdrop, a grid of square ad buttons,
 * a close button at the top-right corner, and a bottom bar. The bar holds a web button, plus a
 * finish button in the finish round. Every size derives from the display width and density at the
 * moment createView is called. The grid buttons are collected and handed to AdRenderer. The three
 * control buttons come from the caller and are only styled and placed here. Of the click
 * callbacks, web and finish flash the clicked view, while attach and close do nothing.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import jp.co.galvetia.appc.sdk.android.OverlayTemplate;
import jp.co.galvetia.appc.sdk.android.gamer.ImageUtils;

/**
 * グリッド形式の広告オーバーレイ
 */
public final class AdDialogView implements OverlayTemplate {
	
	private static final String CPI_TYPE = "cpi";
	
	private static final String CUBE_TYPE = "cube";
	
	private static final String CAMPAIGN_TYPE = "campaign";
	
	private static final String STORE_TYPE = "store";
	
	/**
	 * Each call starts a fresh one-second timer that lightens the view's background on every tick
	 * and clears the tint when it finishes.
	 */
	private void highlightView(View view) {
		ViewHighlightTimer timer = new ViewHighlightTimer(view);
		timer.start();
	}
	
	@Override
	public void onAttached(View view) {
	}

	@Override
	public void onWebClicked(View view) {
		highlightView(view);
	}

	@Override
	public void onFinishClicked(View view) {
		highlightView(view);
	}

	/**
	 * Delegates to createDialogLayout, and the returned FrameLayout is the whole overlay, backdrop
	 * included.
	 */
	@Override
	public View createView(Activity activity, String roundType, ImageButton closeImg, ImageButton webImg, ImageButton finishImg) {
		return createDialogLayout(activity, roundType, closeImg, webImg, finishImg);
	}

	@Override
	public void onCloseClicked(View view) {
	}
	
	/**
	 * ダイアログレイアウトを構築する
	 * @param activity
	 * @param roundType      表示タイプ（"finish" のとき「完了」ボタンも表示する）
	 * @param closeImg       右上「閉じる」ボタンのイメージ
	 * @param webImg         「webページへ」ボタンのイメージ
	 * @param finishImg      「完了」ボタンのイメージ
	 * @return 構築済み、初期化済みのダイアログレイアウト
	 */
	public FrameLayout createDialogLayout(Activity activity, String roundType, ImageButton closeImg, ImageButton webImg, ImageButton finishImg) {
        // Grid shape depends on orientation: landscape gets 5 columns by 2 rows (10 cells),
        // portrait 3 by 3 (9 cells).
        final int widthDivisor;
        final int heightDivisor;
        boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Only the exact string "finish" enables the finish button, while null or any other value
        // leaves it out.
        boolean isFinish    = "finish".equals(roundType);
        if (isLandscape) {
            widthDivisor  = 5;
            heightDivisor = 2;
        } else {
            widthDivisor  = 3;
            heightDivisor = 3;
        }
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Border is 3 scaled pixels, for example 9 px at scaledDensity 3, and it sets every
        // padding and margin below.
        final int border = (int) (metrics.scaledDensity * 3);
        // The dialog spans 75% of the display width, or 70% in the finish round, which shrinks the
        // cells and so the grid height too.
        final float f = isFinish ? 0.70f : 0.75f;
        final float sx = display.getWidth() * f;
        // Portrait, 1080 px wide, not finish: sx is 810, cellSize 270, k_size 135 and bottom_size
        // 135, so bottomHeight is 135 + 18 = 153.
        final int cellSize = (int) (sx / widthDivisor);
        final int k_size = (int) (cellSize * 0.50f);
        final int bottom_size = (int) (isFinish ? (cellSize * 0.4f) : (cellSize * 0.5f));
        final int pning_bottom = border * 2;
        // In the finish round the bar holds two buttons, so its height is two button heights plus
        // two paddings; cellSize 252 gives bottom_size 100 and bottomHeight 236.
        final int bottomHeight = isFinish ? (bottom_size * 2 + pning_bottom * 2) : bottom_size + pning_bottom;
        // Each cell adds four borders per axis, the padding on both sides of its frame and of its
        // image button. In the 1080 px case that gives gridWidth 810 + 108 = 918 and base_height
        // 918 + 153 = 1071.
        final int gridWidth = cellSize * widthDivisor + border * widthDivisor * 2 * 2;
        final int base_width = gridWidth;
        final int base_height = cellSize * heightDivisor + border * heightDivisor * 2 * 2 + bottomHeight;
        // The outer box is half a close button larger in each direction, so 918 x 1071 becomes 985
        // x 1138. This lets the close button pinned to its top-right stick out past the centered
        // content's corner.
        final int edge_width = base_width + k_size / 2;
        final int edge_height = base_height + k_size / 2;
        // Height of the grid area alone, used to size the top background bitmap.
        final int baseHeightReal = base_height - bottomHeight;
        FrameLayout rootLayout = new FrameLayout(activity);
        // A half-transparent black button filling the root dims the activity behind the dialog; it
        // is added first so everything later draws on top of it.
        Button k_btn = new Button(activity);
        k_btn.setBackgroundColor(Color.argb(128, 0, 0, 0));
        FrameLayout.LayoutParams k_params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        rootLayout.addView(k_btn, k_params);
        RelativeLayout baseLayout = new RelativeLayout(activity);
        FrameLayout.LayoutParams base_params = new FrameLayout.LayoutParams(
                edge_width, edge_height);
        base_params.gravity = Gravity.CENTER;
        rootLayout.addView(baseLayout, base_params);
        LinearLayout contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams content_params = new RelativeLayout.LayoutParams(
                base_width, base_height);
        content_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        baseLayout.addView(contentLayout, content_params);
        FrameLayout topLayout = new FrameLayout(activity);
        // Backgrounds are loaded by resource number and resized to the exact pixel sizes computed
        // above.
        Bitmap bitmap = ImageUtils.loadBitmap(12, false, activity);
        topLayout.setBackgroundDrawable(new BitmapDrawable(ImageUtils.resizeBitmap(bitmap,
                gridWidth, baseHeightReal, 0)));
        LinearLayout.LayoutParams top_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // Weight 1 lets the grid take whatever height the fixed-height bottom bar leaves.
        top_params.weight = 1f;
        contentLayout.addView(topLayout, top_params);
        LinearLayout gridLayout = new LinearLayout(activity);
        gridLayout.setPadding(border, border, border, border);
        gridLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams grid_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        grid_params.gravity = Gravity.CENTER;
        topLayout.addView(gridLayout, grid_params);
        ArrayList<ImageButton> arrayList = new ArrayList<ImageButton>();
        // Rows and zero-width cells share space by weight 1, so columns and rows come out equal
        // even when rounding leaves spare pixels.
        for (int y = 0; y < heightDivisor; y++) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            for (int x = 0; x < widthDivisor; x++) {
                ImageButton img = new ImageButton(activity);
                img.setScaleType(ScaleType.FIT_XY);
                img.setPadding(border, border, border, border);
                // Each cell loads and resizes its own foreground and background bitmap, so a
                // portrait grid loads 18 bitmaps and a landscape one 20.
                Bitmap bitmap4 = ImageUtils.loadBitmap(17, true, activity);
                Bitmap bitmap5 = ImageUtils.resizeBitmap(bitmap4, cellSize, cellSize, 15);
                img.setImageBitmap(bitmap5);
                Bitmap bitmap2 = ImageUtils.loadBitmap(15, true, activity);
                Bitmap bitmap3 = ImageUtils.resizeBitmap(bitmap2, cellSize, cellSize, 0);
                img.setBackgroundDrawable(new BitmapDrawable(bitmap3));
                // Buttons are collected row by row from the top-left, and this is the order
                // AdRenderer receives.
                arrayList.add(img);
                FrameLayout bg = new FrameLayout(activity);
                bg.setPadding(border, border, border, border);
                final FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                imgLayoutParams.gravity = Gravity.CENTER;
                bg.addView(img, imgLayoutParams); 
                final LinearLayout.LayoutParams bgLayoutParams = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.FILL_PARENT);
                bgLayoutParams.weight = 1.0f;
                row.addView(bg, bgLayoutParams);
            }
            LinearLayout.LayoutParams row_params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            row_params.weight = 1f;
            gridLayout.addView(row, row_params);
        }
        // AdRenderer gets the cell buttons and cellSize and is started here, before the close and
        // bottom-bar buttons are styled.
        new AdRenderer(this, activity, arrayList, cellSize).execute();
        closeImg.setScaleType(ScaleType.FIT_XY);
        Bitmap bitmap6 = ImageUtils.loadBitmap(4, false, activity);
        Bitmap bitmap7 = ImageUtils.resizeBitmap(bitmap6, k_size, k_size, 0);
        closeImg.setBackgroundDrawable(new BitmapDrawable(bitmap7));
        // The close button is a k_size square aligned to baseLayout's top-right rather than the
        // content's, which is what makes it overhang.
        RelativeLayout.LayoutParams k_img_params = new RelativeLayout.LayoutParams(k_size,
                k_size);
        k_img_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        k_img_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        baseLayout.addView(closeImg, k_img_params);
        LinearLayout bottomLayout = new LinearLayout(activity);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        // The bar has a doubled bottom padding, and its fixed bottomHeight with weight 0 keeps it
        // from growing.
        bottomLayout.setPadding(border, border, border, border + border);
        Bitmap bitmap8 = ImageUtils.loadBitmap(11, false, activity);
        Bitmap bitmap9 = ImageUtils.resizeBitmap(bitmap8, gridWidth, bottomHeight, 0);
        bottomLayout.setBackgroundDrawable(new BitmapDrawable(bitmap9));
        LinearLayout.LayoutParams bottom_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, bottomHeight);
        bottom_params.weight = 0f;
        contentLayout.addView(bottomLayout, bottom_params);
        webImg.setScaleType(ScaleType.FIT_XY);
        Bitmap bitmap10 = ImageUtils.loadBitmap(13, false, activity);
        Bitmap bitmap11 = ImageUtils.resizeBitmap(bitmap10, gridWidth, bottom_size, 0);
        webImg.setBackgroundDrawable(new BitmapDrawable(bitmap11));
        LinearLayout.LayoutParams web_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        web_params.weight = 1f;
        // Web and finish buttons fill the bar's width minus two borders per side and split its
        // height equally by weight.
        web_params.setMargins(border * 2, border, border * 2, 0);
        bottomLayout.addView(webImg, web_params);
        // Outside the finish round, finishImg is neither styled nor added.
        if (isFinish) {
            finishImg.setScaleType(ScaleType.FIT_XY);
            Bitmap bitmap12 = ImageUtils.loadBitmap(14, false, activity);
            Bitmap bitmap13 = ImageUtils.resizeBitmap(bitmap12, gridWidth, bottom_size, 0);
            finishImg.setBackgroundDrawable(new BitmapDrawable(bitmap13));
            LinearLayout.LayoutParams finish_params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            finish_params.weight = 1f;
            finish_params.setMargins(border * 2, border, border * 2, 0);
            bottomLayout.addView(finishImg, finish_params);
        }
        return rootLayout;
    }
}
