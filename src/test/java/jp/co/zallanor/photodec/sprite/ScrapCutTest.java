/*
 * Tests cutting shapes out of the photo on the scrap page. cut taps a shape in the page's gallery,
 * optionally drags it, and taps the button node found in DecoPanel.scrapLayer. It then waits until
 * a new file appears in the scrap directory and cropping has ended, and returns that file decoded.
 * The main test checks the saved cut-out's size and colours and the canvas after each cut. Before
 * each next cut, undo restores the 300-pixel-wide photo.
 */
package jp.co.zallanor.photodec.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.EditorSupport;
import jp.co.zallanor.photodec.Screens;
import jp.co.zallanor.photodec.ui.PhotoDecoActivityEx;
import jp.co.zallanor.photodec.util.AppConfig;

/** On the scrap page the user places a shape over the photo and taps CUT; the cut-out becomes the photo and is saved. */
@RunWith(RobolectricTestRunner.class)
public class ScrapCutTest {

	/**
	 * Positions of the circle and rectangle in the scrap page's gallery.
	 */
	private static final int RECT = 2, CIRCLE = 1;

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void cutRectangleAndCircleAreSavedAndShownAndUndoBringsThePhotoBack() throws Exception {
		EditorSupport.mountStorage();
		PhotoDecoActivityEx editor = EditorSupport.open(
				EditorSupport.makePhoto(app, "scrap.jpg", 300, 200, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW));
		EditorSupport.showPage(editor, R.id.menubar_scrap);
		assertColour(Color.RED, EditorSupport.canvas(), 10, 150);

		// The rectangle (240x160 mask, scaled to the screen width less 50) is centred on the photo.
		Bitmap rect = cut(editor, RECT, "scrap_rect_cut");
		// 240x160 scaled to 270 wide keeps 3:2, so the height is 160 * 270 / 240 = 180.
		assertEquals(270, rect.getWidth());
		assertEquals(180, rect.getHeight());
		// The cut-out's corners hold the red top-left and yellow bottom-right quarters, so the
		// rectangle stays inside the photo.
		assertColour(Color.RED, rect, 5, 5);
		assertColour(Color.YELLOW, rect, 265, 175);
		assertEquals(app.getString(R.string.scraped_image_is_saved), ShadowToast.getTextOfLatestToast());
		Bitmap canvas = EditorSupport.canvas();
		// After the cut, the canvas shows the cut-out on white, and (10, 150), red before, now
		// lies outside it.
		assertColour(Color.WHITE, canvas, 10, 150);
		assertColour(Color.RED, canvas, 40, 140);
		assertColour(Color.YELLOW, canvas, 280, 290);

		EditorSupport.tap(editor.findViewById(R.id.toolbar_undo));
		EditorSupport.idle(500);
		Screens.save(editor, "scrap_undo");
		assertEquals(300, editor.getCurrentPhoto().getWidth());
		assertColour(Color.RED, EditorSupport.canvas(), 10, 150);

		// The circle (diameter 270) on the same centre: the corners of its square stay transparent.
		Bitmap circle = cut(editor, CIRCLE, "scrap_circle_cut");
		assertEquals(270, circle.getWidth());
		assertEquals(270, circle.getHeight());
		// Alpha 0 at the square's corners shows that the circle mask kept transparency in the
		// saved PNG.
		assertEquals(0, Color.alpha(circle.getPixel(5, 5)));
		assertEquals(0, Color.alpha(circle.getPixel(265, 265)));
		assertColour(Color.RED, circle, 75, 100);
		assertColour(Color.YELLOW, circle, 195, 180);
		canvas = EditorSupport.canvas();
		assertColour(Color.WHITE, canvas, 40, 120);
		assertColour(Color.RED, canvas, 100, 170);
		assertColour(Color.YELLOW, canvas, 220, 260);

		// A circle moved 100 px left runs past the canvas edge; it stays transparent there, not black.
		EditorSupport.tap(editor.findViewById(R.id.toolbar_undo));
		EditorSupport.idle(500);
		circle = cut(editor, CIRCLE, -100, "scrap_circle_past_edge");
		int opaque = 0;
		for (int y = 0; y < 270; y++) {
			// The test expects columns 0 to 64 of the cut-out to lie past the canvas edge after
			// the shift, so every pixel there must have alpha 0.
			for (int x = 0; x < 65; x++) {
				opaque += Color.alpha(circle.getPixel(x, y)) > 0 ? 1 : 0;
			}
		}
		assertEquals(0, opaque);
		// The red quarter, read at x 75 before, now reads at x 175, 100 px further right in the
		// cut-out.
		assertColour(Color.RED, circle, 175, 100);
	}

	/** Picks the shape in the page's gallery, taps CUT where the canvas shows it, and returns the PNG it saved. */
	private static Bitmap cut(PhotoDecoActivityEx editor, int shape, String screen) throws Exception {
		return cut(editor, shape, 0, screen);
	}

	/** As cut, first dragging the shape dx px sideways. */
	private static Bitmap cut(PhotoDecoActivityEx editor, int shape, float dx, String screen) throws Exception {
		Gallery gallery = EditorSupport.pageGallery(editor);
		EditorSupport.tap(gallery.getChildAt(shape - gallery.getFirstVisiblePosition()));
		a.a.m.f button = null;
		// The a.a.f.a_2 node's position is where CUT is tapped; every other node is the shape and
		// is dragged when dx is non-zero.
		for (a.a.g.i node : DecoPanel.scrapLayer.aA()) {
			a.a.m.f at = a.a.g.c.l().b(node.ar());
			if (node instanceof a.a.f.a_2) {
				button = at;
			} else if (dx != 0) {
				EditorSupport.drag(editor, at.a_3, at.b_3, at.a_3 + dx, at.b_3);
			}
		}
		// The names present before the tap, so the new scrap is the one name missing from this
		// set.
		Set<String> before = new HashSet<String>(Arrays.asList(scraps()));
		EditorSupport.tap(editor, button.a_3, button.b_3);
		long end = SystemClock.uptimeMillis() + 10000;
		// Waits up to 10 s, until a new name exists and DecoPanel.instance.isCropping is false, so
		// the file is complete before it is read.
		while (before.containsAll(Arrays.asList(scraps())) || DecoPanel.instance.isCropping) {
			assertTrue("no scrap saved", SystemClock.uptimeMillis() < end);
			EditorSupport.idle(50);
		}
		EditorSupport.idle(100);
		Screens.save(editor, screen);
		for (String name : scraps()) {
			if (!before.contains(name)) {
				assertTrue(name, name.endsWith(".png"));
				return BitmapFactory.decodeFile(new File(AppConfig.SCRAP_DIR, name).getPath());
			}
		}
		return null;
	}

	private static String[] scraps() {
		String[] names = new File(AppConfig.SCRAP_DIR).list();
		// File.list returns null when the directory is missing, which counts as no scraps.
		return names == null ? new String[0] : names;
	}

	private static void assertColour(int expected, Bitmap bitmap, int x, int y) {
		int seen = bitmap.getPixel(x, y);
		String at = "at " + x + "," + y + ": " + Integer.toHexString(seen);
		// Alpha must be 255, so a transparent pixel fails even when its RGB bytes match; each
		// colour channel is allowed 16.
		assertEquals(at, 255, Color.alpha(seen));
		assertEquals(at, Color.red(expected), Color.red(seen), 16);
		assertEquals(at, Color.green(expected), Color.green(seen), 16);
		assertEquals(at, Color.blue(expected), Color.blue(seen), 16);
	}
}
