/*
 * Gallery screen for colour effects, textures and brightness/contrast on the main photo. A filter
 * choice goes through ProcessImageTask to applyFilterNow, which chains a colour filter, a texture
 * and a campaign texture over the current photo. It then masks the result against that photo,
 * stores it as the activity's filter bitmap and shows it with the slider adjustments applied.
 * Slider moves skip the chain: they are debounced through the handler to PreviewRefresher, which
 * re-adjusts the stored filter bitmap. The package-visible processing and refreshing flags let the
 * task and the refresher skip overlapping work.
 */
package jp.co.zallanor.photodec.ui.layout.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import a.a.m.f;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.sprite.DecoPanel;
import jp.co.zallanor.photodec.stamp.ActionController;
import jp.co.zallanor.photodec.ui.PhotoDecoActivity;
import jp.co.zallanor.photodec.ui.layout.BaseLayout;
import jp.co.zallanor.photodec.ui.layout.tabs.TabItem;
import jp.co.zallanor.photodec.ui.layout.tabs.TabManager;
import jp.co.zallanor.photodec.util.BitmapUtils;
import jp.co.zallanor.photodec.view.Refreshable;
import com.soldarix.lib.log.Log2;
import com.soldarix.lib.image.ImageUtil;
import com.soldarix.lib.pen.AssetLoader;
import com.soldarix.lib.imageprocessing.ColorEffect;
import com.soldarix.lib.imageprocessing.ColorMatrixAdjuster;
import com.soldarix.lib.imageprocessing.ColorProcessor;
import com.soldarix.lib.imageprocessing.EffectEntry;

public class ProcessPictureLayout extends BaseLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private static final String TAG = "ProcessPictureLayout";
	// Set in createView and onTabSelected, which run inside BaseLayout's constructor: no
	// initialisers here, or they would wipe those values afterwards.
	private LinearLayout rootView2;
	private LinearLayout adjustmentLayout;
	private LinearLayout processColorLayout;
	private SeekBar brightnessSlider;
	private SeekBar contrastSlider;
	private TextView titleView;
	private GalleryColorProcessingLayout colorGallery;
	private ColorMatrixAdjuster imageAdjuster;
	private ColorProcessor imageProcessor;
	/**
	 * Raised by resetSliders so that its own setProgress calls do not schedule a refresh in
	 * onProgressChanged.
	 */
	private boolean updatingSliders = false;
	/**
	 * Set by ProcessImageTask while a render runs; a task that sees it set skips its render.
	 */
	boolean processing = false;
	/**
	 * Set by PreviewRefresher during a refresh, so a second posted refresh that finds it set does
	 * nothing.
	 */
	boolean refreshing = false;
	PhotoDecoActivity activity = null;
	// 現在の表示エフェクト
	private EffectEntry currentFilter = null;
	/**
	 * Debounce delay for slider refreshes in milliseconds; updateDelay picks it from the image
	 * size.
	 */
	private long refreshDelayMs = DELAY_LARGE_IMAGE;
	// 前回のエフェクト保持
	private EffectEntry colorFilter = new EffectEntry();
	private EffectEntry textureFilter = new EffectEntry();
	private EffectEntry campaignTextureFilter = new EffectEntry();
	/**
	 * Created after the super constructor returns, like the handler below. scheduleRefresh posts
	 * this same instance, so removeCallbacks can cancel a pending one.
	 */
	private Runnable refreshRunnable = new PreviewRefresher(this);
	Handler handler = new Handler();
	// タブのID
	public static final int TAB_ADJUST = 1;
	public static final int TAB_COLOR = 2;
	public static final int TAB_TEXTURE = 3;
	/**
	 * Refresh delays in milliseconds, chosen by updateDelay from the image size.
	 */
	public static final int DELAY_SMALL_IMAGE = 20;
	public static final int DELAY_LARGE_IMAGE = 30;

	/**
	 * The context is cached as the activity, so it must be a PhotoDecoActivity or the cast throws
	 * ClassCastException.
	 */
	public ProcessPictureLayout(final Context context) {
		super(context);
		activity = (PhotoDecoActivity) context;
		imageAdjuster = new ColorMatrixAdjuster();
	}

	/**
	 * Apply color filter
	 * 
	 * @param entry
	 *            effect entry value
	 * @param srcBitmap
	 *            source bitmap
	 */
	private Bitmap applyFilter(EffectEntry entry, Bitmap srcBitmap) {
		Bitmap bitmap = null;
		// Null is tested first so the later checks never dereference it. The pass-through cases
		// return a new copy rather than srcBitmap itself.
		if (entry == null || entry.getEffect() == ColorEffect.ENoneColor || entry.getEffect() == ColorEffect.EOrigin
				|| entry.getDescription().compareTo("texture_00") == 0) {
			bitmap = copyBitmap(srcBitmap);
		} else {
			// A new GPUImage per call renders srcBitmap with one filter, and each tone-curve case
			// reads its curve from a raw resource. For effects with no case here the method
			// returns null.
			final GPUImage mGPUImage = new GPUImage(activity);
			mGPUImage.setImage(srcBitmap);
			switch (entry.getEffect()) {
			case E02:
				final GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
				filter.setFromCurveFileInputStream(activity.getResources().openRawResource(R.drawable.acv_02));
				mGPUImage.setFilter(filter);
				bitmap = mGPUImage.getBitmapWithFilterApplied();
				break;
			case E06:
				final GPUImageToneCurveFilter filter2 = new GPUImageToneCurveFilter();
				filter2.setFromCurveFileInputStream(activity.getResources().openRawResource(R.drawable.acv_06));
				mGPUImage.setFilter(filter2);
				bitmap = mGPUImage.getBitmapWithFilterApplied();
				break;
			case E17:
				final GPUImageToneCurveFilter filter3 = new GPUImageToneCurveFilter();
				filter3.setFromCurveFileInputStream(activity.getResources().openRawResource(R.drawable.acv_17));
				mGPUImage.setFilter(filter3);
				bitmap = mGPUImage.getBitmapWithFilterApplied();
				break;
			case EAqua:
				final GPUImageToneCurveFilter filter4 = new GPUImageToneCurveFilter();
				filter4.setFromCurveFileInputStream(activity.getResources().openRawResource(R.drawable.acv_aqua));
				mGPUImage.setFilter(filter4);
				bitmap = mGPUImage.getBitmapWithFilterApplied();
				break;
			case ECrossprocess:
				final GPUImageToneCurveFilter filter5 = new GPUImageToneCurveFilter();
				filter5.setFromCurveFileInputStream(activity.getResources().openRawResource(R.drawable.acv_crossprocess));
				mGPUImage.setFilter(filter5);
				bitmap = mGPUImage.getBitmapWithFilterApplied();
				break;
			case EPurpleGreen:
				final GPUImageToneCurveFilter filter6 = new GPUImageToneCurveFilter();
				filter6.setFromCurveFileInputStream(activity.getResources().openRawResource(R.drawable.acv_purple_green));
				mGPUImage.setFilter(filter6);
				bitmap = mGPUImage.getBitmapWithFilterApplied();
				break;
			case ESepia:
				mGPUImage.setFilter(new GPUImageSepiaFilter());
				bitmap = mGPUImage.getBitmapWithFilterApplied();
				break;
			case EMonotone:
				mGPUImage.setFilter(new GPUImageGrayscaleFilter());
				bitmap = mGPUImage.getBitmapWithFilterApplied();
				break;
			case EMosaic:
				// The mosaic uses the pixelation filter with a fixed pixel size of 10.
				final GPUImagePixelationFilter filter7 = new GPUImagePixelationFilter();
				filter7.setPixel(10.0f);
				mGPUImage.setFilter(filter7);
				bitmap = mGPUImage.getBitmapWithFilterApplied();
				break;
			case EFisheye:
				// EFisheye goes through the ColorProcessor instead of GPUImage.
				bitmap = imageProcessor.applyEffect(srcBitmap, ColorEffect.EFisheye);
				break;
			default:
				break;
			}
			System.gc();
		}
		return bitmap;
	}

	/**
	 * Writes offsetX, offsetY and t to the main sprite through its b, h and f methods; only the
	 * save path of applyFilterNow calls this.
	 */
	private void saveSettings(float offsetX, float offsetY, f t) {
		DecoPanel.instance.getMainSprite().b(offsetX);
		DecoPanel.instance.getMainSprite().h(offsetY);
		DecoPanel.instance.getMainSprite().f(t);
	}

	private Bitmap applyDissolveTexture(EffectEntry entry, Bitmap srcBitmap) {
		Bitmap bitmap = null;
		// Same pass-through rules as applyFilter, plus a position of -1, which also returns a
		// copy.
		if (entry == null || entry.getEffect() == ColorEffect.ENoneColor || entry.getEffect() == ColorEffect.EOrigin
				|| entry.getDescription().compareTo("texture_00") == 0 || entry.getPosition() == -1) {
			bitmap = copyBitmap(srcBitmap);
		} else {
			final GPUImage mGPUImage = new GPUImage(activity);
			mGPUImage.setImage(srcBitmap);

			final GPUImageDissolveBlendFilter dissolve = new GPUImageDissolveBlendFilter();
			Bitmap srcImage;
			// position 0 means the texture is loaded by name instead of a resource id
			if (entry.getPosition() == 0) {
				srcImage = AssetLoader.loadBitmap(activity, entry.getName());
			} else {
				// Any other position is used as a drawable resource id.
				srcImage = BitmapFactory.decodeResource(activity.getResources(), entry.getPosition());
			}
			// The texture is resized to the photo's size and blended at mix 0.4, and the resized
			// copy is recycled once the render is done.
			Bitmap maskImage = ImageUtil.resizeToMatch(srcImage, srcBitmap);
			dissolve.setMix(0.4f);
			dissolve.setBitmap(maskImage);
			mGPUImage.setFilter(dissolve);
			bitmap = mGPUImage.getBitmapWithFilterApplied();
			maskImage.recycle();
			System.gc();
		}
		return bitmap;
	}

	/**
	 * Apply effect filter to bitmap
	 */
	final void applyAdjustment(final EffectEntry entry, final float offsetX, final float offsetY, final f t, boolean save,
			Refreshable refreshable) {
		// Entry point for ProcessImageTask; all the work happens in applyFilterNow on the task's
		// background thread.
		applyFilterNow(entry, offsetX, offsetY, t, save, refreshable);
	}

	private Bitmap applyOrientation(Bitmap bitmap) {
		// Masks the filtered bitmap against the current photo and recycles the input, so callers
		// may use only the returned bitmap afterwards.
		final Bitmap currentPhoto = activity.getCurrentPhoto();
		Bitmap maskBitmap = BitmapUtils.maskBitmap(bitmap, currentPhoto);
		bitmap.recycle();
		return maskBitmap;
	}

	private void scheduleRefresh() {
		// Removing the pending callback before posting debounces slider moves. With the 30 ms
		// delay, moves at 0, 10 and 25 ms give one refresh at 55 ms.
		handler.removeCallbacks(refreshRunnable);
		handler.postDelayed(refreshRunnable, refreshDelayMs);
	}

	@Override
	public void onOffsetChanged(float offsetX, float offsetY) {
		colorGallery.updateDegree(offsetX, offsetY);
	}

	/**
	 * Unlike resetSliders, this leaves updatingSliders false, so the resulting onProgressChanged
	 * calls schedule a refresh.
	 */
	public void setSliderProgress(int contrastPercentage, int brightnessPercentage) {
		brightnessSlider.setProgress(brightnessPercentage);
		contrastSlider.setProgress(contrastPercentage);
	}

	/**
	 * Refresh preview with brightness and contrast value
	 */
	public void refreshPreview(Bitmap orgBitmap) {
		// apply brightness & contrast change
		final Bitmap bitmap = applyBrightnessContrast(orgBitmap);
		// A null result, from a missing main sprite or an OutOfMemoryError, leaves the displayed
		// picture unchanged.
		if (bitmap != null) {
			activity.updateMainPicture(bitmap);
		}
	}

	/**
	 * Hands the previous filter to ActionController.beginImageEdit before replacing it, then
	 * renders the new entry as a preview without saving. setFilterWithPreview does the same, while
	 * setFilterSilently skips the beginImageEdit call.
	 */
	public void setupController(EffectEntry x) {
		if (DecoPanel.instance.getMainSprite() != null) {
			ActionController.beginImageEdit(currentFilter);
			currentFilter = x;
			final ProcessImageTask task = new ProcessImageTask(this, x);
			task.execute();
		}
	}

	/**
	 * Save path: the task renders x, then writes the offsets and t to the main sprite, resets the
	 * scrap and calls refreshable.refresh(), so refreshable must not be null.
	 */
	public void applyFilterTask(EffectEntry x, float offsetX, float offsetY, f t, Refreshable refreshable) {
		if (DecoPanel.instance.getMainSprite() != null) {
			currentFilter = x;
			final ProcessImageTask task = new ProcessImageTask(this, currentFilter, offsetX, offsetY, t, refreshable);
			task.execute();
		}
	}

	public void applyFilterNow(EffectEntry color, float offsetX, float offsetY, f t, boolean save, Refreshable refreshable) {
		// Each render starts from activity.getCurrentPhoto(), and applyOrientation later masks
		// against that same photo.
		final Bitmap orgBitmap = activity.getCurrentPhoto();
		EffectEntry effectColor;
		EffectEntry effectTexture;
		EffectEntry campaignTexture;

		// Routes the new entry to one of three slots and fills the others from the remembered
		// entries. Example: with a texture remembered, choosing ESepia renders sepia, then that
		// texture, then the remembered campaign texture. A null argument re-renders all three
		// remembered entries.
		if (color == null) {
			effectColor = colorFilter;
			effectTexture = textureFilter;
			campaignTexture = campaignTextureFilter;
		} else if (color.getEffect() == ColorEffect.ETexture) {
			effectColor = colorFilter;
			effectTexture = color;
			campaignTexture = campaignTextureFilter;
		} else if (color.getEffect() == ColorEffect.ECampaignTexture) {
			effectColor = colorFilter;
			effectTexture = textureFilter;
			campaignTexture = color;
		} else {
			effectColor = color;
			effectTexture = textureFilter;
			campaignTexture = campaignTextureFilter;
		}
		System.gc();

		// The chain runs colour, then texture, then campaign texture, and each stage takes the
		// previous stage's output as its source.
		final Bitmap bitmap = applyDissolveTexture(campaignTexture, applyDissolveTexture(effectTexture, applyFilter(effectColor, orgBitmap)));

		// remember the current selection
		if (color != null) {
			if (color.getEffect() == ColorEffect.ETexture) {
				textureFilter = color;
			} else if (color.getEffect() == ColorEffect.ECampaignTexture) {
				campaignTextureFilter = color;
			} else {
				colorFilter = color;
			}
		}
		// mask applied bitmap
		final Bitmap maskBitmap = applyOrientation(bitmap);
		// The masked bitmap is shown with the slider adjustments and also stored as the filter
		// bitmap. PreviewRefresher and getCurrentPreview later re-adjust it without re-running the
		// filters.
		this.refreshPreview(maskBitmap);
		activity.updateFilterBitmap(maskBitmap);
		// Only tasks built with the six-argument constructor set save, and that constructor is the
		// one that supplies the refreshable.
		if (save) {
			saveSettings(offsetX, offsetY, t);
			DecoPanel.instance.resetScrap();
			refreshable.refresh();
		}
		System.gc();
	}

	public void applyFilterType(ColorEffect type, float offsetX, float offsetY, f t, Refreshable refreshable) {
		if (DecoPanel.instance.getMainSprite() != null) {
			// With all three remembered entries cleared and a null entry passed, applyFilterNow
			// finds every slot null, so each stage copies the photo unchanged.
			colorFilter = null;
			textureFilter = null;
			campaignTextureFilter = null;
			final ProcessImageTask task = new ProcessImageTask(this, colorFilter, offsetX, offsetY, t, refreshable);
			task.execute();
		}
	}

	@Override
	protected View createView() {
		// The sliders and title are looked up inside the gallery's view. If those ids are missing
		// there, the listener calls below throw NullPointerException.
		rootView2 = new LinearLayout(context);
		colorGallery = new GalleryColorProcessingLayout(context, this);
		rootView2.addView(colorGallery.createView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		brightnessSlider = (SeekBar) rootView2.findViewById(R.id.brightness_slider);
		contrastSlider = (SeekBar) rootView2.findViewById(R.id.contrast_slider);
		brightnessSlider.setOnSeekBarChangeListener(this);
		contrastSlider.setOnSeekBarChangeListener(this);
		imageAdjuster = new ColorMatrixAdjuster();

		// set the default text color
		final TextView title = (TextView) rootView2.findViewById(R.id.process_image_title);
		title.setTextColor(Color.BLACK);
		return rootView2;
	}

	@Override
	public void onTabSelected(TabItem tab) {
		titleView = (TextView) rootView2.findViewById(R.id.process_image_title);
		titleView.setTextColor(Color.WHITE);
		// The panel layouts are looked up once and kept.
		if (adjustmentLayout == null) {
			adjustmentLayout = (LinearLayout) rootView2.findViewById(R.id.adjustment_layout);
		}
		if (processColorLayout == null) {
			processColorLayout = (LinearLayout) rootView2.findViewById(R.id.process_color_layout);
		}
		// Each selection starts with both panels hidden and shows only the one for the tab; an
		// unknown id leaves both hidden and the title empty.
		int adjustmentLayoutVisibility = View.GONE;
		int processColorLayoutVisibility = View.GONE;
		String title = "";
		switch (tab.getTabId()) {
		case TAB_ADJUST:
			title = context.getString(R.string.btn_adjust_picture);
			adjustmentLayoutVisibility = View.VISIBLE;
			break;
		case TAB_COLOR:
			// The colour and texture tabs share one gallery, which is switched by type 0 or 1 and
			// reloaded on every selection.
			colorGallery.setType(0);
			colorGallery.reload();
			colorGallery.clearFirstSelection();
			title = context.getString(R.string.btn_process_color);
			processColorLayoutVisibility = View.VISIBLE;
			break;
		case TAB_TEXTURE:
			colorGallery.setType(1);
			colorGallery.reload();
			colorGallery.clearFirstSelection();
			title = context.getString(R.string.btn_process_texture);
			processColorLayoutVisibility = View.VISIBLE;
			break;
		}
		titleView.setText(title);
		adjustmentLayout.setVisibility(adjustmentLayoutVisibility);
		processColorLayout.setVisibility(processColorLayoutVisibility);
	}

	@Override
	public void onTabChanged(TabItem previous, TabItem current) {
	}

	@Override
	protected void setupController(TabManager tabManager) {
		// Tabs are added in display order, and the colour tab is selected first.
		tabManager.addTab(TAB_COLOR, context.getString(R.string.btn_process_color));
		tabManager.addTab(TAB_ADJUST, context.getString(R.string.btn_adjust_picture));
		tabManager.addTab(TAB_TEXTURE, context.getString(R.string.btn_process_texture));
		tabManager.selectTab(TAB_COLOR);
	}

	/**
	 * Brightness and contrast
	 * 
	 * @param orgBitmap
	 *            the original image
	 */
	public Bitmap applyBrightnessContrast(Bitmap orgBitmap) {
		Bitmap bitmap = null;
		if (DecoPanel.instance.getMainSprite() != null) {
			// Both sliders are centred at 50 and split into a magnitude and a sign for
			// applyContrast. Example: brightness 30 gives magnitude 20 with sign 1, and brightness
			// 70 gives 20 with sign -1. Contrast 70 gives 20 with sign 1, and contrast 30 gives 20
			// with sign -1. At exactly 50 both magnitudes are 0.
			int brightnessPercentage = brightnessSlider.getProgress() - 50;
			int brightnessSign;
			if (brightnessPercentage < 0) {
				brightnessSign = 1;
			} else {
				brightnessSign = -1;
			}
			int contrastPercentage = contrastSlider.getProgress() - 50;
			int contrastSign;
			if (contrastPercentage > 0) {
				contrastSign = 1;
			} else {
				contrastSign = -1;
			}
			// An OutOfMemoryError is logged and gives a null result; the method also returns null
			// when there is no main sprite.
			try {
				bitmap = imageAdjuster.applyContrast(orgBitmap, Math.abs(brightnessPercentage), brightnessSign, Math.abs(contrastPercentage),
						contrastSign);
			} catch (final OutOfMemoryError e) {
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				Log2.logError(e);
				bitmap = null;
				System.gc();
			}
		}
		return bitmap;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Refreshes are scheduled only when a main sprite exists and resetSliders is not running;
		// both slider ids lead to the same debounced refresh.
		if (DecoPanel.instance.getMainSprite() != null && !updatingSliders) {
			if (seekBar.getId() == R.id.brightness_slider) {
				scheduleRefresh();
			} else if (seekBar.getId() == R.id.contrast_slider) {
				scheduleRefresh();
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Records the current filter with ActionController once when a drag begins, not on every
		// progress step.
		ActionController.beginImageEdit(currentFilter);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	public void updateDelay(int w, int h) {
		// Both sides must be under 480 for the short delay: 320x240 gets 20 ms, but 480x320 gets
		// 30 ms.
		if (w < 480 && h < 480) {
			refreshDelayMs = DELAY_SMALL_IMAGE;
		} else {
			refreshDelayMs = DELAY_LARGE_IMAGE;
		}
		Log2.log(TAG, "adjust picture delay time=" + refreshDelayMs + " imagesize=" + w + "x" + h);
	}

	public void setFilterWithPreview(EffectEntry x) {
		if (DecoPanel.instance.getMainSprite() != null) {
			ActionController.beginImageEdit(currentFilter);
			currentFilter = x;
			final ProcessImageTask task = new ProcessImageTask(this, x);
			task.execute();
		}
	}

	/**
	 * Returns a mutable ARGB_8888 copy, or null for a null input or a failed copy; failures are
	 * logged, not thrown.
	 */
	public Bitmap copyBitmap(Bitmap bm) {
		Bitmap copy = null;
		if (bm != null) {
			try {
				copy = bm.copy(Bitmap.Config.ARGB_8888, true);
			} catch (final Exception e) {
				Log2.logError(e);
			} catch (final OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return copy;
	}

	public void setFilterSilently(EffectEntry x) {
		if (DecoPanel.instance.getMainSprite() != null) {
			currentFilter = x;
			final ProcessImageTask task = new ProcessImageTask(this, x);
			task.execute();
		}
	}

	@Override
	public void onPaused() {
		super.onPaused();
	}

	public void setCurrentFilter(EffectEntry filter) {
		currentFilter = filter;
	}

	public ColorMatrixAdjuster getImageAdjuster() {
		return imageAdjuster;
	}

	public ColorProcessor getImageProcessor() {
		return imageProcessor;
	}

	public Bitmap getCurrentPreview() {
		// Re-applies the sliders to the stored filter bitmap without re-running the effects;
		// returns null without a main sprite or on OutOfMemoryError.
		return applyBrightnessContrast(activity.getFilterBitmap());
	}

	public void resetAdjustments() {
		// Returns both sliders to their neutral 50 and clears the gallery selection.
		resetSliders();
		colorGallery.clearSelection();
	}

	public void resetSliders() {
		// The flag stays up across both setProgress calls, so neither one schedules a refresh.
		updatingSliders = true;
		brightnessSlider.setProgress(50);
		contrastSlider.setProgress(50);
		updatingSliders = false;
	}

	@Override
	public void onClick(View v) {
		// Marks an unselected view as selected; no filter work starts from here.
		boolean selected = v.isSelected();
		if (!selected) {
			v.setSelected(true);
			if (DecoPanel.instance.getMainSprite() == null) {
				return;
			}
		}
	}

	public int getBrightness() {
		return brightnessSlider.getProgress();
	}

	public int getContrast() {
		return contrastSlider.getProgress();
	}

	public boolean isProcessing() {
		// True while a ProcessImageTask render is running.
		return processing;
	}

	public EffectEntry getCurrentFilter() {
		return currentFilter;
	}
}
