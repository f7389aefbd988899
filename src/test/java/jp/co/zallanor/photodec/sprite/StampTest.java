/*
 * Drives the photo editor under Robolectric: each test opens a plain grey photo, switches the
 * bottom bar to a page and tab, taps a gallery item and then the canvas, and checks both the
 * sprite the editor created and the pixels it drew. Stamps and My Deco stamps are read back from
 * DecoPanel.patternLayer, and frames from DecoPanel.spriteLayer. Both are static fields, so every
 * check reads editor state shared through them rather than through the activity. The order of
 * calls matters: a page and tab must be shown before pick, and pick must come before the canvas
 * tap, since the tap places whatever was last picked.
 */
package jp.co.zallanor.photodec.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.util.List;

import javax.imageio.ImageIO;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.EditorSupport;
import jp.co.zallanor.photodec.Screens;
import jp.co.zallanor.photodec.ui.PhotoDecoActivityEx;
import jp.co.zallanor.photodec.util.AppConfig;

import static jp.co.zallanor.photodec.ui.layout.character.CharacterLayout2.TAB_MY_DECO_STAMP;
import static jp.co.zallanor.photodec.ui.layout.character.CharacterLayout2.TAB_STAMP_SPOUT;

/** Stamps and frames picked in the bottom gallery and put on the canvas, and the My Deco stamps. */
@RunWith(RobolectricTestRunner.class)
public class StampTest {

	/**
	 * The application context is used both to write the test photos and to open the bundled assets
	 * that the expected bitmaps are decoded from.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void tapAfterPickingAStampAddsItThereOnEveryStampPage() throws Exception {
		// The photo is grey everywhere, so any other colour at a tap point can only come from the
		// stamp.
		PhotoDecoActivityEx editor = openGrey("stamp.jpg");
		// pages and stamps are parallel arrays: stamps[p] is the asset that gallery position 1 is
		// expected to hold on pages[p].
		int[] pages = { R.id.menubar_character, R.id.menubar_food, R.id.menubar_landscape, R.id.menubar_thing };
		String[] stamps = { "character/stampspout/f_002.png", "food/stampspout/food_02.png",
				"landscape/stampspout/landscape_02.png", "things/stampspout/things_02.png" };
		for (int p = 0; p < pages.length; p++) {
			EditorSupport.showPage(editor, pages[p]);
			EditorSupport.showTab(editor, TAB_STAMP_SPOUT);
			// Position 1 is the second gallery item, and the stamp it holds is what the next
			// canvas tap places.
			pick(editor, 1);
			// In the right half, so that the toolbar moves left and leaves the menu bar free.
			int x = 170 + 30 * p, y = 100 + 60 * p;
			// Each step p moves the tap 30 right and 60 down, so p = 0 taps (170, 100) and p = 3
			// taps (260, 280).
			EditorSupport.tap(editor, x, y);
			// Stamps stay on the canvas across pages, so after page p the layer holds p + 1 of
			// them and the newest is at index p.
			List<?> items = waitForItems(p + 1);
			Sprite stamp = (Sprite) items.get(p);
			a.a.m.f at = a.a.g.c.l().b(stamp.ar());
			// The coordinates read from at must match the tap point within half a pixel, so the
			// stamp is placed where the tap landed, not merely somewhere on the canvas.
			assertEquals(x, at.a_3, 0.5f);
			assertEquals(y, at.b_3, 0.5f);
			Bitmap asset = asset(stamps[p]);
			// The message carries the asset path, so a failure names the page that broke; sameAs
			// compares size and every pixel, so the stamp must carry the asset at its own size.
			assertTrue(stamps[p], stamp.e_().bitmap().sameAs(asset));
			// The asset's middle pixel must appear at the tap point, which holds when the stamp's
			// centre is drawn there.
			assertEquals(stamps[p], asset.getPixel(asset.getWidth() / 2, asset.getHeight() / 2), EditorSupport.canvas().getPixel(x, y));
		}
		// The screenshot is taken after the loop, so it shows all four stamps together.
		Screens.save(editor, "stamps_added");
	}

	@Test
	public void frameCoversThePhotoAndNoFrameRemovesIt() throws Exception {
		PhotoDecoActivityEx editor = openGrey("frame.jpg");
		EditorSupport.showPage(editor, R.id.menubar_character);
		// With no tab chosen, the character page opens on its frames, so position 1 is frame_01
		// and position 0, used below, is the no-frame item.
		pick(editor, 1);
		Screens.save(editor, "frame_applied");
		// Frames go to spriteLayer, not patternLayer, so waitForItems, which counts patternLayer,
		// cannot be used here.
		List<?> frames = DecoPanel.spriteLayer.aA();
		assertEquals(1, frames.size());
		assertTrue(((Sprite) frames.get(0)).e_().bitmap().sameAs(asset("character/frame/frame_01.png")));
		Bitmap canvas = EditorSupport.canvas();
		// A pixel near the frame asset's left border is compared with one just inside the canvas's
		// left edge at mid-height, so the frame's border must reach that edge of the canvas.
		assertEquals(asset("character/frame/frame_01.png").getPixel(2, 80), canvas.getPixel(3, canvas.getHeight() / 2));

		// Picking the no-frame item on the same page must empty spriteLayer rather than add a
		// sprite.
		pick(editor, 0);
		Screens.save(editor, "frame_removed");
		assertEquals(0, DecoPanel.spriteLayer.aA().size());
		// With the frame gone, the same canvas point must be back to the photo's grey; the packed
		// colour ints are compared as numbers within 0x0f0f0f.
		assertEquals(Color.GRAY, EditorSupport.canvas().getPixel(3, canvas.getHeight() / 2), 0x0f0f0f);
	}

	@Test
	public void gifInDownloadShowsInMyDecoAndGoesOnTheCanvas() throws Exception {
		// External storage is reported as mounted before the gifs are written to the Download
		// folder and the My Deco tab lists it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Robolectric gives each test its own external storage dir; AppConfig fixed the path when it was loaded.
		File download = new File(AppConfig.DOWNLOAD_DIR);
		// These two checks pin DOWNLOAD_DIR to a Download folder directly under a directory named
		// like the current external storage root, so a path fixed earlier in the run still has the
		// expected shape.
		assertEquals("Download", download.getName());
		assertEquals(Environment.getExternalStorageDirectory().getName(), download.getParentFile().getName());
		// mkdirs also creates missing parents and does nothing harmful when the folder already
		// exists.
		download.mkdirs();
		File mine = gif(new File(download, "mine.gif"), 40, 60, Color.MAGENTA);
		File wide = gif(new File(download, "wide.gif"), 241, 60, Color.CYAN); // wider than 240: not listed
		// The gifs are deleted in finally because DOWNLOAD_DIR stays fixed for the run, so files
		// left behind by a failed assertion would be listed by later tests.
		try {
			addMyDecoStamp();
		} finally {
			mine.delete();
			wide.delete();
		}
	}

	/**
	 * Expects the My Deco tab to list only the 40 by 60 gif, then follows that gif from the
	 * gallery onto the canvas.
	 */
	private void addMyDecoStamp() throws Exception {
		PhotoDecoActivityEx editor = openGrey("deco.jpg");
		EditorSupport.showPage(editor, R.id.menubar_character);
		EditorSupport.showTab(editor, TAB_MY_DECO_STAMP);
		Screens.save(editor, "mydeco_listed");
		// A count of 1 shows the 241-wide gif was left out while the 40-wide one was listed.
		assertEquals(1, EditorSupport.pageGallery(editor).getAdapter().getCount());

		pick(editor, 0);
		EditorSupport.tap(editor, 100, 150);
		// waitForItems(1) also fails if a second stamp appears.
		Sprite stamp = (Sprite) waitForItems(1).get(0);
		Screens.save(editor, "mydeco_added");
		// Width 40 means the gif was placed at its own size; pixel (20, 30) is its centre, and the
		// tap at (100, 150) must show the same magenta on the canvas.
		assertEquals(40, stamp.e_().bitmap().getWidth());
		assertEquals(Color.MAGENTA, stamp.e_().bitmap().getPixel(20, 30));
		assertEquals(Color.MAGENTA, EditorSupport.canvas().getPixel(100, 150));
	}

	private PhotoDecoActivityEx openGrey(String name) throws Exception {
		// All four quadrant colours are grey, giving a 300 by 400 photo of one colour.
		return EditorSupport.open(EditorSupport.makePhoto(app, name, 300, 400, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY));
	}

	/** Taps the item at the position in the current page's gallery. */
	private static void pick(PhotoDecoActivityEx editor, int position) {
		Gallery gallery = EditorSupport.pageGallery(editor);
		// Gallery children exist only for visible items, so the child index is the position minus
		// the first visible position; for example, position 1 with item 0 first visible taps the
		// second child. A position off screen makes getChildAt return null.
		EditorSupport.tap(gallery.getChildAt(position - gallery.getFirstVisiblePosition()));
	}

	/** Waits (5 s at most) until the canvas holds n stickers, and a while for any more, and returns them. */
	private static List<?> waitForItems(int n) {
		long end = SystemClock.uptimeMillis() + 5000;
		// Polls every 20 ms until the layer holds n items or 5 s of uptime pass; the loop may end
		// short, and the assertion below then reports the shortfall.
		while (DecoPanel.patternLayer.aA().size() < n && SystemClock.uptimeMillis() < end) {
			EditorSupport.idle(20);
		}
		// The extra 200 ms lets a late duplicate arrive, so a tap that adds two stamps fails the
		// equality check instead of passing with n.
		EditorSupport.idle(200);
		assertEquals(n, DecoPanel.patternLayer.aA().size());
		return DecoPanel.patternLayer.aA();
	}

	private Bitmap asset(String path) throws Exception {
		// try-with-resources closes the asset stream once decodeStream has read it.
		try (InputStream in = app.getAssets().open(path)) {
			return BitmapFactory.decodeStream(in);
		}
	}

	private static File gif(File file, int w, int h, int colour) throws Exception {
		// TYPE_INT_RGB holds no alpha, so the alpha byte of the Android colour int is dropped and
		// every pixel gets the opaque colour.
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				image.setRGB(x, y, colour);
			}
		}
		ImageIO.write(image, "gif", file);
		return file;
	}
}
