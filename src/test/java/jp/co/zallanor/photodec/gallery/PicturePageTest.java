/*
 * Robolectric tests for the editor's picture page and the image helpers beneath it. The main test
 * opens a generated photo on that page and checks which tabs are visible. It then reads four
 * canvas pixels around the centre before and after moving the brightness slider, after tapping
 * "original" and after tapping "no texture". Other tests parse each bundled tone curve file and
 * check that a colour edit can be undone. They also check the saturation matrix on a grey and a
 * red pixel, the landscape grid cell size, and that the picture view starts an animation. The
 * controlPoints, tapItem and pixels helpers read filter state by reflection, tap gallery items and
 * sample pixels.
 */
package jp.co.zallanor.photodec.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldarix.lib.imageprocessing.ColorEffect;
import com.soldarix.lib.imageprocessing.ColorMatrixAdjuster;

import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.EditorSupport;
import jp.co.zallanor.photodec.Screens;
import jp.co.zallanor.photodec.stamp.ActionController;
import jp.co.zallanor.photodec.ui.PhotoDecoActivityEx;
import jp.co.zallanor.photodec.ui.layout.gallery.ProcessPictureLayout;
import jp.co.zallanor.photodec.ui.layout.gallery.ProcessPictureView;
import jp.co.zallanor.photodec.ui.layout.tabs.TabItem;
import jp.co.zallanor.photodec.view.BaseCustomAdapter;

/** The picture page's tabs, its brightness slider on the photo, "original" and "no texture", the tone curves. */
@RunWith(RobolectricTestRunner.class)
public class PicturePageTest {

	/**
	 * The application context, used to make photos, open raw resources and build views.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void brightnessSliderChangesThePhotoAndNoTextureResetsIt() throws Exception {
		PhotoDecoActivityEx editor = EditorSupport.open(
				EditorSupport.makePhoto(app, "picture.jpg", 300, 200, Color.RED, Color.GREEN, Color.BLUE, Color.GRAY));
		EditorSupport.showPage(editor, R.id.menubar_process_picture);
		ViewGroup tabs = (ViewGroup) editor.findViewById(R.id.bottombar_submenu_layout);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// Only TabItem children that are shown count, so hidden tabs and any other children of
			// the bar are left out of the title list.
			if (tabs.getChildAt(i) instanceof TabItem && tabs.getChildAt(i).isShown()) {
				titles.add(((TextView) tabs.getChildAt(i).findViewById(R.id.tab_label)).getText().toString());
			}
		}
		assertEquals(Arrays.asList("Color", "Adjust", "Texture"), titles);
		Screens.save(editor, "picture_page");

		Bitmap canvas = EditorSupport.canvas();
		// Sample points lie 60 px left or right and 30 px up or down from the centre, one in each
		// quarter around it.
		int cx = canvas.getWidth() / 2, cy = canvas.getHeight() / 2;
		int[][] quarters = { { cx - 60, cy - 30 }, { cx + 60, cy - 30 }, { cx - 60, cy + 30 }, { cx + 60, cy + 30 } };
		int[] before = pixels(canvas, quarters);

		EditorSupport.showTab(editor, ProcessPictureLayout.TAB_ADJUST);
		SeekBar brightness = (SeekBar) editor.findViewById(R.id.brightness_slider);
		EditorSupport.slide(brightness, 0.8f);
		Screens.save(editor, "picture_brighter");
		// A slide to 0.8 gives progress 80, which is 30 above the middle value of 50 and the basis
		// for the expected brightness below.
		assertEquals(80, brightness.getProgress());
		// ColorMatrixAdjuster: 30 points above the middle add 2.55 * 30 to each channel.
		int[] brighter = pixels(EditorSupport.canvas(), quarters);
		for (int i = 0; i < quarters.length; i++) {
			// Shifts 0, 8 and 16 pick the blue, green and red bytes of the ARGB int; alpha is not
			// checked.
			for (int shift = 0; shift <= 16; shift += 8) {
				// For example, a channel of 100 becomes round(100 + 76.5) = 177, while a channel
				// of 200 would reach 276.5 and is capped at 255; a tolerance of 2 allows for
				// rounding in the colour matrix.
				int expected = Math.min(255, Math.round((before[i] >> shift & 0xff) + 2.55f * 30));
				assertEquals("quarter " + i + " channel " + shift, expected, brighter[i] >> shift & 0xff, 2);
			}
		}

		// "Original" redraws the plain photo, the sliders still on it.
		EditorSupport.showTab(editor, ProcessPictureLayout.TAB_COLOR);
		tapItem(EditorSupport.pageGallery(editor), 0);
		// The canvas must still equal the brightened pixels exactly, so "original" keeps the
		// slider adjustment on top of the plain photo.
		assertArrayEquals(brighter, pixels(EditorSupport.canvas(), quarters));

		// "No texture" sets the sliders back to the middle and the photo back to itself.
		EditorSupport.showTab(editor, ProcessPictureLayout.TAB_TEXTURE);
		tapItem(EditorSupport.pageGallery(editor), 0);
		Screens.save(editor, "picture_no_texture");
		// 50 is the slider's middle, where brightness adds nothing.
		assertEquals(50, brightness.getProgress());
		assertArrayEquals(before, pixels(EditorSupport.canvas(), quarters));
	}

	@Test
	public void eachToneCurveFileLoadsAsACurve() throws Exception {
		int[] files = { R.drawable.acv_02, R.drawable.acv_06, R.drawable.acv_17, R.drawable.acv_aqua,
				R.drawable.acv_crossprocess, R.drawable.acv_purple_green };
		String unparsed = controlPoints(new GPUImageToneCurveFilter()); // the filter's default: a file that fails to parse leaves it
		for (int file : files) {
			// As ProcessPictureLayout.applyFilter loads it; the filter only parses here, GL comes with GPUImage.
			GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
			filter.setFromCurveFileInputStream(app.getResources().openRawResource(file));
			// The resource's entry name is the failure message, so a file that leaves the default
			// curves unchanged is reported by name.
			assertNotEquals(app.getResources().getResourceEntryName(file), unparsed, controlPoints(filter));
		}
	}

	@Test
	public void undoOfAColourEditGivesBackTheEffectItBeganFrom() throws Exception {
		PhotoDecoActivityEx editor = EditorSupport.open(
				EditorSupport.makePhoto(app, "undo.jpg", 300, 200, Color.RED, Color.GREEN, Color.BLUE, Color.GRAY));
		// Starting a sepia edit and undoing it at once must leave the picture page's current
		// filter on sepia, the effect in place when the edit began.
		ActionController.beginProcessorEdit(ColorEffect.ESepia);
		ActionController.undoLastAction();
		assertEquals(ColorEffect.ESepia, editor.getBottomBar().getProgressPictureLayout().getCurrentFilter().getEffect());
	}

	@Test
	public void saturationLeavesGreyAsItIsAndStrengthensColour() {
		Bitmap photo = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		photo.setPixel(0, 0, Color.rgb(50, 50, 50));
		photo.setPixel(1, 0, Color.rgb(150, 100, 100));
		Bitmap out = new ColorMatrixAdjuster().applySaturation(photo, 10, 1); // saturation x1.5
		// Equal channels have no colour to strengthen, so the grey pixel keeps 50 within 1.
		assertEquals(50, Color.red(out.getPixel(0, 0)), 1);
		// The red-green gap starts at 150 - 100 = 50, and raising saturation must widen it past
		// 60.
		assertTrue(Color.red(out.getPixel(1, 0)) - Color.green(out.getPixel(1, 0)) > 60);
	}

	@Test
	public void landscapeCellsTakeTheLandscapeGrid() {
		BaseCustomAdapter grid = new BaseCustomAdapter(app);
		grid.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
		assertEquals(200, grid.getCellWidth(1000)); // 5 columns
		assertEquals(200, grid.getCellHeight(800)); // 4 rows
	}

	@Test
	public void theProcessPictureViewTurns() {
		ProcessPictureView view = new ProcessPictureView(app);
		// Setting the zoom centre with 90 must leave an animation on the view.
		view.setZoomCenter(0, 90);
		assertTrue(view.getAnimation() != null);
	}

	/**
	 * Reads the composite, red, green and blue control point arrays by reflection. It checks that
	 * each has at least two points inside the unit square with strictly rising x, and joins all
	 * points into one string so that two filters can be compared. A renamed field makes
	 * getDeclaredField throw, so the test fails instead of passing on a wrong curve.
	 */
	private static String controlPoints(GPUImageToneCurveFilter filter) throws Exception {
		StringBuilder all = new StringBuilder();
		for (String curve : new String[] { "mRgbCompositeControlPoints", "mRedControlPoints", "mGreenControlPoints", "mBlueControlPoints" }) {
			Field field = GPUImageToneCurveFilter.class.getDeclaredField(curve);
			field.setAccessible(true);
			PointF[] points = (PointF[]) field.get(filter);
			assertTrue(curve, points.length >= 2);
			for (int i = 0; i < points.length; i++) {
				assertTrue(curve, points[i].x >= 0 && points[i].x <= 1 && points[i].y >= 0 && points[i].y <= 1);
				assertTrue(curve, i == 0 || points[i].x > points[i - 1].x);
				all.append(points[i].x).append(',').append(points[i].y).append(' ');
			}
			all.append('|');
		}
		return all.toString();
	}

	private static void tapItem(Gallery gallery, int position) {
		// getChildAt indexes only the gallery's child views, which start at the first visible
		// position, so the adapter position has to be shifted by it.
		EditorSupport.tap(gallery.getChildAt(position - gallery.getFirstVisiblePosition()));
	}

	/**
	 * Returns the ARGB colour at each point, in the order of at, so arrays from different moments
	 * can be compared element by element.
	 */
	private static int[] pixels(Bitmap canvas, int[][] at) {
		int[] pixels = new int[at.length];
		for (int i = 0; i < at.length; i++) {
			pixels[i] = canvas.getPixel(at[i][0], at[i][1]);
		}
		return pixels;
	}
}
