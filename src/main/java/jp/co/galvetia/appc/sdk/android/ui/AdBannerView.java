/*
 * Builds the full-screen ad overlay: a dimmed backdrop, a centered panel with a header image and
 * close button, a scrolling white card holding an icon and a thumbnail, a footer with a web button
 * and an optional finish button, and a bouncing icon drawn above everything. buildLayout sizes
 * every part from the display size and from unitPx. It stores the icon size, the image size and
 * three ImageViews in fields, then starts AdLoadTask, which reads those fields to fill the views
 * once an ad arrives. Button callbacks flash the tapped view for about a second.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;

import jp.co.galvetia.appc.sdk.android.OverlayTemplate;
import jp.co.galvetia.appc.sdk.android.gamer.ImageUtils;

public final class AdBannerView implements OverlayTemplate {
    /**
     * Set by buildLayout and filled later by AdLoadTask; bounceIcon is also hidden by
     * BannerTouchListener on the first touch of the content.
     */
    ImageView bounceIcon, thumbnail, mainImage;
    /**
     * Pixel sizes computed by buildLayout; AdLoadTask reads imageSize for the rounded icon and the
     * thumbnail height, and iconSize for the bouncing icon.
     */
    int iconSize, imageSize, unitPx;

    private static final String
            CPI_TYPE = "cpi",
            CAMPAIGN_TYPE = "campaign",
            MANGA_TYPE = "manga",
            STORE_TYPE = "store";


    /**
     * Viewを一時的に明るく点滅させる
     *
     * @param view
     */
    private void flashView(View view) {
        // Tints the view's background every 200 ms for 1000 ms, then clears the tint; a view
        // without a background stays unchanged because ViewFlashTimer swallows the error.
        ViewFlashTimer timer = new ViewFlashTimer(this, 1000, 200, view);
        timer.start();
    }

    @Override
    public View createView(Activity activity, String theme, ImageButton closeButton, ImageButton webButton, ImageButton finishButton) {
        // The theme string becomes openType, where only the value "finish" adds the finish button
        // and the taller footer.
        return buildLayout(activity, theme, closeButton, webButton, finishButton);
    }

    @Override
    public void onCloseClicked(View button) {
    }

    @Override
    public void onAttached(View view) {
        flashView(view);
    }

    @Override
    public void onWebClicked(View button) {
        flashView(button);
    }

    @Override
    public void onFinishClicked(View button) {
        flashView(button);
    }

    @SuppressWarnings("deprecation")
    public FrameLayout buildLayout(Activity activity, String openType, ImageButton closeButton, ImageButton webButton, ImageButton finishButton) {
        Configuration cfg = activity.getResources().getConfiguration();
        boolean isLandscape = (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE);
        // True only for exactly "finish"; null or any other value gives the shorter layout without
        // the finish button.
        boolean isFull = ("finish".equals(openType)) ? true : false;
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Base spacing unit of three scaled pixels, 6 when scaledDensity is 2.0; every margin and
        // padding below is a multiple or fraction of it.
        unitPx = (int) (3.0f * metrics.scaledDensity);

        int totalWidth;
        int contentWidth;
        int contentHeight;
        int adTitleHeight;
        int closeHeight;
        int footerHeight;
        if (isLandscape) {
            // 横画面の場合
            // 親ViewのGroupのwidth,heightをセットする
            totalWidth = (int) (1.0F * (float) display.getHeight());
            // Landscape takes the panel width from the display height. Example: height 720 and
            // unitPx 6 give totalWidth 720, contentWidth 708, imageSize 72, closeHeight 43 and
            // iconSize 118; when full, adTitleHeight is 57 and footerHeight is 57+43+24 = 124.
            contentWidth = totalWidth - unitPx * 2;
            imageSize = (int) (0.1F * (float) totalWidth);
            if (isFull) {
                adTitleHeight = (int) (0.8F * (float) imageSize);
            } else {
                adTitleHeight = (int) (1.0F * (float) imageSize);
            }
            closeHeight = (int) (0.6F * (float) imageSize);
            iconSize = contentWidth / 6;

            if (isFull) {
                footerHeight = adTitleHeight + closeHeight + unitPx * 4;
            } else {
                footerHeight = closeHeight + unitPx * 4;
            }
            // The card area is 70% of the content width tall, plus four units of margin, plus the
            // footer; the example gives 495.6 + 24 + 124, truncated to 643.
            contentHeight = (int) ((double) (contentWidth) * 0.7D + (double) (unitPx * 2 * 2) + (double) (footerHeight));
        } else {
            // 縦画面の場合
            // 親ViewのGroupのwidth,heightをセットする
            totalWidth = (int) (0.85F * (float) display.getWidth());
            // Portrait makes the panel 85% of the display width. Example: width 720 and unitPx 6
            // give totalWidth 612, contentWidth 600, imageSize 73, closeHeight 43 and iconSize
            // 120.
            contentWidth = totalWidth - unitPx * 2;
            imageSize = (int) (0.12F * (float) totalWidth);
            adTitleHeight = imageSize;
            closeHeight = (int) (0.6F * (float) imageSize);
            iconSize = contentWidth / 5;

            if (isFull) {
                footerHeight = adTitleHeight + closeHeight + unitPx * 4;
            } else {
                footerHeight = closeHeight + unitPx * 4;
            }
            // A square card area plus four units plus the footer; the portrait example gives 600 +
            // 24 + 140 = 764 when full (footer 73+43+24) and 691 otherwise (footer 43+24).
            contentHeight = contentWidth + unitPx * 2 * 2 + footerHeight;
        }

        int headerHeight = imageSize + unitPx * 2;
        // The web button takes one third of the panel width, so 612 gives 204.
        int webTitleWidth = totalWidth / 3;
        //背景
        FrameLayout frame = new FrameLayout(activity);

        //暗転ボタン
        Button backgroundButton = new Button(activity);
        // Half-transparent black backdrop. Because it is a Button it is clickable, so touches
        // outside the panel are consumed and do not reach views beneath the frame.
        backgroundButton.setBackgroundColor(Color.argb(128, 0, 0, 0));
        frame.addView(backgroundButton, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        //親ダイアログの背景画像をセットする
        Bitmap panelBackground = ImageUtils.loadImage(20, false, activity);
        // The background bitmap is resized to exactly totalWidth by contentHeight, so it matches
        // panelParams below.
        panel.setBackgroundDrawable(new BitmapDrawable(ImageUtils.resize(panelBackground, totalWidth, contentHeight)));

        //パネルのwidth, heightをセットする
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(totalWidth, contentHeight);
        panelParams.gravity = Gravity.CENTER;
        frame.addView(panel, panelParams);

        //ヘッダーView
        LinearLayout headerLayout = new LinearLayout(activity);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams headerParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        headerParams.gravity = Gravity.CENTER;
        panel.addView(headerLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        //見出し画像view
        ImageView headerImage = new ImageView(activity);
        Bitmap headerTitle = ImageUtils.loadImage(22, false, activity);
        headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        headerImage.setImageBitmap(ImageUtils.resize(headerTitle, totalWidth, headerHeight));

        int paddingPx = unitPx * 3;
        int bottomMargin = unitPx * 2;
        LinearLayout.LayoutParams headerImageParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        headerImageParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        headerImageParams.setMargins(unitPx * 6, paddingPx, unitPx * 12, bottomMargin);
        // Weight 1 lets the title image take the header width left after the close button on its
        // right.
        headerImageParams.weight = 1.0F;
        headerLayout.addView(headerImage, headerImageParams);

        //閉じるボタンのview
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        Bitmap closeButtonImage = ImageUtils.loadImage(4, false, activity);
        // A square of imageSize is set as the image, not the background, and the background is
        // made transparent.
        closeButton.setImageBitmap(ImageUtils.resize(closeButtonImage, imageSize, imageSize));
        closeButton.setBackgroundColor(Color.argb(0, 0, 0, 0));

        // Half a unit of padding, 3 px when unitPx is 6, with a full unit on the right.
        int p5 = unitPx / 2;
        LinearLayout.LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeButton.setPadding(p5, p5, unitPx, p5);
        closeParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        headerLayout.addView(closeButton, closeParams);

        //広告表示コンテントのView
        ScrollView contentScrollView = new ScrollView(activity);
        contentScrollView.setVerticalScrollBarEnabled(false);

        LinearLayout.LayoutParams contentScrollParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // Weight 1, against the footer's weight 0 and fixed height, makes this scroll area the
        // part that shrinks or grows to fill the space between header and footer.
        contentScrollParams.weight = 1.0F;
        int contentPaddingPx = unitPx * 4;
        contentScrollParams.setMargins(contentPaddingPx, 0, contentPaddingPx, 0);
        panel.addView(contentScrollView, contentScrollParams);

        //広告表示コンテントのView
        LinearLayout contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams rendererParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        rendererParams.gravity = Gravity.CENTER;

        int contentMarginPx = unitPx * 4;
        rendererParams.setMargins(contentMarginPx, contentMarginPx, contentMarginPx, contentMarginPx);
        contentScrollView.addView(contentView, rendererParams);

        LinearLayout frame_Holder = new LinearLayout(activity);
        frame_Holder.setOrientation(LinearLayout.HORIZONTAL);
        // The black background shows as a unitPx border around the icon and the thumbnail, because
        // each keeps unitPx margins on its outer sides and none between them.
        frame_Holder.setBackgroundColor(Color.BLACK);
        LinearLayout.LayoutParams frame_HolderLayout = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        frame_HolderLayout.setMargins(unitPx, 0, unitPx, 0);
        contentView.addView(frame_Holder, frame_HolderLayout);

        FrameLayout frame3 = new FrameLayout(activity);
        frame3.setBackgroundColor(Color.WHITE);

        mainImage = new ImageView(activity);
        mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
        Bitmap iconBackground = ImageUtils.loadImage(17, true, activity);
        // The rounded bitmap is the frame behind the icon; the half-unit padding set next keeps
        // the icon, which AdLoadTask sets later, inside that frame.
        mainImage.setBackgroundDrawable(new BitmapDrawable(ImageUtils.resizeRounded(iconBackground, imageSize, imageSize, 0)));
        mainImage.setPadding(unitPx / 2, unitPx / 2, unitPx / 2, unitPx / 2);

        LayoutParams layout_innner = new LayoutParams(imageSize, imageSize);

        layout_innner.setMargins(unitPx, unitPx, 0, unitPx);
        frame3.addView(mainImage);
        frame_Holder.addView(frame3, layout_innner);

        thumbnail = new ImageView(activity);
        thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);

        LinearLayout.LayoutParams imageLayout = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        imageLayout.setMargins(0, unitPx, unitPx, unitPx);
        imageLayout.gravity = Gravity.CENTER;
        // Weight 1 gives the thumbnail the row width left after the imageSize square.
        imageLayout.weight = 1.0F;
        frame_Holder.addView(thumbnail, imageLayout);

        LinearLayout icon_PaddingViewHolder = new LinearLayout(activity);
        bounceIcon = new ImageView(activity);
        LinearLayout.LayoutParams iconParamgs = new LinearLayout.LayoutParams(iconSize, iconSize);
        // Top padding on a full-size centered holder moves the icon down by half the padding: with
        // iconSize 120, that is 60 px when full and 120 px otherwise.
        if (isFull) {
            icon_PaddingViewHolder.setPadding(0, iconSize, 0, 0);
        } else {
            icon_PaddingViewHolder.setPadding(0, iconSize * 2, 0, 0);
        }
        //中央寄せ
        icon_PaddingViewHolder.setGravity(Gravity.CENTER);
        icon_PaddingViewHolder.addView(bounceIcon, iconParamgs);

        FrameLayout.LayoutParams icon_PaddingViewHolderParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // Added last, so the FrameLayout draws the bouncing icon above the panel.
        frame.addView(icon_PaddingViewHolder, icon_PaddingViewHolderParams);

        // The first touch on the scroll area hides the bouncing icon; the listener returns false,
        // so scrolling still works.
        contentScrollView.setOnTouchListener(new BannerTouchListener(this));
        AdLoadTask adLoadTask = new AdLoadTask(this, activity, contentView, contentWidth);
        // Must run after imageSize, iconSize, mainImage, thumbnail and bounceIcon are set above,
        // because the task reads them; contentWidth becomes the thumbnail width.
        adLoadTask.execute(new Void[0]);

        //webタイトルのview
        LinearLayout footerTitleLayout = new LinearLayout(activity);
        footerTitleLayout.setOrientation(LinearLayout.VERTICAL);
        footerTitleLayout.setPadding(unitPx, unitPx, unitPx, unitPx + unitPx);
        LinearLayout.LayoutParams footerLayout = new LayoutParams(LayoutParams.FILL_PARENT, footerHeight);
        // Weight 0 keeps the footer at exactly footerHeight.
        footerLayout.weight = 0.0F;
        panel.addView(footerTitleLayout, footerLayout);

        // Only the finish layout shows this button, above the web button, which is why
        // footerHeight includes adTitleHeight in that case.
        if (isFull) {
            finishButton.setScaleType(ImageView.ScaleType.FIT_XY);

            Bitmap siteTitle = ImageUtils.loadImage(14, false, activity);
            // Set as the background so that ViewFlashTimer, which tints backgrounds, flashes it
            // when tapped.
            finishButton.setBackgroundDrawable(new BitmapDrawable(ImageUtils.resize(siteTitle, totalWidth, adTitleHeight)));
            LinearLayout.LayoutParams siteTitleLayout = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            siteTitleLayout.weight = 1.0F;
            siteTitleLayout.setMargins(unitPx * 2, unitPx, unitPx * 2, 0);
            footerTitleLayout.addView(finishButton, siteTitleLayout);
        }

        webButton.setScaleType(ImageView.ScaleType.FIT_XY);

        Bitmap webTitle = ImageUtils.loadImage(21, false, activity);
        // Also a background, resized to the same webTitleWidth by closeHeight box that its layout
        // params use.
        webButton.setBackgroundDrawable(new BitmapDrawable(ImageUtils.resize(webTitle, webTitleWidth, closeHeight)));
        LinearLayout.LayoutParams webTitleLayout = new LayoutParams(webTitleWidth, closeHeight);
        // Right-aligned and vertically centered inside the vertical footer.
        webTitleLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        webTitleLayout.setMargins(0, unitPx / 2, unitPx * 3, unitPx / 2);

        footerTitleLayout.addView(webButton, webTitleLayout);

        return frame;
    }
}
