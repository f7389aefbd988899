/*
 * Drives text labels through the font page: a canvas tap opens a writing-type chooser, then an
 * input dialog, and OK places a TextLabel in DecoPanel.patternLayer, where it becomes the selected
 * sprite. The first test then changes colour, font and writing direction from the font page and
 * checks that the selected label and the canvas pixels follow. It also re-edits the label's text.
 * The second test re-edits a vertical label and counts its upright glyphs, and the third checks
 * that blank text adds nothing. Each dialog is fetched with ShadowDialog.getLatestDialog right
 * after the tap that opens it, so each step depends on the one before.
 */
package jp.co.zallanor.photodec.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.EditorSupport;
import jp.co.zallanor.photodec.Screens;
import jp.co.zallanor.photodec.ui.PhotoDecoActivityEx;

/** Text on the photo, written, restyled and re-edited from the font page. */
@RunWith(RobolectricTestRunner.class)
public class TextTest {

	/**
	 * Used both to build the test photo and to list the font assets whose order the gallery is
	 * expected to follow.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void typedTextBecomesALabelThatIsRestyledTurnedAndReEdited() throws Exception {
		PhotoDecoActivityEx editor = openFontPage();
		ViewGroup colours = (ViewGroup) editor.findViewById(R.id.bottombar_submenu_layout);
		// The colour is picked before any label exists, so it must become the colour of the label
		// written next.
		EditorSupport.tap(colours.getChildAt(2)); // red
		EditorSupport.tap(EditorSupport.pageGallery(editor).getChildAt(1));
		// Gallery child 1 is expected to be the second font listed under fonts/name, so the test
		// relies on the gallery keeping the asset listing order.
		String font = "fonts/name/" + app.getAssets().list("fonts/name")[1];

		// The horizontal button is chosen in the writing-type chooser that the canvas tap opens.
		write(editor, R.id.btn_horizontal, "Hello World");
		Screens.save(editor, "text_added");
		TextLabel label = onlyLabel();
		assertEquals("Hello World", label.getText());
		assertEquals(font, label.getFontName());
		assertEquals(Color.RED, label.getColor());
		SeekBar size = (SeekBar) editor.findViewById(R.id.font_size_seek_bar);
		// The expected size is 0.3 plus 2.2 times the seek bar's share of its range: progress 0
		// gives 0.3, half of max gives 1.4 and max gives 2.5. Each is compared with label.aj()
		// within 0.01.
		assertEquals(0.3f + 2.2f * size.getProgress() / size.getMax(), label.aj(), 0.01f);
		// More than 200 near-red pixels is the bar for rendered text, since count also accepts
		// anti-aliased shades close to red.
		assertTrue("red text on the canvas", count(EditorSupport.canvas(), Color.RED) > 200);

		// The font page restyles the selected label: colour, font, writing direction.
		EditorSupport.tap(colours.getChildAt(8)); // blue
		// The label is still selected, so these taps change it instead of setting the style for a
		// new one.
		EditorSupport.tap(EditorSupport.pageGallery(editor).getChildAt(0));
		// Idling 200 ms lets the restyle redraw the canvas before its pixels are read.
		EditorSupport.idle(200);
		assertEquals(Color.BLUE, label.getColor());
		assertEquals("fonts/name/" + app.getAssets().list("fonts/name")[0], label.getFontName());
		Bitmap canvas = EditorSupport.canvas();
		// Not one red pixel may remain, so the label must not be left drawn in its old colour
		// anywhere.
		assertEquals(0, count(canvas, Color.RED));
		assertTrue("blue text on the canvas", count(canvas, Color.BLUE) > 200);

		// The writing-direction toggle is found by position, as the second child of the gallery's
		// grandparent, rather than by id.
		View writing = ((ViewGroup) EditorSupport.pageGallery(editor).getParent().getParent()).getChildAt(1);
		EditorSupport.tap(writing);
		Screens.save(editor, "text_vertical");
		assertEquals(WritingType.VERTICAL_WRITING, label.getWritingType());
		// label.ag() must read 90 after the switch to vertical and 0 after switching back, so the
		// same toggle works in both directions.
		assertEquals(90f, label.ag(), 0.01f);
		EditorSupport.tap(writing);
		Screens.save(editor, "text_horizontal_again");
		assertEquals(WritingType.HORIZONTAL_WRITING, label.getWritingType());
		assertEquals(0f, label.ag(), 0.01f);

		// Tapping the label reopens its text for editing.
		float[] at = onScreen(label);
		// Tapping at the label's own centre, rather than an empty spot, reopens its text instead
		// of starting a new label.
		EditorSupport.tap(editor, at[0], at[1]);
		// The 300 ms idle lets the input dialog show before getLatestDialog reads it.
		EditorSupport.idle(300);
		Dialog input = ShadowDialog.getLatestDialog();
		assertTrue(input.isShowing());
		TextView field = (TextView) input.findViewById(R.id.input_text);
		assertEquals("Hello World", field.getText().toString());
		// The field is cleared first because the typed key events would otherwise be added to the
		// old text.
		field.setText("");
		type(input, "Good Night");
		EditorSupport.tap(input.findViewById(R.id.ok_input_text_btn));
		Screens.save(editor, "text_edited");
		// assertSame shows the edit changed the existing label in place instead of adding a second
		// one.
		assertSame(label, onlyLabel());
		assertEquals("Good Night", label.getText());
	}

	@Test
	public void reEditedVerticalTextKeepsItsGlyphsUpright() throws Exception {
		PhotoDecoActivityEx editor = openFontPage();
		write(editor, R.id.btn_vertical, "ab");
		TextLabel label = onlyLabel();
		float[] at = onScreen(label);
		EditorSupport.tap(editor, at[0], at[1]);
		EditorSupport.idle(300);
		Dialog input = ShadowDialog.getLatestDialog();
		((TextView) input.findViewById(R.id.input_text)).setText("\u3042\u3044");
		// The new text was set on the field directly, without key events, and OK applies it to the
		// label being re-edited.
		EditorSupport.tap(input.findViewById(R.id.ok_input_text_btn));
		assertEquals("\u3042\u3044", label.getText());
		int upright = 0;
		// Each glyph from label.aA() must read -90 from ag(), offsetting the label's 90 so the
		// character stands upright; both characters must match, which fails if the re-edit loses
		// the vertical setting.
		for (a.a.g.i glyph : label.aA()) {
			upright += Math.abs(glyph.ag() + 90f) < 0.01f ? 1 : 0; // against the label's 90
		}
		assertEquals(2, upright);
	}

	@Test
	public void emptyTextAddsNothing() throws Exception {
		PhotoDecoActivityEx editor = openFontPage();
		// A string of spaces counts as empty, so no TextLabel may be added.
		write(editor, R.id.btn_vertical, "   ");
		assertEquals(0, labels());
	}

	private PhotoDecoActivityEx openFontPage() throws Exception {
		// All four quadrants are grey, so coloured pixels can only come from text.
		PhotoDecoActivityEx editor = EditorSupport.open(
				EditorSupport.makePhoto(app, "text.jpg", 300, 400, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY));
		EditorSupport.showPage(editor, R.id.menubar_font);
		return editor;
	}

	/** A tap on the canvas, the writing type, the typed text, OK. */
	private static void write(PhotoDecoActivityEx editor, int writingType, String text) throws Exception {
		// The tap at (100, 150) lies on the canvas, and the 300 ms idle lets the chooser dialog
		// show.
		EditorSupport.tap(editor, 100, 150);
		EditorSupport.idle(300);
		Dialog chooser = ShadowDialog.getLatestDialog();
		Screens.save(chooser.getWindow(), "text_writing_type");
		EditorSupport.tap(chooser.findViewById(writingType));
		// Tapping the writing type opened the input dialog, so the latest dialog is now that one,
		// not the chooser.
		Dialog input = ShadowDialog.getLatestDialog();
		type(input, text);
		Screens.save(input.getWindow(), "text_input");
		EditorSupport.tap(input.findViewById(R.id.ok_input_text_btn));
	}

	private static void type(Dialog dialog, String text) {
		// Focus goes to the input field first, so the key events dispatched through the decor view
		// reach it.
		dialog.findViewById(R.id.input_text).requestFocus();
		// The virtual keyboard map turns the characters into down and up key events, which are
		// dispatched in order.
		for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
			dialog.getWindow().getDecorView().dispatchKeyEvent(key);
		}
	}

	private static int labels() {
		int n = 0;
		// Only TextLabel items count, so other items in the same layer do not change the result.
		for (Object item : DecoPanel.patternLayer.aA()) {
			n += item instanceof TextLabel ? 1 : 0;
		}
		return n;
	}

	private static TextLabel onlyLabel() {
		assertEquals(1, labels());
		// The label is taken from the panel's selection, which holds the one just written or
		// edited; the assertion above first ensures there is exactly one.
		return (TextLabel) DecoPanel.instance.getSelectedSprite();
	}

	/** The label's centre in the canvas view's pixels. */
	private static float[] onScreen(TextLabel label) {
		a.a.m.f centre = a.a.g.c.l().b(label.ar());
		return new float[] { centre.a_3, centre.b_3 };
	}

	private static int count(Bitmap canvas, int colour) {
		int n = 0;
		for (int y = 0; y < canvas.getHeight(); y++) {
			for (int x = 0; x < canvas.getWidth(); x++) {
				int p = canvas.getPixel(x, y);
				// A pixel counts when each channel is less than 40 away from the target: (230, 30,
				// 30) counts for red, but (200, 60, 60) does not, since its channels differ by 55
				// and 60.
				n += Math.abs(Color.red(p) - Color.red(colour)) < 40 && Math.abs(Color.green(p) - Color.green(colour)) < 40
						&& Math.abs(Color.blue(p) - Color.blue(colour)) < 40 ? 1 : 0;
			}
		}
		return n;
	}
}
