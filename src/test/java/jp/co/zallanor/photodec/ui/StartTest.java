/*
 * Follows the app from its launcher to the top screen and on to the editor, as a user does. start
 * runs SwitcherActivityEx, checks that it finishes after writing its campaign share image, builds
 * the top screen from the intent it forwards and lets the splash pass. The tests then pick a
 * photo, take one with the camera across a recreation of the top screen, or leave through the back
 * key and the exit overlay. Started intents and delivered results go through Robolectric shadows,
 * and Media answers the media provider calls that the camera path makes.
 */
package jp.co.zallanor.photodec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.Screens;
import jp.co.zallanor.photodec.util.AppConfig;

/** The start (launcher to top screen) and the top screen's photo pick and back key, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Runs the launcher as the host does and opens the screen it starts; writes a PNG of each screen shown. */
	static TopScreenActivityEx start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SwitcherActivityEx switcher = Robolectric.buildActivity(SwitcherActivityEx.class, launch).setup().get();
		// The launcher must finish itself after handing over, and must already have written a
		// non-empty campaign_share.jpg into the files directory.
		assertTrue(switcher.isFinishing());
		assertTrue(new File(switcher.getFilesDir(), "campaign_share.jpg").length() > 0);
		Intent next = shadowOf(switcher).getNextStartedActivity();
		assertEquals(TopScreenActivityEx.class.getName(), next.getComponent().getClassName());

		// visible() attaches the window, so the screenshots and isShown checks see a drawn screen.
		TopScreenActivityEx top = Robolectric.buildActivity(TopScreenActivityEx.class, next).setup().visible().get();
		Screens.save(top, "start_splash");
		// Two seconds on the main looper let the splash pass before the top screen is saved.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Screens.save(top, "top_screen");
		return top;
	}

	@Test
	public void launcherOpensTheTopScreen() throws Exception {
		TopScreenActivityEx top = start();
		assertFalse(top.isFinishing());
		// isShown needs the button and all its ancestors to be visible, so the top screen itself
		// must be showing after the splash.
		assertTrue(top.findViewById(R.id.take_picture_bt).isShown());
	}

	@Test
	public void pickedPhotoOpensTheEditor() throws Exception {
		TopScreenActivityEx top = start();
		// The select button must start an ACTION_GET_CONTENT pick.
		top.findViewById(R.id.select_picture_bt).performClick();
		Intent pick = shadowOf(top).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		Uri photo = Uri.parse("content://media/external/images/media/7");
		// Delivering the pick result makes the top screen start the editor with the picked Uri in
		// the url extra.
		shadowOf(top).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		Intent edit = shadowOf(top).getNextStartedActivity();
		assertEquals("jp.co.ifreek.photodeco.photodeconew.action.edit", edit.getAction());
		assertEquals(photo, edit.getParcelableExtra("url"));
	}

	@Test
	public void cameraPhotoReachesTheEditorAfterTheTopScreenIsRecreated() throws Exception {
		TopScreenActivityEx top = start();
		// Media is registered under the MediaStore authority before the camera button is tapped,
		// since starting the camera intent calls into that provider.
		Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
		top.findViewById(R.id.take_picture_bt).performClick();
		Intent camera = shadowOf(top).getNextStartedActivity();
		Bundle state = new Bundle();
		// The instance state is saved and a new top screen is built from it, as when Android
		// recreates the activity while the camera runs.
		InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(top, state);
		TopScreenActivityEx again = Robolectric.buildActivity(TopScreenActivityEx.class, top.getIntent()).setup(state).get();

		// The result carries no data intent, so the photo's location must come from the saved
		// state; its parent directory must be AppConfig.BASE_DIR.
		shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
		Intent edit = shadowOf(again).getNextStartedActivity();
		Uri photo = edit.getParcelableExtra("url");
		assertEquals(new File(AppConfig.BASE_DIR), new File(photo.getPath()).getParentFile());
	}

	@Test
	public void backClosesTheTopScreenThroughTheExitOverlay() throws Exception {
		TopScreenActivityEx top = start();
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The back key alone must not finish the top screen; idling the looper lets the exit
		// overlay show.
		assertFalse(top.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		Screens.save(top, "top_exit_overlay");
		// The overlay's finish control is found by the class of its click listener, not by id.
		View finish = findOverlayFinish(top.getWindow().getDecorView());
		assertNotNull(finish);
		finish.performClick();
		assertTrue(top.isFinishing());
	}

	/** Answers MediaStore.scanFile, which Android's startActivity calls for the camera's file Uri, with no content Uri. */
	public static class Media extends ContentProvider {
		/**
		 * call returns an empty Bundle, so scanFile finds no content Uri; the other methods do
		 * nothing and return null, 0 or true.
		 */
		@Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String where, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	private static View findOverlayFinish(View view) {
		// Searches depth first, checking each view before its children, and returns the first view
		// whose click listener is an OverlayFinishListener.
		View.OnClickListener listener = shadowOf(view).getOnClickListener();
		if (listener != null && listener.getClass().getSimpleName().equals("OverlayFinishListener")) {
			return view;
		}
		// For a view that is not a ViewGroup the loop ends at once, since the condition is checked
		// before each child.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findOverlayFinish(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
