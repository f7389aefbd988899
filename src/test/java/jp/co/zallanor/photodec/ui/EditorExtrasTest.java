/*
 * Runs the editor under Robolectric and checks what lies around the canvas: the options menu
 * opening a help page in WebViewActivity, the back-key confirmation, the force-stop broadcast and
 * the preview for a Plus-only frame. Key presses go through key, which sends down and up to the
 * decor view and then idles so that dialogs can show. Dialogs are then read with
 * ShadowDialog.getLatestDialog, and started activities with shadowOf(...).getNextStartedActivity.
 * openEditor returns the controller rather than the activity, so a test can drive the editor
 * through pause, stop and destroy itself.
 */
package jp.co.zallanor.photodec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.EditorSupport;
import jp.co.zallanor.photodec.Screens;
import jp.co.zallanor.photodec.util.AppConfig;

/** The editor's options menu, exit confirmation, force-stop broadcast and Plus-version items. */
@RunWith(RobolectricTestRunner.class)
public class EditorExtrasTest {

	/**
	 * Used to build the test photo and to read the string resource that the web page's URL is
	 * compared with.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	private ActivityController<PhotoDecoActivityEx> openEditor() throws Exception {
		return EditorSupport.start(EditorSupport.editIntent(
				EditorSupport.makePhoto(app, "photo.jpg", 300, 400, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW)));
	}

	@Test
	public void menuItemOpensItsPageInTheWebViewAndItsButtonClosesIt() throws Exception {
		PhotoDecoActivityEx editor = openEditor().get();
		// The menu key opens the options panel; performPanelIdentifierAction then selects the item
		// and returns true only when the item was handled.
		key(editor, KeyEvent.KEYCODE_MENU);
		assertTrue(editor.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_item_2_question_id, 0));

		// The item's action shows up as a started intent, from which the web activity is then
		// built as a separate activity.
		Intent started = shadowOf(editor).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
		Screens.save(page, "editor_menu_page");
		WebView web = (WebView) page.findViewById(R.id.web_view_item);
		// The page loaded must be the one named by the string resource, read through the shadow's
		// last loaded URL.
		assertEquals(app.getString(R.string.menu_item_2_value), shadowOf(web).getLastLoadedUrl());

		// A web link stays in the view; another scheme goes to the app that handles it.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.example/next"));
		// true means the client handled the link itself by starting another activity, whose intent
		// carries the link as its data.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:help@app.example"));
		assertEquals("mailto:help@app.example", shadowOf(page).getNextStartedActivity().getDataString());

		// The back button must finish the web page activity.
		EditorSupport.tap(page.findViewById(R.id.back_btn));
		assertTrue(page.isFinishing());
	}

	@Test
	public void backAsksFirstThenOkEndsTheEditorWithItsResult() throws Exception {
		PhotoDecoActivityEx editor = openEditor().get();
		key(editor, KeyEvent.KEYCODE_BACK);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		Screens.save(confirm.getWindow(), "editor_confirm_exit");
		// Cancel closes the dialog and leaves the editor running, so a second back press shows the
		// confirmation again.
		EditorSupport.tap(confirm.findViewById(R.id.cancel));
		assertFalse(confirm.isShowing());
		assertFalse(editor.isFinishing());

		key(editor, KeyEvent.KEYCODE_BACK);
		// OK ends the editor with RESULT_OK as its result code.
		EditorSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
	}

	@Test
	public void forceStopBroadcastClosesTheRunningEditorAndLeavesNoReceiver() throws Exception {
		ActivityController<PhotoDecoActivityEx> editor = openEditor();
		// registerForceStop is called with the application context, not the editor; the 20 ms idle
		// lets the broadcast reach the running editor, which must then be finishing.
		ForceStopActivity.registerForceStop(app);
		EditorSupport.idle(20);
		assertTrue(editor.get().isFinishing());

		// The editor is torn down as Android would after finishing, and afterwards no receiver may
		// match the force-stop action and category, so the editor must unregister during teardown.
		editor.pause().stop().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
				new Intent("jp.co.ifreek.photodeco.photodeconew.action.force_stop")
						.addCategory("jp.co.ifreek.photodeco.photodeconew.category.force_stop")).isEmpty());
	}

	@Test
	public void plusItemOpensThePreviewNotTheCanvasAndItsButtonTheStore() throws Exception {
		PhotoDecoActivityEx editor = openEditor().get();
		EditorSupport.showPage(editor, R.id.menubar_character);
		// The copy freezes the canvas pixels before the tap, so the later sameAs compares against
		// that earlier state.
		Bitmap before = EditorSupport.canvas().copy(Bitmap.Config.ARGB_8888, false);

		// The page opens on its frames: no_flame, frame_01, frame_02, frame_03_plus, the Plus tile.
		Gallery frames = EditorSupport.pageGallery(editor);
		// Index 3 minus the first visible position selects the gallery child for frame_03_plus,
		// the fourth item.
		EditorSupport.tap(frames.getChildAt(3 - frames.getFirstVisiblePosition()));
		AlertDialog preview = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(preview);
		assertTrue(preview.isShowing());
		Screens.save(preview.getWindow(), "editor_plus_preview");
		// The preview must leave the canvas exactly as it was, pixel for pixel.
		assertTrue("frame_03_plus left the canvas as it was", before.sameAs(EditorSupport.canvas()));

		// The positive button starts an activity whose data is AppConfig.MARKET_URL.
		EditorSupport.tap(preview.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(AppConfig.MARKET_URL, shadowOf(editor).getNextStartedActivity().getDataString());
	}

	private static void key(Activity activity, int code) {
		View root = activity.getWindow().getDecorView();
		// Down then up makes a full press, and the 50 ms idle lets whatever the press posts, such
		// as a dialog, run before the caller checks.
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		EditorSupport.idle(50);
	}
}
