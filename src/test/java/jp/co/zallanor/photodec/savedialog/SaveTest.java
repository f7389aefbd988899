/*
 * Tests the editor's save/share dialog on a four-colour photo with one stamp added through the
 * Stamps tab. The save test taps Save and polls the activity's started intents until the
 * after-save intent appears. It then decodes the file named in that intent's mFilePath extra,
 * compares it with the canvas, and follows the after-save screen back to the top screen. The
 * second test taps cancel and then Redo, reopening the dialog through the menu button each time,
 * and counts the items in DecoPanel.patternLayer. Storage is mounted before each test so that the
 * image directory can be written.
 */
package jp.co.zallanor.photodec.savedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.EditorSupport;
import jp.co.zallanor.photodec.Screens;
import jp.co.zallanor.photodec.sprite.DecoPanel;
import jp.co.zallanor.photodec.ui.AfterSaveActivity;
import jp.co.zallanor.photodec.ui.PhotoDecoActivityEx;
import jp.co.zallanor.photodec.ui.TopScreenActivityEx;
import jp.co.zallanor.photodec.ui.layout.character.CharacterLayout2;
import jp.co.zallanor.photodec.util.AppConfig;

/** The menu button's dialog: Save writes what the canvas shows and opens the after-save screen; Redo empties the canvas. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void mountStorage() {
		EditorSupport.mountStorage();
	}

	@Test
	public void saveWritesTheCanvasAndTheAfterSaveScreenGoesBackToTop() throws Exception {
		PhotoDecoActivityEx editor = editorWithStamp();
		Bitmap shown = EditorSupport.canvas();
		File dir = new File(AppConfig.IMAGE_DIR);
		// Counting the files first proves exactly one new file is written, whether or not the
		// directory already exists.
		int before = dir.exists() ? dir.list().length : 0;

		EditorSupport.tap(dialogButton(editor, R.id.save_btn));
		Intent after = null;
		// The after-save intent may come later than the tap; this waits up to 100 rounds of 50 ms,
		// about 5 s, for it.
		for (int i = 0; i < 100 && after == null; i++) {
			EditorSupport.idle(50);
			after = shadowOf(editor).getNextStartedActivity();
		}
		assertNotNull("the after-save screen opens", after);
		File file = new File(after.getStringExtra("mFilePath"));
		assertEquals(dir, file.getParentFile());
		assertEquals(before + 1, dir.list().length);
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		assertEquals(shown.getWidth(), saved.getWidth());
		assertEquals(shown.getHeight(), saved.getHeight());
		// (20, 20) lies in the green top-left quarter and (240, 330) in the cyan bottom-right
		// quarter of the 300x400 photo, so the saved file keeps the photo's layout.
		assertColour(Color.GREEN, saved, 20, 20);
		assertColour(Color.CYAN, saved, 240, 330);
		assertColour(shown.getPixel(STAMP_X, STAMP_Y), saved, STAMP_X, STAMP_Y);
		// A green byte more than 64 away from 255 shows that the stamp, not the green photo,
		// covers the tap point.
		assertTrue("the stamp is saved where it was put", Math.abs(Color.green(saved.getPixel(STAMP_X, STAMP_Y)) - 255) > 64);

		AfterSaveActivity afterSave = Robolectric.buildActivity(AfterSaveActivity.class, after).setup().get();
		Screens.save(afterSave, "save_after");
		EditorSupport.tap(afterSave.findViewById(R.id.back_to_top));
		Intent top = shadowOf(afterSave).getNextStartedActivity();
		assertEquals(TopScreenActivityEx.class.getName(), top.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TOP is one bit among the flags, so it is tested by masking rather
		// than by equality.
		assertTrue("the screens above the top screen close", (top.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(afterSave.isFinishing());
		TopScreenActivityEx topScreen = Robolectric.buildActivity(TopScreenActivityEx.class, top).setup().get();
		assertTrue(topScreen.findViewById(R.id.take_picture_bt).isShown());
	}

	@Test
	public void cancelKeepsTheItemsAndRedoEmptiesTheCanvas() throws Exception {
		PhotoDecoActivityEx editor = editorWithStamp();

		EditorSupport.tap(dialogButton(editor, R.id.cancel_share_save_btn));
		// Cancel only closes the dialog, and the stamp count stays at 1.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, DecoPanel.patternLayer.aA().size());

		EditorSupport.tap(dialogButton(editor, R.id.redo_btn));
		Screens.save(editor, "save_redo");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, DecoPanel.patternLayer.aA().size());
		// With the stamp gone, the canvas at the tap point shows the green photo quarter again.
		assertColour(Color.GREEN, EditorSupport.canvas(), STAMP_X, STAMP_Y);
	}

	/**
	 * The canvas point tapped to place the stamp, inside the photo's green quarter; it is reused
	 * to read the stamp's colour.
	 */
	private static final int STAMP_X = 80, STAMP_Y = 110;

	/** The editor on a four-colour photo with one stamp, picked on the Stamps tab and put by a tap. */
	private PhotoDecoActivityEx editorWithStamp() throws Exception {
		PhotoDecoActivityEx editor = EditorSupport.open(
				EditorSupport.makePhoto(app, "save.jpg", 300, 400, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN));
		EditorSupport.showPage(editor, R.id.menubar_character);
		EditorSupport.showTab(editor, CharacterLayout2.TAB_STAMP_SPOUT);
		EditorSupport.tap(EditorSupport.pageGallery(editor).getChildAt(0));
		EditorSupport.tap(editor, STAMP_X, STAMP_Y);
		// The 500 ms wait lets the stamp placement finish before the items are counted.
		EditorSupport.idle(500);
		Screens.save(editor, "save_stamp");
		assertEquals(1, DecoPanel.patternLayer.aA().size());
		return editor;
	}

	/** Taps the editor's menu button and returns the button id of the save/share dialog it opens. */
	private static View dialogButton(PhotoDecoActivityEx editor, int id) throws Exception {
		EditorSupport.tap(editor.findViewById(R.id.menu_buttonMenu));
		// getLatestDialog returns the most recently created dialog, so the menu tap above must
		// open a new one each time this helper runs.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof SaveShareDialog && dialog.isShowing());
		Screens.save(dialog.getWindow(), "save_dialog");
		return dialog.findViewById(id);
	}

	/**
	 * Compares red, green and blue within 16 each and ignores alpha, which allows for small colour
	 * shifts in the saved pixels.
	 */
	private static void assertColour(int expected, Bitmap bitmap, int x, int y) {
		int seen = bitmap.getPixel(x, y);
		String at = "at " + x + "," + y + ": " + Integer.toHexString(expected) + " vs " + Integer.toHexString(seen);
		assertEquals(at, Color.red(expected), Color.red(seen), 16);
		assertEquals(at, Color.green(expected), Color.green(seen), 16);
		assertEquals(at, Color.blue(expected), Color.blue(seen), 16);
	}
}
