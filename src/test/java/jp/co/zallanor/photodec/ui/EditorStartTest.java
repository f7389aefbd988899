/*
 * Checks that the editor shows the photo it was given. One test opens a four-colour photo
 * directly, finds each quadrant's colour where a fit-to-screen scale puts it, and then visits
 * every bottom-bar page. The other sends an image to the launcher while an editor runs and follows
 * the chain from launcher to top screen to a new editor. The photos from makePhoto are split into
 * quadrants, with the four colours taken as top left, top right, bottom left and bottom right,
 * which is how the assertions here place them. assertColour allows each channel to be 16 off, to
 * absorb small colour shifts.
 */
package jp.co.zallanor.photodec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Gallery;

import com.soldarix.lib.image.ImageSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.EditorSupport;
import jp.co.zallanor.photodec.Screens;

/** The editor opens a picked or shared-in photo, and every page of the bottom bar lists its items. */
@RunWith(RobolectricTestRunner.class)
public class EditorStartTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void pickedPhotoFillsTheCanvasAndEveryPageListsItsItems() throws Exception {
		PhotoDecoActivityEx editor = EditorSupport.open(
				EditorSupport.makePhoto(app, "picked.jpg", 300, 200, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW));
		Screens.save(editor, "editor_photo");

		// Fitted into the screen by the smaller ratio, centred on the canvas.
		ImageSize screen = PhotoDecoActivity.getDeviceScreenSize(editor);
		// The photo is fitted by the smaller ratio: on a 480 by 800 screen, 480/300 = 1.6 and
		// 800/200 = 4, so a scale of 1.6 draws it 480 by 320.
		float scale = Math.min(screen.width / 300f, screen.height / 200f);
		Bitmap canvas = EditorSupport.canvas();
		float cx = canvas.getWidth() / 2f, cy = canvas.getHeight() / 2f, w = 300 * scale, h = 200 * scale;
		// Each quadrant is sampled at its own centre, a quarter of the drawn size away from the
		// canvas centre.
		assertColour(Color.RED, canvas, cx - w / 4, cy - h / 4);
		assertColour(Color.GREEN, canvas, cx + w / 4, cy - h / 4);
		assertColour(Color.BLUE, canvas, cx - w / 4, cy + h / 4);
		assertColour(Color.YELLOW, canvas, cx + w / 4, cy + h / 4);
		// Three pixels inside the top edge must still be red, so the photo reaches its computed
		// top edge.
		assertColour(Color.RED, canvas, cx - w / 4, cy - h / 2 + 3);
		// Three pixels above that edge must differ from the red inside, so the photo does not
		// extend past it either.
		assertTrue("above the photo", canvas.getPixel((int) (cx - w / 4), (int) (cy - h / 2 - 3)) != canvas.getPixel((int) (cx - w / 4), (int) (cy - h / 4)));

		int[] pages = { R.id.menubar_character, R.id.menubar_food, R.id.menubar_landscape, R.id.menubar_thing,
				R.id.menubar_pen, R.id.menubar_font, R.id.menubar_scrap, R.id.menubar_process_picture };
		// Each page must have a gallery whose adapter has items and which has laid out at least
		// one child view.
		for (int id : pages) {
			EditorSupport.showPage(editor, id);
			// The resource entry name labels the assertion messages and the screenshot files.
			String page = editor.getResources().getResourceEntryName(id);
			Screens.save(editor, "editor_" + page);
			Gallery gallery = EditorSupport.pageGallery(editor);
			assertNotNull(page, gallery);
			assertTrue(page, gallery.getAdapter().getCount() > 0 && gallery.getChildCount() > 0);
		}
	}

	@Test
	public void sharedImageClosesTheRunningEditorAndOpensThroughTheLauncher() throws Exception {
		ActivityController<PhotoDecoActivityEx> running = EditorSupport.start(EditorSupport.editIntent(
				EditorSupport.makePhoto(app, "first.jpg", 300, 400, Color.RED, Color.RED, Color.RED, Color.RED)));
		Uri shared = EditorSupport.makePhoto(app, "shared.jpg", 300, 400, Color.BLUE, Color.GREEN, Color.YELLOW, Color.MAGENTA);
		// The shared photo arrives as EXTRA_STREAM in an ACTION_SEND intent, as another app would
		// send it.
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, shared);

		SwitcherActivityEx launcher = Robolectric.buildActivity(SwitcherActivityEx.class, send).setup().get();
		// The 20 ms idle lets the launcher's signal reach the running editor, which must then be
		// finishing; it is destroyed before the new editor starts.
		EditorSupport.idle(20);
		assertTrue(running.get().isFinishing());
		running.pause().stop().destroy();
		// The launcher forwards to the top screen, and the top screen then starts the editor with
		// the shared photo.
		TopScreenActivityEx top = Robolectric.buildActivity(TopScreenActivityEx.class,
				shadowOf(launcher).getNextStartedActivity()).setup().get();
		PhotoDecoActivityEx editor = EditorSupport.start(shadowOf(top).getNextStartedActivity()).get();
		Screens.save(editor, "editor_shared");

		Bitmap canvas = EditorSupport.canvas();
		int w = canvas.getWidth(), h = canvas.getHeight();
		// The quarter points of the whole canvas must show the shared photo's four colours, so in
		// this case the photo covers the canvas.
		assertColour(Color.BLUE, canvas, w / 4, h / 4);
		assertColour(Color.GREEN, canvas, w * 3 / 4, h / 4);
		assertColour(Color.YELLOW, canvas, w / 4, h * 3 / 4);
		assertColour(Color.MAGENTA, canvas, w * 3 / 4, h * 3 / 4);
	}

	private static void assertColour(int expected, Bitmap canvas, float x, float y) {
		int seen = canvas.getPixel((int) x, (int) y);
		// The message gives the point and the colour seen in hex, so a failure shows where and
		// what.
		String at = "at " + (int) x + "," + (int) y + ": " + Integer.toHexString(seen);
		// Each channel may differ from the expected one by up to 16.
		assertEquals(at, Color.red(expected), Color.red(seen), 16);
		assertEquals(at, Color.green(expected), Color.green(seen), 16);
		assertEquals(at, Color.blue(expected), Color.blue(seen), 16);
	}
}
