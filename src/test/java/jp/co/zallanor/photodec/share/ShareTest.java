/*
 * Tests the share dialog from both of its entry points, the editor's menu dialog and the
 * after-save screen, with no reachable server, so every network attempt fails. Each test builds
 * the editor on a generated photo. The after-save path saves first and polls for the started
 * intent, and shareDialog then polls until the newest dialog is a ShareDialog. Rows of the
 * dialog's server list are picked with row, which scrolls by synthetic finger drags until the row
 * is fully visible and then taps it. Results are read back from the Robolectric shadows: started
 * intents, the latest dialog and the latest toast.
 */
package jp.co.zallanor.photodec.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.EditorSupport;
import jp.co.zallanor.photodec.Screens;
import jp.co.zallanor.photodec.share.twitter.TwitterService;
import jp.co.zallanor.photodec.ui.AfterSaveActivity;
import jp.co.zallanor.photodec.ui.PhotoDecoActivityEx;
import jp.co.zallanor.photodec.util.AppConfig;

/** Sharing a saved photo from the save/share dialog or the after-save screen. No network server is reachable here. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * Row positions in the server list; LOGOUT is one past the last network, the footer row.
	 */
	private static final int FACEBOOK = 0, TWITTER = 1, MIXI = 2, RENREN = 3, OTHER = 4, LOGOUT = 5;

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void mountStorage() {
		EditorSupport.mountStorage();
	}

	@Test
	public void androidShareHandsTheSavedFileInASendIntent() throws Exception {
		PhotoDecoActivityEx editor = editor();
		EditorSupport.tap(editor.findViewById(R.id.menu_buttonMenu));
		EditorSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_btn));
		ShareDialog share = shareDialog();
		Screens.save(share.getWindow(), "share_dialog");

		// The OTHER row hands the file to Android's own chooser instead of a network.
		row(share, OTHER);
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// A file URI, so its path is the file's path on disk.
		assertEquals("file", stream.getScheme());
		File file = new File(stream.getPath());
		assertEquals("the saved file, on external storage where the receiving app reads it", new File(AppConfig.IMAGE_DIR), file.getParentFile());
		assertNotNull(BitmapFactory.decodeFile(file.getPath()));
		assertFalse(share.isShowing());
	}

	@Test
	public void aCommentLongerThanTwitterAllowsIsRefusedWithItsMessage() throws Exception {
		// Stored credentials let the Twitter row be ticked without a sign-in, so OK reaches the
		// comment length check.
		TwitterService.saveCredentials(app, "key", "secret", "token", "token secret");
		ShareDialog share = shareDialogFromAfterSave();
		// A long comment leaves the list room for its rows.
		((TextView) share.findViewById(R.id.share_comment_ed)).setText(new String(new char[120]).replace('\0', 'a'));
		EditorSupport.idle(500);
		Screens.save(share.getWindow(), "share_long_comment");
		ListView list = (ListView) share.findViewById(R.id.share_server_listview);
		// The top row must be fully inside the list before any scrolling is done.
		assertTrue(whole(list, list.getFirstVisiblePosition()));
		row(share, TWITTER);
		EditorSupport.tap(share.findViewById(R.id.share_ok_btn));
		Dialog warning = ShadowDialog.getLatestDialog();
		Screens.save(warning.getWindow(), "share_too_long");
		assertTrue(warning instanceof AlertDialog && warning.isShowing());
		String text = ((TextView) warning.findViewById(android.R.id.message)).getText().toString();
		assertTrue(text, text.startsWith("Cannot upload to Twitter. \n1. The comment is too long for Twitter."));
		// The negative button dismisses only the warning; the share dialog stays open for another
		// try.
		EditorSupport.tap(((AlertDialog) warning).getButton(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(warning.isShowing());
		assertTrue(share.isShowing());
	}

	@Test
	public void aTwitterShareWithNoNetworkEndsInTheFailureMessageAndTheDialogStaysUsable() throws Exception {
		ShareDialog share = shareDialogFromAfterSave();
		row(share, TWITTER);
		// Without stored credentials the Twitter row tries to sign in, and with no network that
		// ends in this toast.
		awaitToast("Could not log in.");
		assertFalse("the progress is gone", ShadowDialog.getLatestDialog().isShowing());

		// Tokens stored as a sign-in stores them: the row is ticked at once, and OK uploads.
		TwitterService.saveCredentials(app, "key", "secret", "token", "token secret");
		row(share, TWITTER);
		EditorSupport.tap(share.findViewById(R.id.share_ok_btn));
		awaitToast("Upload to Twitter failed.");
		Screens.save(share.getWindow(), "share_twitter_failed");
		assertFalse("the progress is gone", ShadowDialog.getLatestDialog().isShowing());
		assertTrue(share.isShowing());

		// The other networks answer too: Facebook and renren cannot sign in, mixi opens its sign-in page.
		row(share, FACEBOOK);
		assertEquals("Could not log in.", ShadowToast.getTextOfLatestToast());
		// Counting toasts proves that renren shows a new toast, because the text alone would match
		// the one Facebook left.
		int shown = ShadowToast.shownToastCount();
		row(share, RENREN);
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertEquals("Could not log in.", ShadowToast.getTextOfLatestToast());
		row(share, MIXI);
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login instanceof ShareLoginDialog && login.isShowing());
		Screens.save(login.getWindow(), "share_mixi_login");
		// The sign-in page is only requested, never served, so the last loaded URL is checked by
		// its prefix.
		assertTrue(shadowOf(((ShareLoginDialog) login).webView).getLastLoadedUrl().startsWith("https://mixi.jp/connect_authorize.pl?"));
		EditorSupport.tap(login.findViewById(R.id.share_close));
		assertFalse(login.isShowing());
		row(share, LOGOUT);
		// The positive button confirms the logout, and the result arrives as a new dialog.
		EditorSupport.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
		Dialog loggedOut = ShadowDialog.getLatestDialog();
		assertEquals("Logged out.", ((TextView) loggedOut.findViewById(android.R.id.message)).getText().toString());
		// The stored Twitter access key must be empty after logout; the empty default makes a
		// missing key pass too.
		assertEquals("", app.getSharedPreferences(TwitterService.PREFS_NAME, 0).getString("access_key", ""));
		EditorSupport.tap(((AlertDialog) loggedOut).getButton(AlertDialog.BUTTON_NEGATIVE));
		EditorSupport.tap(share.findViewById(R.id.share_back_btn));
		assertFalse(share.isShowing());
	}

	/**
	 * Polls up to 200 times at 100 ms, about 20 s, because the failure toasts come after
	 * background work. The final assert reports the last toast if the text never matches.
	 */
	private static void awaitToast(String text) {
		for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			EditorSupport.idle(100);
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	private PhotoDecoActivityEx editor() throws Exception {
		return EditorSupport.open(EditorSupport.makePhoto(app, "share.jpg", 300, 400, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN));
	}

	/** Saves from the editor's menu dialog, then taps Share on the after-save screen. */
	private ShareDialog shareDialogFromAfterSave() throws Exception {
		PhotoDecoActivityEx editor = editor();
		EditorSupport.tap(editor.findViewById(R.id.menu_buttonMenu));
		EditorSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.save_btn));
		Intent after = null;
		for (int i = 0; i < 100 && after == null; i++) {
			EditorSupport.idle(50);
			after = shadowOf(editor).getNextStartedActivity();
		}
		Activity afterSave = Robolectric.buildActivity(AfterSaveActivity.class, after).setup().get();
		EditorSupport.tap(afterSave.findViewById(R.id.share_btn));
		return shareDialog();
	}

	private static ShareDialog shareDialog() {
		// Waits up to 100 rounds of 50 ms for the newest dialog to be a ShareDialog, then another
		// 500 ms before its views are measured.
		for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof ShareDialog); i++) {
			EditorSupport.idle(50);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("the share dialog opens", dialog instanceof ShareDialog && dialog.isShowing());
		EditorSupport.idle(500);
		return (ShareDialog) dialog;
	}

	/** Taps the list's row at position (LOGOUT is the footer), first scrolling the list with a finger until the row is whole in view. */
	private static void row(ShareDialog share, int position) {
		ListView list = (ListView) share.findViewById(R.id.share_server_listview);
		// At most five drags are made; if the row is still not whole, the tap goes to whatever
		// child sits at that index.
		for (int i = 0; i < 5 && !whole(list, position); i++) {
			int[] at = new int[2];
			list.getLocationInWindow(at);
			// The drag spans 10% to 90% of the list's height, in window coordinates, because the
			// events are dispatched to the root view.
			float x = at[0] + list.getWidth() / 2f, top = at[1] + list.getHeight() * 0.1f, bottom = at[1] + list.getHeight() * 0.9f;
			// A row above the first visible one needs the list pulled down, so the finger goes
			// from top to bottom; otherwise it goes from bottom to top. y1 = top + bottom - y0
			// swaps the ends: with the list at y 100 and height 400, top is 140 and bottom is 460.
			float y0 = position < list.getFirstVisiblePosition() ? top : bottom, y1 = top + bottom - y0;
			long down = SystemClock.uptimeMillis();
			int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
			for (int k = 0; k < actions.length; k++) {
				// Events are 100 ms apart. Math.min(k, 3) / 3 moves the finger a third of the way
				// per MOVE, so the third MOVE reaches y1 and UP lands there too.
				MotionEvent event = MotionEvent.obtain(down, down + 100 * k, actions[k], x, y0 + (y1 - y0) * Math.min(k, 3) / 3, 0);
				list.getRootView().dispatchTouchEvent(event);
				// recycle returns the event to the pool once it has been dispatched.
				event.recycle();
				EditorSupport.idle(20);
			}
			EditorSupport.idle(500);
		}
		// ListView has children only for rows on screen, so the position is turned into a child
		// index from the first visible position.
		EditorSupport.tap(list.getChildAt(position - list.getFirstVisiblePosition()));
	}

	private static boolean whole(ListView list, int position) {
		View child = list.getChildAt(position - list.getFirstVisiblePosition());
		// A row is whole when its child exists and its top and bottom lie within the list's own
		// height, since child coordinates are relative to the list.
		return child != null && child.getTop() >= 0 && child.getBottom() <= list.getHeight();
	}
}
