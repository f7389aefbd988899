/*
 * Loads one photo named by the launching intent, decodes it at a reduced size, turns it upright by
 * its EXIF rotation and shows it as the main sprite of a surface view, with a menu bar, tool bar,
 * pen tool bar, drawing canvas and bottom bar of decoration panels around it. onCreate builds and
 * wires the views, starts the load and picks the first menu; the photo then reaches
 * showPhotoOnSurface, which retries through the handler until the surface has a frame. Three
 * bitmap fields are shared: photoBitmap is the current photo, defaultBitmap is the one apply
 * restores, and filterBitmap is a lazily made working copy. Menu clicks switch the mode of both
 * the bottom bar and the surface, and device orientation turns the controls. onDestroy recycles
 * the bitmaps and releases listeners, bars and the surface in turn.
 */
package jp.co.zallanor.photodec.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.soldarix.lib.image.DisplayUtils;
import com.soldarix.lib.image.ImageSize;
import com.soldarix.lib.image.ImageUtil;
import com.soldarix.lib.media.MediaScannerNotifier;
import com.soldarix.lib.media.MediaScannerObserver;
import com.soldarix.lib.media.SDCardUtil;
import com.soldarix.lib.media.SdCardMonitor;
import com.soldarix.lib.orientation.OnOrientationChangeListener;
import com.soldarix.lib.orientation.OrientationDetector;
import com.soldarix.lib.orientation.Side;
import com.soldarix.lib.util.DateUtil;
import com.soldarix.lib.log.Log2;
import com.soldarix.lib.util.ViewUtils;
import com.soldarix.lib.views.ImageViewAvoidRecycled;

import java.io.InputStream;
import java.sql.Date;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.model.StampGroupHolder;
import jp.co.zallanor.photodec.savedialog.ConfirmExitDialog;
import jp.co.zallanor.photodec.sprite.BitmapSource;
import jp.co.zallanor.photodec.sprite.DecoPanel;
import jp.co.zallanor.photodec.sprite.DrawingLineCanvas;
import jp.co.zallanor.photodec.sprite.PictureSprite;
import jp.co.zallanor.photodec.sprite.Sprite;
import jp.co.zallanor.photodec.stamp.ActionController;
import jp.co.zallanor.photodec.ui.campaign.CampaignUtil;
import jp.co.zallanor.photodec.ui.layout.MenuLayout;
import jp.co.zallanor.photodec.ui.layout.TopLayout;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBar;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBarMode;
import jp.co.zallanor.photodec.ui.layout.menubar.MenuBar;
import jp.co.zallanor.photodec.ui.layout.pen.PenToolBar;
import jp.co.zallanor.photodec.ui.layout.toolbar.ToolBar;
import jp.co.zallanor.photodec.util.AppConfig;
import jp.co.zallanor.photodec.util.ScreenUtils;
import jp.co.zallanor.photodec.util.AppUtils;
import jp.co.zallanor.photodec.view.PhotoEditListener;
import jp.co.zallanor.photodec.views.MainSurfaceView;

public class PhotoDecoActivity extends ForceStopActivity implements View.OnClickListener, OnOrientationChangeListener, PhotoEditListener, BitmapSource {

	protected static final int REQUEST_PICK_IMAGE = 0x111;
	public static final int REQUEST_TAKE_PHOTO = 0x222;
	public static final int REQUEST_CROP = 0x333;
	public static final int REQUEST_SAVE = 0x334;

	TopLayout topLayout;
	MenuBar menuBar;
	ToolBar toolBar;
	protected BottomBar bottomBar;
	protected PenToolBar penToolBar;
	private SdCardMonitor dataLoader;
	private MediaScannerObserver mediaScanner;
	/**
	 * Created lazily by createMainSprite from showPhotoOnSurface or updateMainPicture, and
	 * released and set to null in onDestroy.
	 */
	private PictureSprite mainSprite;
	/**
	 * Set by savePhoto from the result of the PNG save; it keeps its previous value if the save
	 * throws.
	 */
	String savedPath;

	private MainSurfaceView surfaceView = null;
	private OrientationDetector orientationListener = null;
	private DrawingLineCanvas drawingCanvas = null;
	/**
	 * The id of the active menu button; onClick(View) ignores clicks on this id, so choosing the
	 * active menu again does nothing.
	 */
	protected int selectedMenuId = R.id.menubar_process_picture;

	/**
	 * Size of the source image, set while decoding; isLandscapeSupported throws while it is null,
	 * so getCurrentScreenSize and the display path in showPhotoOnSurface need a decode first.
	 */
	private ImageSize imageSize = null;
	/**
	 * The photo being edited; after showPhotoOnSurface it is the same object as defaultBitmap, so
	 * recycling one recycles the other.
	 */
	Bitmap photoBitmap = null;
	private Bitmap defaultBitmap = null;
	/**
	 * Owned by this activity: getFilterBitmap fills it from photoBitmap, and updateFilterBitmap,
	 * apply and recycleBitmaps recycle the old one.
	 */
	private Bitmap filterBitmap = null;
	private static final String LOG_TAG = "PhotoDecoActivity";

	private boolean activityStopped = false;

	/**
	 * Runs the delayed RefreshRunnable retries from showPhotoOnSurface; onDestroy clears its queue
	 * and sets it to null, and the null check there stops new posts after that.
	 */
	Handler handler = new ActivityHandler(this);

	/**
	 * The order matters: surfaceView must be found before it receives the tool bar and layout
	 * listener, and the tool bar needs the menu bar. One DrawingLineCanvas is made and added full
	 * size to topLayout, and that same canvas goes to the pen tool bar (both ways), the bottom bar
	 * and ActionController. ActionController and DecoPanel both use the bottom bar's progress
	 * picture layout as their editor.
	 */
	private void initViews() {
		findSurfaceView();

		menuBar = (MenuBar) findViewById(R.id.topscreen_right_layout);
		toolBar = (ToolBar) findViewById(R.id.topscreen_toolbar_bottom);
		toolBar.setMenuBar(menuBar);
		surfaceView.setToolbar(toolBar);

		penToolBar = (PenToolBar) findViewById(R.id.topscreen_pen_toolbar);
		// The pen tool bar starts hidden and disabled; onClick shows it only for the pen menu.
		penToolBar.setVisibility(View.GONE);
		penToolBar.setEnabled(false);
		surfaceView.setOnUpdateLayoutListener(this);

		topLayout = (TopLayout) findViewById(R.id.topscreen_center_toplayout);
		drawingCanvas = new DrawingLineCanvas(this);
		drawingCanvas.setPenToolbar(penToolBar);
		penToolBar.setPenListener(drawingCanvas);
		topLayout.addView(drawingCanvas, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		bottomBar = (BottomBar) findViewById(R.id.topscreen_bottom_layout);
		bottomBar.setDrawingCanvas(drawingCanvas);

		ActionController.setCanvasView(drawingCanvas);
		ActionController.setFrameEditor(bottomBar.getProgressPictureLayout());

		DecoPanel.setEditorListener(bottomBar.getProgressPictureLayout());

		applyMainLayoutPadding();

		setupMenuLayout();

		sizeCampaignBanner();
	}

	/**
	 * Uses getDeviceScreenSize, so the width is always the shorter side. Example: 720 px wide at
	 * density 2 gives 720 - 240 = 480 wide and 480 * 4 / 19 = 101 high, since integer division
	 * drops the fraction.
	 */
	private void sizeCampaignBanner() {
		ImageViewAvoidRecycled collageImageVIew = (ImageViewAvoidRecycled) findViewById(R.id.menubar_campaign);
		ImageSize displayResolution = getDeviceScreenSize(this);

		// banner spans the screen width minus 120dp, with a 19:4 aspect ratio
		int width = displayResolution.width - (int) (120 * getScreenDensity());
		int height = width * 4 / 19;
		ViewGroup.LayoutParams params = collageImageVIew.getLayoutParams();
		params.width = width;
		params.height = height;

		collageImageVIew.setLayoutParams(params);
	}

	private void setupMenuLayout() {
		MenuLayout menuLayout = (MenuLayout) findViewById(R.id.topscreen_menu_layout);
		menuLayout.setDrawingCanvas(drawingCanvas);
		menuLayout.setBottomBar(bottomBar);
	}

	/**
	 * With W the screen width and H its height, both from getDeviceScreenSize so that W is never
	 * larger than H, the padding centres the largest 3:4 area that fits the screen.
	 */
	private void applyMainLayoutPadding() {
		int horizontalPadding = 0;
		int topPadding = 0;
		int bottomPadding = 0;
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.topscreen_main_layout);
		ImageSize screenResolution = getDeviceScreenSize(this);

		// fit a 3:4 area into the screen and center it with padding
		float photoBottomHeight = (float) screenResolution.height - (float) 0;
		// photoTopHeight is the width a 3:4 area of full height needs (3H/4), and photoTop the
		// height a 3:4 area of full width needs (H * W / (3H/4), that is 4W/3).
		float photoTopHeight = (3f * (float) photoBottomHeight / 4f);

		float photoTop = photoBottomHeight * (screenResolution.width / photoTopHeight);
		// Example: 720x1280 needs 960 wide, more than 720, so photoTop is 960 and top and bottom
		// each get (1280 - 960) / 2 = 160. For 800x1000 the 750 fits, so each side gets (800 -
		// 750) / 2 = 25.
		if (photoTopHeight > screenResolution.width) {
			if (photoTop < screenResolution.height) {
				topPadding = (int) ((float) (screenResolution.height - photoTop) / (float) 2);
				bottomPadding = (int) ((float) (screenResolution.height - photoTop) / (float) 2);
			}
		} else {
			horizontalPadding = (int) ((float) (screenResolution.width - photoTopHeight) / (float) 2);
		}
		mainLayout.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);
	}

	private void findSurfaceView() {
		surfaceView = (MainSurfaceView) findViewById(R.id.topscreen_main_surfaceview);
	}

	/**
	 * Unbinds drawables from the whole decor view and then empties main_all_layout. Exceptions are
	 * ignored so that onDestroy still reaches its later release steps.
	 */
	private void clearLayout() {
		try {
			ViewGroup viewGroup = (ViewGroup) findViewById(R.id.main_all_layout);
			ViewUtils.unbindDrawables(getWindow().getDecorView(), false);
			viewGroup.removeAllViews();

		} catch (Exception ex) {

		}
	}

	private void showLoadError() {
		Toast.makeText(this, getString(R.string.msg_loading_fail), Toast.LENGTH_LONG).show();
	}

	/**
	 * Puts the longer screen side first whatever the current orientation; 720x1280 becomes
	 * 1280x720.
	 */
	private ImageSize getLandscapeScreenSize() {
		ImageSize screenSize = DisplayUtils.getDisplaySize(this);

		int portraitWidth = screenSize.width;
		int portraitHeight = screenSize.height;

		int landWidth = portraitWidth < portraitHeight ? portraitHeight : portraitWidth;
		int landHeight = portraitWidth < portraitHeight ? portraitWidth : portraitHeight;

		return new ImageSize(landWidth, landHeight);
	}

	/**
	 * Throws through isLandscapeSupported while imageSize is null.
	 */
	private ImageSize getCurrentScreenSize() {
		ImageSize result;
		if (isLandscapeSupported())
			result = getLandscapeScreenSize();
		else
			result = getDeviceScreenSize(this);

		return result;
	}

	/**
	 * Scale factor that getExpectedResolution applies to both screen sides; tablets use SCALE_Y
	 * and other devices SCALE_X.
	 */
	private float getDisplayRate() {

		float result = AppConfig.SCALE_X;
		if (ScreenUtils.isTablet(this)) {
			result = AppConfig.SCALE_Y;
		}

		return result;
	}

	/**
	 * The screen size is scaled by the display rate, then each side is capped at 1024 on its own,
	 * so the aspect ratio can change. Example: a rate of 1.5 on 720x1280 gives 1080x1920, capped
	 * to 1024x1024.
	 */
	private ImageSize getExpectedResolution() {
		float rate = getDisplayRate();
		ImageSize screenResolution = getCurrentScreenSize();
		ImageSize exRes = new ImageSize((int) (rate * (float) screenResolution.width), (int) (rate * (float) screenResolution.height));
		Log2.debug(LOG_TAG, "screen reso=" + screenResolution.describe() + ", rate=" + rate + ",=>" + "expected reso=" + exRes.describe());
		if (exRes.width > 1024) {
			exRes.width = 1024;
		}
		if (exRes.height > 1024) {
			exRes.height = 1024;
		}
		Log2.debug(LOG_TAG, "Final get Expected Resolution, = " + exRes.describe());
		return exRes;

	}

	// landscape mode is currently never reported as supported
	private boolean isLandscapeSupported() {
		boolean result = false;
		// imageSize must be set by a decode before this is called.
		if (imageSize == null)
			throw new RuntimeException("Image resolution must not be null");
		if (imageSize.width > imageSize.height + 50) {

		}
		Log2.debug(LOG_TAG, "isSupportLandscapeMode()=>" + result);
		return result;
	}

	private void createMainSprite() {
		mainSprite = new PictureSprite();
	}

	/**
	 * Makes a new DrawingLineCanvas, adds it full size to topLayout and hands it to the bottom
	 * bar, ActionController and DecoPanel in the same order as initViews.
	 */
	final void reinitPictureViews() {
		drawingCanvas = new DrawingLineCanvas(this);
		drawingCanvas.setPenToolbar(penToolBar);
		topLayout.addView(drawingCanvas, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		bottomBar.setDrawingCanvas(drawingCanvas);

		ActionController.setCanvasView(drawingCanvas);
		ActionController.setFrameEditor(bottomBar.getProgressPictureLayout());

		DecoPanel.setEditorListener(bottomBar.getProgressPictureLayout());
	}

	/**
	 * When the content URI resolves to a file path, the rotation comes from
	 * SDCardUtil.getOrientation on the URI; otherwise the EXIF data is read from the URI's path.
	 * The result is degrees for rotateBitmap.
	 */
	private int getExifRotation(Uri contentUri) {
		int orientation = 0;

		String realIPath = SDCardUtil.getFilePathFromUri(PhotoDecoActivity.this, contentUri);
		if (realIPath != null && !realIPath.equals("")) {
			orientation = SDCardUtil.getOrientation(PhotoDecoActivity.this, contentUri);
		} else {
			orientation = SDCardUtil.getExifRotation(contentUri.getPath());
		}
		return orientation;
	}

	/**
	 * A zero orientation returns src untouched. Otherwise src is recycled only after the rotated
	 * bitmap has been created, so on failure the caller's source remains usable.
	 */
	private Bitmap rotateBitmap(Bitmap src, int orientation) {
		Bitmap returnedBMP = src;
		if (orientation != 0) {
			// on failure the result is null
			returnedBMP = null;
			try {

				Matrix matrix = new Matrix();
				matrix.postRotate(orientation);
				returnedBMP = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
				try {
					if (src != null && !src.isRecycled())
						src.recycle();
				} catch (Exception ex) {

				}

				Log2.debug(LOG_TAG, "rotated bitmap have size=" + returnedBMP.getWidth() + "x" + returnedBMP.getHeight() + ",orientation=" + orientation);
			} catch (Exception ex) {
				Log2.error(ex);
			} catch (OutOfMemoryError out) {
				Log2.error(out);
			}
		}
		return returnedBMP;
	}

	/**
	 * Returns bmp itself only when it is smaller than w and h on both sides; otherwise it is
	 * scaled by the smaller ratio, which keeps the aspect, and then recycled. Example: 1600x1200
	 * into 720x1280 gives ratios 0.45 and 1.07, so the scale is 0.45 and the result 720x540. A
	 * null bmp gives null.
	 */
	public static Bitmap scaleBitmapToFit(Bitmap bmp, int w, int h) {
		Bitmap returned = null;
		if (bmp != null) {

			int bmpWidth = bmp.getWidth();
			int bmpHeight = bmp.getHeight();

			if (bmpWidth < w && bmpHeight < h) {
				return bmp;
			}

			float scaleWidth = ((float) w) / ((float) bmpWidth);
			float scaleHeight = ((float) h) / ((float) bmpHeight);

			float scaleValue = Math.min(scaleWidth, scaleHeight);

			Matrix matrix = new Matrix();

			matrix.postScale(scaleValue, scaleValue);

			returned = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, matrix, false);

			bmp.recycle();
		}
		return returned;
	}

	/**
	 * Accepts ACTION_SEND with the photo in EXTRA_STREAM, or the action from getEditActionName
	 * with the photo in the "url" extra; any other action, a missing URI or a null intent shows
	 * the load error. The progress dialog is shown before either load path, and nothing starts
	 * once the activity is destroyed.
	 */
	private void loadIntentPhoto(Intent intent) {
		if (intent == null || intent.getAction() == null) {
			showLoadError();
			return;
		}

		Uri photoUri = null;

		final String action = intent.getAction();
		if (action.equals(Intent.ACTION_SEND)) {
			Log2.debug(LOG_TAG, "load Photos, action SEND...");

			photoUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
		} else if (action.equals(getEditActionName())) {
			Log2.debug(LOG_TAG, "load Photos, action OPEN DECO...");

			photoUri = (Uri) intent.getParcelableExtra("url");
		}
		if (photoUri == null) {
			showLoadError();
			return;
		}
		if (!destroyed) {
			showProgressDialog(true);

			// With "scan" true the file goes through the media scanner first and MediaScanListener
			// handles the rest; otherwise LoadImageTask loads the URI directly.
			boolean isFromGallery = intent.getBooleanExtra("scan", false);
			if (isFromGallery) {
				scanPhotoFile(photoUri);
			} else {
				new LoadImageTask(this, photoUri).execute();
			}
		}
	}

	/**
	 * Passes the new side to all four bars so that their icons turn with the device.
	 */
	private void applyOrientation(Side orientation) {
		menuBar.rotateIcons(orientation);
		toolBar.rotateTo(orientation);
		penToolBar.rotateButtons(orientation);
		bottomBar.setSide(orientation);
		// Skipped while DecoPanel.instance is null; otherwise it receives the side as degrees from
		// OrientationDetector.toDegree, the rotation that onItemAdded gives each new stamp or text
		// so that it stands upright for the user (0 for top-up: none).
		if (DecoPanel.instance != null) {
			int degree = OrientationDetector.toDegree(orientation);
			DecoPanel.instance.setDefaultScale(degree);
		}
	}

	private void closeStream(InputStream stream) {
		if (stream != null)
			try {
				stream.close();
			} catch (Exception ex) {

			}
	}

	/**
	 * Decodes in two passes: the first reads only the bounds to find the sample size, the second
	 * decodes the pixels. The result is rotated by its EXIF value and copied into a mutable
	 * ARGB_8888 bitmap. Any exception or OutOfMemoryError gives null, including a failed decode,
	 * which throws at the getWidth log call.
	 */
	Bitmap decodeBitmap(Uri photoUri) {
		try {

			ContentResolver cr = getContentResolver();

			InputStream in = cr.openInputStream(photoUri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);
			in.close();

			in = cr.openInputStream(photoUri);

			// sample down to at most the screen's pixel count, capped at 640x960
			ImageSize reso = DisplayUtils.getDisplaySize(this);
			int minPixels = (int) (reso.width * reso.height);
			// minPixels is the smaller of the screen's pixel count and 614,400.
			minPixels = minPixels < 640 * 960 ? minPixels : 640 * 960;
			int realPixels = options.outWidth * options.outHeight;
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inSampleSize = 1;
			if (realPixels > minPixels) {

				// inSampleSize works per side, so the pixel count falls by its square: the factor
				// is the square root of the pixel ratio, and the decoder rounds it down to a power
				// of two. Example: 3264x2448 is 7,990,272 pixels. Against 614,400 the ratio is 13,
				// its root rounds to 4, which gives 816x612.
				opt.inSampleSize = Math.round((float) Math.sqrt((float) realPixels / (float) minPixels));
			}

			Bitmap decodedBmp = BitmapFactory.decodeStream(in, null, opt);

			// Records the source size before rotation; isLandscapeSupported needs it to be set.
			imageSize = ImageUtil.getImageSize(this, photoUri);

			in.close();
			Log2.debug(LOG_TAG, "decodedBmp bitmap have size=" + decodedBmp.getWidth() + "x" + decodedBmp.getHeight());

			int orientation = getExifRotation(photoUri);
			Log2.debug(LOG_TAG, "imageOrientation:" + orientation);
			Bitmap rotatedBmp = rotateBitmap(decodedBmp, orientation);
			Log2.debug(LOG_TAG, "rotatedBMP bitmap have size=" + rotatedBmp.getWidth() + "x" + rotatedBmp.getHeight());
			// The copy is mutable, so later edits can draw on it.
			Bitmap scaledBitmap = copyAndRecycle(rotatedBmp);
			Log2.debug(LOG_TAG, "scaledBitmap bitmap have size=" + scaledBitmap.getWidth() + "x" + scaledBitmap.getHeight());
			return scaledBitmap;
		} catch (Exception ex) {
			Log2.error(ex);
		} catch (OutOfMemoryError o) {
			Log2.error(o);
		}

		return null;
	}

	/**
	 * Puts the shorter side first whatever the current orientation; 1280x720 becomes 720x1280.
	 */
	public static ImageSize getDeviceScreenSize(Context ctx) {
		ImageSize screenSize = DisplayUtils.getDisplaySize(ctx);
		int portraitWidth = screenSize.width;
		int portraitHeight = screenSize.height;

		int parWidth = portraitWidth > portraitHeight ? portraitHeight : portraitWidth;
		int parHeight = portraitWidth > portraitHeight ? portraitWidth : portraitHeight;

		ImageSize result = new ImageSize(parWidth, parHeight);

		return result;

	}

	/**
	 * Opens WebViewActivity with the text of the string resource in the "menu_item_value" extra.
	 */
	private void openWebPage(int stringId) {
		Intent intent = new Intent(this, WebViewActivity.class);

		intent.putExtra("menu_item_value", getString(stringId));
		startActivity(intent);
	}

	/**
	 * Unlike decodeBitmap this samples straight to getExpectedResolution through
	 * ImageUtil.decodeSampled and does not rotate. It returns null when the image size is not
	 * valid or when decoding fails.
	 */
	private Bitmap decodeBitmapOld(Uri photoUri) {
		Bitmap returnedBitmap = null;
		InputStream stringStream = null;
		try {
			imageSize = ImageUtil.getImageSize(this, photoUri);

			if (!ImageSize.isValid(imageSize)) {

				return null;
			} else {
				Log2.debug(LOG_TAG, "imageResolution=" + imageSize.describe());
				ImageSize expectedSize = getExpectedResolution();

				stringStream = getContentResolver().openInputStream(photoUri);
				returnedBitmap = ImageUtil.decodeSampled(stringStream, imageSize.width, imageSize.height, expectedSize.width, expectedSize.height);
				closeStream(stringStream);
				Log2.debug(LOG_TAG, "decoded bitmap size=" + returnedBitmap.getWidth() + "x" + returnedBitmap.getHeight());

			}
		} catch (Exception ex) {
			Log2.error(ex);
		} catch (OutOfMemoryError ex) {
			Log2.error(ex);
		} finally {
			closeStream(stringStream);
		}

		return returnedBitmap;

	}

	/**
	 * The URI's path is treated as the file to scan, and MediaScanListener gets the outcome.
	 */
	private void scanPhotoFile(Uri photoUri) {
		String path = photoUri.getPath();
		Log2.debug(LOG_TAG, "start scan photo path=" + path);
		MediaScannerNotifier.createWithListener(this, path, null, new MediaScanListener(this));
	}

	/**
	 * Returns the copy from copyBitmap and recycles src, so only one full-size bitmap stays alive.
	 */
	private Bitmap copyAndRecycle(Bitmap src) {
		try {
			Bitmap deeper = copyBitmap(src);
			try {
				src.recycle();
			} catch (Exception ex) {

			}
			return deeper;
		} catch (Exception ex) {
			Log2.error(ex);
		} catch (OutOfMemoryError ex) {
			Log2.error(ex);
		}
		return src;
	}

	/**
	 * The metrics are only logged; fitting uses the display's width and height in the current
	 * orientation.
	 */
	private Bitmap fitBitmapToDisplay(Bitmap src) {
		DisplayMetrics dm = new DisplayMetrics();
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

		display.getMetrics(dm);
		Log2.debug("test", "density=" + dm.density);
		Log2.debug("test", "densityDpi=" + dm.densityDpi);
		Log2.debug("test", "scaledDensity=" + dm.scaledDensity);
		Log2.debug("test", "widthPixels=" + dm.widthPixels);
		Log2.debug("test", "heightPixels=" + dm.heightPixels);
		return scaleBitmapToFit(src, display.getWidth(), display.getHeight());
	}

	/**
	 * A null bitmap only shows the load error. Otherwise the bitmap is fitted to the display and
	 * becomes both photoBitmap and defaultBitmap. While the surface has no frame, the method is
	 * run again through RefreshRunnable every 10 ms; once it has one, the main sprite is sized to
	 * fit the screen and centred on the surface.
	 */
	final void showPhotoOnSurface(Bitmap originBitmap) {
		if (originBitmap == null) {
			showLoadError();
		} else {

			Bitmap createdBitmap = fitBitmapToDisplay(originBitmap);
			photoBitmap = (createdBitmap);

			defaultBitmap = photoBitmap;

			if (surfaceView.getFrame() == null) {
				// surface not laid out yet, retry shortly
				Log2.info(LOG_TAG, "updatePhotoOnSurfaceView->waiting for onlayout changed." + "->repeat this method again.delay=" + 10L);

				if (handler != null)
					handler.postDelayed(new RefreshRunnable(this), 10L);

			} else {
				int bmpWidth = createdBitmap.getWidth();
				int bmpHeight = createdBitmap.getHeight();
				// The progress picture layout gets the size of the fitted bitmap, not of the
				// source.
				bottomBar.getProgressPictureLayout().updateDelay(bmpWidth, bmpHeight);

				Log2.debug(LOG_TAG, "updatePhotoOnSurfaceView->Finally, created bitmap size->" + createdBitmap.getWidth() + "x" + bmpHeight);

				if (mainSprite == null) {
					createMainSprite();

				}

				// The sprite receives a separate copy rather than photoBitmap itself.
				updateMainPicture(copyBitmap(photoBitmap));

				ImageSize screenSize = getCurrentScreenSize();
				Log2.debug(LOG_TAG, "updatePhotoOnSurfaceView->screen size of device ->" + screenSize.describe());

				float rateW = (float) screenSize.width / (float) bmpWidth;

				float rateH = (float) screenSize.height / (float) bmpHeight;

				// The smaller ratio makes the whole photo fit. Example: screen 720x1280 and bitmap
				// 720x540 give 1.0 and 2.37, so the scale is 1.0.
				float scale = rateW < rateH ? rateW : rateH;
				Log2.debug(LOG_TAG, "KSprite scale rateW=" + rateW + ", rateH=" + rateH + ", final rate=" + scale);
				mainSprite.setScale3(scale);
				mainSprite.b(mainSprite.getScale3());

				// Throws if imageSize is still null, so a bitmap that was never decoded here stops
				// at this point.
				if (isLandscapeSupported()) {

					Log2.debug(LOG_TAG, "updatePhotoOnSurfaceView->support lands, we rotate main picture sprite to 90degrees");
					mainSprite.setAngle3(90.0F);
					mainSprite.h(90.0F);

				}

				ImageSize surfaceSize = getSurfaceSize();
				Log2.debug(LOG_TAG, "updatePhotoOnSurfaceView->screen size of surface ->" + surfaceSize.describe());
				// The centre is taken from getSurfaceSize, which puts the shorter side first.
				mainSprite.a_(surfaceSize.width / 2, surfaceSize.height / 2);

				mainSprite.e(a.a.m.f.c(0.5f, 0.5f));

				surfaceView.setSceneItem(mainSprite);

			}
		}
	}

	/**
	 * The window manager comes from a.a.g.c.r_2, which onResume sets to this activity.
	 */
	public static float getScreenDensity() {
		DisplayMetrics metrics = new DisplayMetrics();
		a.a.g.c.r_2.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		return metrics.density;
	}

	public static ImageSize getSurfaceSize() {
		int portraitWidth = (int) a.a.g.c.l().m().a;
		int portraitHeight = (int) a.a.g.c.l().m().b;
		Log2.debug(LOG_TAG, "screen portrai size=" + portraitWidth + "x" + portraitHeight);

		// Same ordering as getDeviceScreenSize: the shorter side is the width.
		int parWidth = portraitWidth > portraitHeight ? portraitHeight : portraitWidth;
		int parHeight = portraitWidth > portraitHeight ? portraitWidth : portraitHeight;
		return new ImageSize(parWidth, parHeight);
	}

	private void initMediaScanner() {
		mediaScanner = new MediaScannerObserver(this);
		// GalleryScanListener receives the scanner's results for this activity.
		mediaScanner.setListener(new GalleryScanListener(this));
	}

	private void initDataLoader() {
		dataLoader = new SdCardMonitor(this);
		// SdCardEjectListener reacts to storage events; onDestroy unregisters the receivers.
		dataLoader.setListener(new SdCardEjectListener(this));
	}

	private void initOrientationListener() {
		orientationListener = new OrientationDetector(this);
		orientationListener.setListener(this);
	}

	private void releaseOrientationListener() {
		if (orientationListener != null)
			orientationListener.release();
	}

	/**
	 * Returns a mutable ARGB_8888 copy, or null when src is null or the copy fails; an
	 * OutOfMemoryError is printed rather than logged.
	 */
	public Bitmap copyBitmap(Bitmap src) {
		Bitmap result = null;
		try {
			if (src != null)
				result = src.copy(Bitmap.Config.ARGB_8888, true);
		} catch (Exception ex) {
			Log2.error(ex);
		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Saves photoBitmap as a PNG in SCRAP_DIR, named by the current time to the second. For a
	 * non-zero angle a rotated copy is saved and then recycled, while photoBitmap is left as it
	 * is. A null photo saves nothing.
	 */
	public void savePhoto(float angle) {
		try {
			Bitmap rotatedBitmap = null;
			if (photoBitmap != null) {
				// java.sql.Date is used as a java.util.Date holding the current milliseconds.
				String fileName = DateUtil.format(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss");
				if (angle != 0) {
					rotatedBitmap = ImageUtil.rotate(photoBitmap, angle);
					savedPath = SDCardUtil.savePng(rotatedBitmap, AppConfig.SCRAP_DIR, fileName);
				} else {
					savedPath = SDCardUtil.savePng(photoBitmap, AppConfig.SCRAP_DIR, fileName);
				}

				Log2.debug(LOG_TAG, "Path: " + savedPath);
				if (rotatedBitmap != null)
					rotatedBitmap.recycle();
			}
		} catch (Exception ex) {
			Log2.error(ex);
		}
	}

	@Override
	public void onTransformChanged(float x, float y, float z) {

	}

	@Override
	public void setIndex(int messageId) {
		showToast(getString(messageId));
	}

	/**
	 * Does nothing while an animation is running. The bar is first laid out at the origin because
	 * the animation's from and to values are its absolute old and new positions;
	 * LayoutAnimationListener receives the end position, 500 ms later.
	 */
	protected void slideMenuBar(int dx, int dy) {
		if (menuBar.getAnimation() == null) {
			int left = menuBar.getLeft();
			int top = menuBar.getTop();
			TranslateAnimation translateAnimation = new TranslateAnimation(left, left + dx, top, top + dy);
			translateAnimation.setAnimationListener(new LayoutAnimationListener(this, left + dx, top + dy));
			translateAnimation.setDuration(500);
			menuBar.layout(0, 0, menuBar.getWidth(), menuBar.getHeight());
			menuBar.startAnimation(translateAnimation);
		}
	}

	/**
	 * Acts only in pen mode: selecting a sprite stops drawing and hides the pen bar, and clearing
	 * the selection makes the canvas touchable again and cancels a pending long press.
	 */
	@Override
	public void setEffect(a.a.g.o selectedSprite) {
		Log2.debug(LOG_TAG, "onSelectedSprite sprite=" + selectedSprite);
		if (surfaceView.getMenuMode() == BottomBarMode.EPen) {
			if (selectedSprite != null) {
				drawingCanvas.setTouchable(false);
				penToolBar.hideBar();
			} else {
				drawingCanvas.setTouchable(true);
				drawingCanvas.cancelLongPress();
			}
		}
	}

	/**
	 * photoBitmap is replaced before the thread starts; the previous bitmap is not recycled here.
	 */
	public void rotatePhotoAsync(Bitmap photo, float rotateA) {
		photoBitmap = photo;
		ScrapSaveThread thread = new ScrapSaveThread(this, rotateA);
		thread.start();
	}

	@Override
	public void setFileName(String fileName) {
		showToast(fileName);
	}

	@Override
	public void setSticker(Sprite sprite) {
		bottomBar.setPictureData(sprite);
	}

	@Override
	public void setVisible(boolean visible) {
		showProgressDialog(visible);
	}

	@Override
	public void onOrientationBottomUp() {
		Log2.debug(LOG_TAG, "onOrientationBottomUp");
		applyOrientation(Side.SIDE_BOTTOM_UP);
	}

	/**
	 * A null bitmap is ignored with a warning; the sprite is created on first use and gets this
	 * activity as its bitmap source.
	 */
	public void updateMainPicture(Bitmap newBitmap) {
		if (newBitmap == null) {
			Log2.warn(LOG_TAG, "updateMainPicture->bitmap is null, cancel");
		} else {

			if (mainSprite == null) {
				createMainSprite();
			}
			mainSprite.updateTexture(newBitmap, this);

		}
	}

	@Override
	public void removeSticker(Sprite sprite) {
		bottomBar.refreshPictureData(sprite);
	}

	@Override
	public void onOrientationRightUp() {
		Log2.debug(LOG_TAG, "onOrientationRightUp");
		applyOrientation(Side.SIDE_RIGHT_UP);
	}

	/**
	 * Passing the current filter bitmap again changes nothing; any other bitmap replaces it, and
	 * the old one is recycled first.
	 */
	public void updateFilterBitmap(Bitmap newFilterBitmap) {
		if (newFilterBitmap == null) {
			Log2.warn(LOG_TAG, "updateFilterBitmap with null bitmap");
		} else if (filterBitmap != null && filterBitmap.equals(newFilterBitmap)) {
			Log2.info(LOG_TAG, "updateFilterBitmap this bitmap is equal with current filter bitmap");
		} else {
			if (filterBitmap != null) {
				if (!filterBitmap.isRecycled()) {
					filterBitmap.recycle();
					filterBitmap = null;
				}
			}
			filterBitmap = newFilterBitmap;
		}
	}

	@Override
	public void onOrientationLeftUp() {
		Log2.debug(LOG_TAG, "onOrientationLeftUp");
		applyOrientation(Side.SIDE_LEFT_UP);
	}

	public void setPhotoBitmap(Bitmap newPhotoBitmap) {
		photoBitmap = newPhotoBitmap;
	}

	/**
	 * BitmapSource access to the current photo; it is the same object as defaultBitmap until
	 * something replaces it.
	 */
	@Override
	public Bitmap getBitmap2() {
		return photoBitmap;
	}

	/**
	 * Resets every bottom bar panel, the action history, the sprite's scale and angle and the
	 * filter bitmap, then shows defaultBitmap again. The scrap cut, gallery and drawing canvas are
	 * refreshed last, after the photo is back.
	 */
	@Override
	public void apply() {
		Log2.debug(LOG_TAG, "onResetToTheBeginningStatus");

		if (bottomBar != null) {
			if (bottomBar.getProgressPictureLayout() != null) {
				bottomBar.getProgressPictureLayout().resetAdjustments();
			}
			if (bottomBar.getScrapLayout() != null) {
				bottomBar.getScrapLayout().resetLayout();
			}
			if (bottomBar.getCharacterLayout() != null) {
				bottomBar.getCharacterLayout().resetSelection();
			}
			if (bottomBar.getLandscapeLayout() != null) {
				bottomBar.getLandscapeLayout().resetSelection();
			}
			if (bottomBar.getFoodLayout() != null) {
				bottomBar.getFoodLayout().resetSelection();
			}
			if (bottomBar.getThingsLayout() != null) {
				bottomBar.getThingsLayout().resetSelection();
			}
			if (bottomBar.getCampaignLayout() != null) {
				bottomBar.getCampaignLayout().resetSelection();
			}
		}
		ActionController.resetAction();

		if (mainSprite != null) {
			mainSprite.setScale3(mainSprite.aj());
			mainSprite.setAngle3(mainSprite.ag());
		}

		if (filterBitmap != null && !filterBitmap.isRecycled()) {
			filterBitmap.recycle();
		}
		filterBitmap = null;

		// Runs the display path again, which also sets photoBitmap back to the default photo.
		showPhotoOnSurface(defaultBitmap);

		if (DecoPanel.scrapLayer != null) {
			DecoPanel.initScrapCut();
		}

		if (bottomBar.getCurrentGalleryLayout() != null) {
			bottomBar.getCurrentGalleryLayout().refreshGallery();
		}
		if (drawingCanvas != null) {
			drawingCanvas.requestRedraw();
			drawingCanvas.setTouchable(true);
		}
	}

	/**
	 * Returns the progress picture layout's current preview rather than photoBitmap.
	 */
	@Override
	public Bitmap getBitmap() {
		return bottomBar.getProgressPictureLayout().getCurrentPreview();

	}

	public void showHelpDialog() {
		ConfirmExitDialog dialog = new ConfirmExitDialog(this);
		dialog.show();
	}

	/**
	 * photoBitmap and defaultBitmap can be the same object, so the isRecycled checks stop it being
	 * recycled twice. Each field is set to null whether or not it was recycled.
	 */
	public void recycleBitmaps() {
		try {
			if (photoBitmap != null && !photoBitmap.isRecycled()) {
				photoBitmap.recycle();
			}
			photoBitmap = null;
			if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
				defaultBitmap.recycle();
			}
			defaultBitmap = null;

			if (filterBitmap != null && !filterBitmap.isRecycled()) {
				filterBitmap.recycle();
			}
			filterBitmap = null;

		} catch (Exception ex) {

		}
	}

	@Override
	public void onOrientationTopUp() {
		Log2.debug(LOG_TAG, "onOrientationTopUp");
		applyOrientation(Side.SIDE_TOP_UP);
	}

	/**
	 * The custom intent action that loadIntentPhoto accepts besides ACTION_SEND; subclasses may
	 * override it.
	 */
	protected String getEditActionName() {
		return "jp.co.ifreek.photodeco.photodeconew.action.edit";
	}

	/**
	 * True while the main sprite's new texture is not uploaded yet; the picture effects wait.
	 */
	public boolean isMainSpriteActive() {
		// False when no sprite exists yet.
		boolean result = false;
		if (mainSprite != null)
			result = !mainSprite.isAvailable();
		return result;
	}

	/**
	 * The scrap panel is shown only for the scrap menu. A known menu id selects its button,
	 * records it and switches both the bottom bar and the surface to its mode; leaving pen mode
	 * first calls toggleCanvasCapture(false) on the canvas. An unknown id changes no mode but
	 * still reaches the pen branch below, which hides the pen bar.
	 */
	public void onClick(int menuId) {
		boolean isMenuClicked = true;
		if (menuId == R.id.menubar_scrap)
			DecoPanel.showScrap();
		else
			DecoPanel.hideScrap();

		BottomBarMode mode = null;
		if (menuId == R.id.menubar_process_picture) {

			mode = BottomBarMode.EProcessPicture;
		} else if (menuId == R.id.menubar_scrap) {
			mode = BottomBarMode.EScrap;
		} else if (menuId == R.id.menubar_character) {
			mode = BottomBarMode.ECharacter;
		} else if (menuId == R.id.menubar_food) {
			mode = BottomBarMode.EFood;
		} else if (menuId == R.id.menubar_landscape) {
			mode = BottomBarMode.ELandscape;
		} else if (menuId == R.id.menubar_thing) {
			mode = BottomBarMode.EThings;
		} else if (menuId == R.id.menubar_pen) {
			mode = BottomBarMode.EPen;
		} else if (menuId == R.id.menubar_font) {
			mode = BottomBarMode.EFont;
		} else if (menuId == R.id.menubar_campaign) {
			mode = BottomBarMode.ECampaign;
		} else {
			isMenuClicked = false;
		}

		if (isMenuClicked) {
			menuBar.setSelectedItem(menuId);

			selectedMenuId = menuId;
			BottomBarMode oldMode = surfaceView.getMenuMode();
			if (mode != null) {
				if (oldMode == BottomBarMode.EPen && mode != BottomBarMode.EPen) {
					Log2.debug(LOG_TAG, "onClick, auto save draw pen");
					drawingCanvas.toggleCanvasCapture(false);
				}
				bottomBar.setViewType(mode);
				surfaceView.setMenuMode(mode);
			}
		}
		// topLayout holds the drawing canvas, so it is visible only in pen mode; the pen bar is
		// shown with a timed hide and starts disabled.
		if (menuId == R.id.menubar_pen) {
			Log2.debug(LOG_TAG, "click menu pen, show pen toolbar");

			topLayout.setVisibility(View.VISIBLE);
			penToolBar.showAndScheduleHide();
			penToolBar.setEnabled(false);
		} else {

			Log2.debug(LOG_TAG, "click != menu pen, hide pen toolbar");
			penToolBar.hideBar();
			topLayout.setVisibility(View.GONE);

		}

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		// Clicks on the menu already selected are ignored.
		if (id != selectedMenuId) {
			onClick(v.getId());
		}
	}

	/**
	 * Builds the views before the intent photo is loaded, because loading uses them. The campaign
	 * period decides whether the campaign button is shown and which menu starts; onClick then
	 * applies that menu's mode before the bottom bar slides in and the storage, scanner and force
	 * stop listeners start.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log2.debug(LOG_TAG, "onCreate");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.photo_deco);

		initViews();

		Intent intent = getIntent();
		loadIntentPhoto(intent);

		initOrientationListener();

		if (CampaignUtil.isInCampaignPeriod()) {
			selectedMenuId = R.id.menubar_campaign;

			View campaignMenuBtn = findViewById(R.id.menubar_campaign);
			campaignMenuBtn.setVisibility(View.VISIBLE);

		} else {
			selectedMenuId = R.id.menubar_process_picture;

			View campaignMenuBtn = findViewById(R.id.menubar_campaign);
			campaignMenuBtn.setVisibility(View.GONE);

		}
		onClick(selectedMenuId);

		bottomBar.slideInView(null);
		initDataLoader();
		initMediaScanner();
		startForceStopListener();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.terminal_menu, menu);
		return true;
	}

	/**
	 * Releases in order: bitmaps, sprite, handler queue (so no pending retry runs), orientation,
	 * storage and scanner listeners, each bar, the layout, stamp groups, ActionController and the
	 * surface. Each field is set to null after release.
	 */
	@Override
	protected void onDestroy() {
		Log2.debug(LOG_TAG, "onDestroy--->mIsStoppedActivity=" + activityStopped);
		super.onDestroy();

		recycleBitmaps();

		if (mainSprite != null)
			mainSprite.release();
		mainSprite = null;

		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		handler = null;

		releaseOrientationListener();
		if (dataLoader != null)
			dataLoader.unregisterReceivers();
		dataLoader = null;

		if (mediaScanner != null)
			mediaScanner.unregister();
		mediaScanner = null;

		if (bottomBar != null)
			bottomBar.onPaused();

		bottomBar = null;

		if (toolBar != null) {
			toolBar.release();
		}

		toolBar = null;

		if (penToolBar != null) {
			penToolBar.releaseResources();
		}
		penToolBar = null;

		if (menuBar != null)
			menuBar.clearState();
		menuBar = null;

		clearLayout();

		StampGroupHolder.clear();

		ActionController.release();

		if (surfaceView != null)
			surfaceView.destroy();
		surfaceView = null;

		AppUtils.clearCache(this);
	}

	/**
	 * Back opens ConfirmExitDialog instead of closing, and the key is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showHelpDialog();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * The first four items open web pages; the about item shows the package's version name, and a
	 * failed package lookup falls back to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == R.id.menu_item_1_use_app_id) {
			openWebPage(R.string.menu_item_1_value);
		} else if (item.getItemId() == R.id.menu_item_2_question_id) {
			openWebPage(R.string.menu_item_2_value);
		} else if (item.getItemId() == R.id.menu_item_3_using_argreement_id) {
			openWebPage(R.string.menu_item_3_value);
		} else if (item.getItemId() == R.id.menu_item_4_supported_model_id) {
			openWebPage(R.string.menu_item_4_value);
		} else if (item.getItemId() == R.id.menu_item_5_about_id) {
			try {
				PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.app_name);
				builder.setMessage(" Version : " + pinfo.versionName);
				builder.setPositiveButton("OK", null);
				builder.show();
			} catch (PackageManager.NameNotFoundException ex) {
				ex.printStackTrace();
				result = super.onOptionsItemSelected(item);
			}
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Pauses the surface and tells the bottom bar it is hidden; onResume undoes both.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Log2.debug(LOG_TAG, "onPause");
		surfaceView.onPause();

		bottomBar.onHidden();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// getScreenDensity reads the window manager through this static field.
		a.a.g.c.r_2 = this;
		Log2.debug(LOG_TAG, "onResume");
		if (surfaceView != null)
			surfaceView.onResume();

		if (bottomBar != null) {
			bottomBar.onShown();
		}

		if (penToolBar != null) {
			penToolBar.scheduleAutoHide();
		}
	}

	/**
	 * Tells the surface it can render, and starts analytics tracking, which onStop stops.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Log2.debug(LOG_TAG, "onStart");
		if (surfaceView != null)
			surfaceView.onSurfaceReady();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log2.debug(LOG_TAG, "onStop");

		bottomBar.onDestroyed();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Copied from photoBitmap on first use and kept until it is replaced or reset; stays null, and
	 * is tried again on the next call, while photoBitmap is null.
	 */
	public Bitmap getFilterBitmap() {
		if (filterBitmap == null) {
			filterBitmap = copyBitmap(photoBitmap);
		}
		return filterBitmap;
	}

	public Bitmap getCurrentPhoto() {
		return photoBitmap;
	}

	public Bitmap getDefaultPhoto() {
		return defaultBitmap;
	}

	/**
	 * Reports RESULT_OK to the caller and closes the activity.
	 */
	public void finishWithResult() {
		setResult(RESULT_OK);
		finish();
	}

	public MenuBar getMenuBar() {
		return menuBar;
	}

	public BottomBar getBottomBar() {
		return bottomBar;
	}

	public MainSurfaceView getSurfaceView() {
		return surfaceView;
	}

}
