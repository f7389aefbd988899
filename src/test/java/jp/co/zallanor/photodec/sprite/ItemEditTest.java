/*
 * Tests editing one stamp on the canvas of a plain grey photo, where any pixel that is not grey
 * shows the stamp. addStamp sets the editor, stamp and colour fields that every other helper
 * reads, so it must run first in each test. Gestures and toolbar taps go through EditorSupport.
 * Each change is checked through the stamp's own values, its position read back by assertAt, and
 * canvas pixels, and is then reverted with the undo button.
 */
package jp.co.zallanor.photodec.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.EditorSupport;
import jp.co.zallanor.photodec.Screens;
import jp.co.zallanor.photodec.ui.PhotoDecoActivityEx;
import jp.co.zallanor.photodec.ui.layout.character.CharacterLayout2;

/** A stamp on the canvas is selected, dragged, pinched, turned and zoomed with the toolbar, deleted, and undone. */
@RunWith(RobolectricTestRunner.class)
public class ItemEditTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private PhotoDecoActivityEx editor;
	private Sprite stamp;
	/**
	 * Set by addStamp; colour is the canvas pixel at the tap point once the stamp is there.
	 */
	private int colour;

	@Test
	public void dragAndPinchChangeTheSelectedStampAndUndoBringsItBack() throws Exception {
		addStamp(100, 150);
		// A tap at (40, 300), away from the stamp, clears the selection that addStamp left in
		// place.
		EditorSupport.tap(editor, 40, 300);
		assertFalse(stamp.isSelected());
		// A 300 ms press on the stamp selects it again.
		EditorSupport.press(editor, 100, 150, 300);
		assertSame(stamp, DecoPanel.instance.getSelectedSprite());
		assertTrue(stamp.isSelected());

		EditorSupport.drag(editor, 100, 150, 160, 250);
		Screens.save(editor, "item_dragged");
		assertAt(160, 250);
		assertEquals(colour, pixel(160, 250));
		// Once the stamp has moved, its old spot shows grey again.
		assertNotEquals(colour, pixel(100, 150));
		tap(R.id.toolbar_undo);
		Screens.save(editor, "item_drag_undone");
		assertAt(100, 150);
		assertEquals(colour, pixel(100, 150));

		// The first finger stays on the stamp, the second moves away: twice the span, centre 20 px right.
		EditorSupport.press(editor, 100, 150, 300);
		// A point 3/4 of stamp.am().a to the right of the stamp, expected outside it before the
		// pinch and covered after the pinch doubles aj().
		float outside = 100 + stamp.am().a * 3 / 4;
		assertNotEquals(colour, pixel(outside, 150));
		EditorSupport.twoFingers(editor, new float[] { 80, 150 }, new float[] { 120, 150 }, new float[] { 80, 150 }, new float[] { 160, 150 });
		Screens.save(editor, "item_pinched");
		// The span of 40 px grows to 80, so aj() reaches 2, and the midpoint moves from x 100 to x
		// 120.
		assertEquals(2f, stamp.aj(), 0.01f);
		assertAt(120, 150);
		assertEquals(colour, pixel(outside, 150));
		tap(R.id.toolbar_undo);
		assertEquals(1f, stamp.aj(), 0.01f);
		assertAt(100, 150);
		assertNotEquals(colour, pixel(outside, 150));
	}

	@Test
	public void toolbarTurnsZoomsAndDeletesTheSelectedStampAndUndoBringsItBack() throws Exception {
		addStamp(100, 150);
		tap(R.id.toolbar_rotate_left);
		// Each rotate tap changes ag() by 5 in the button's direction: -5, then -5 + 10 = 5.
		assertEquals(-5f, stamp.ag(), 0.01f);
		tap(R.id.toolbar_rotate_right);
		tap(R.id.toolbar_rotate_right);
		assertEquals(5f, stamp.ag(), 0.01f);
		tap(R.id.toolbar_zoom_in);
		Screens.save(editor, "item_zoomed_in");
		// Zoom moves aj() in steps of 0.1: 1 + 0.1 = 1.1, then two zoom-outs give 0.9.
		assertEquals(1.1f, stamp.aj(), 0.01f);
		tap(R.id.toolbar_zoom_out);
		tap(R.id.toolbar_zoom_out);
		assertEquals(0.9f, stamp.aj(), 0.01f);

		// Held, the button keeps turning until it is released.
		EditorSupport.hold(editor.findViewById(R.id.toolbar_rotate_right), 1000);
		float turned = stamp.ag();
		// Held for 1000 ms, the value must pass 15, more than three single steps of 5 would give.
		assertTrue("turned " + turned, turned > 15);
		EditorSupport.idle(200);
		// Over 200 ms after release ag() must not change at all, which proves that the repeat has
		// stopped.
		assertEquals(turned, stamp.ag(), 0f);
		Screens.save(editor, "item_turned");
		tap(R.id.toolbar_undo);
		// One undo returns ag() to 5, so the whole hold counts as a single undo step.
		assertEquals(5f, stamp.ag(), 0.01f);

		// The stamp is selected again before the dustbox deletes it.
		EditorSupport.press(editor, 100, 150, 300);
		tap(R.id.toolbar_dustbox);
		Screens.save(editor, "item_deleted");
		assertFalse(DecoPanel.patternLayer.aA().contains(stamp));
		assertNotEquals(colour, pixel(100, 150));
		tap(R.id.toolbar_undo);
		Screens.save(editor, "item_delete_undone");
		assertTrue(DecoPanel.patternLayer.aA().contains(stamp));
		assertEquals(colour, pixel(100, 150));
	}

	@Test
	public void toolbarAtTheRightTurnsTheStampWithTheMenuShown() throws Exception {
		// false keeps the menu open, so the toolbar is used while the menu is shown.
		addStamp(100, 150, false);
		tap(R.id.toolbar_rotate_left);
		Screens.save(editor, "item_toolbar_over_menu");
		assertEquals(-5f, stamp.ag(), 0.01f);
	}

	private void addStamp(float x, float y) throws Exception {
		addStamp(x, y, true);
	}

	/** Opens a grey photo, picks the square stamp on the Stamps tab, closes the menu if asked and taps the canvas at (x, y). */
	private void addStamp(float x, float y, boolean closeMenu) throws Exception {
		editor = EditorSupport.open(EditorSupport.makePhoto(app, "items.jpg", 300, 400, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY));
		EditorSupport.showPage(editor, R.id.menubar_character);
		EditorSupport.showTab(editor, CharacterLayout2.TAB_STAMP_SPOUT);
		EditorSupport.tap(EditorSupport.pageGallery(editor).getChildAt(1));
		if (closeMenu) {
			EditorSupport.tap(editor.findViewById(R.id.menubar_deco));
		}
		EditorSupport.tap(editor, x, y);
		// Waits up to 100 rounds of 50 ms for the tap to add an item to patternLayer.
		for (int i = 0; i < 100 && DecoPanel.patternLayer.aA().isEmpty(); i++) {
			EditorSupport.idle(50);
		}
		Screens.save(editor, "item_added");
		stamp = DecoPanel.instance.getSelectedSprite();
		colour = pixel(x, y);
		// The stamp's colour must differ from the grey photo, or the pixel checks elsewhere would
		// prove nothing.
		assertNotEquals(pixel(40, 300), colour);
	}

	private void tap(int button) {
		EditorSupport.tap(editor.findViewById(button));
	}

	private void assertAt(float x, float y) {
		a.a.m.f at = a.a.g.c.l().b(stamp.ar());
		// Compared within 0.5, so the stamp must sit within half a pixel of the expected point.
		assertEquals(x, at.a_3, 0.5f);
		assertEquals(y, at.b_3, 0.5f);
	}

	private static int pixel(float x, float y) {
		// Coordinates are truncated to ints, so 175.9 reads pixel 175.
		return EditorSupport.canvas().getPixel((int) x, (int) y);
	}
}
