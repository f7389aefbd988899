package jp.co.zallanor.photodec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.Screens;

/** The start (launcher to top screen) and the top screen's photo pick and back key, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Runs the launcher as the host does and opens the screen it starts; writes a PNG of each screen shown. */
	static TopScreenActivityEx start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SwitcherActivityEx switcher = Robolectric.buildActivity(SwitcherActivityEx.class, launch).setup().get();
		assertTrue(switcher.isFinishing());
		assertTrue(new File(switcher.getFilesDir(), "campaign_share.jpg").length() > 0);
		Intent next = shadowOf(switcher).getNextStartedActivity();
		assertEquals(TopScreenActivityEx.class.getName(), next.getComponent().getClassName());

		TopScreenActivityEx top = Robolectric.buildActivity(TopScreenActivityEx.class, next).setup().visible().get();
		Screens.save(top, "start_splash");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Screens.save(top, "top_screen");
		return top;
	}

	@Test
	public void launcherOpensTheTopScreen() throws Exception {
		TopScreenActivityEx top = start();
		assertFalse(top.isFinishing());
		assertTrue(top.findViewById(R.id.take_picture_bt).isShown());
	}

	@Test
	public void pickedPhotoOpensTheEditor() throws Exception {
		TopScreenActivityEx top = start();
		top.findViewById(R.id.select_picture_bt).performClick();
		Intent pick = shadowOf(top).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		Uri photo = Uri.parse("content://media/external/images/media/7");
		shadowOf(top).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		Intent edit = shadowOf(top).getNextStartedActivity();
		assertEquals("jp.co.ifreek.photodeco.photodeconew.action.edit", edit.getAction());
		assertEquals(photo, edit.getParcelableExtra("url"));
	}

	@Test
	public void backClosesTheTopScreenThroughTheExitOverlay() throws Exception {
		TopScreenActivityEx top = start();
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(top.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		Screens.save(top, "top_exit_overlay");
		View finish = findOverlayFinish(top.getWindow().getDecorView());
		assertNotNull(finish);
		finish.performClick();
		assertTrue(top.isFinishing());
	}

	private static View findOverlayFinish(View view) {
		View.OnClickListener listener = shadowOf(view).getOnClickListener();
		if (listener != null && listener.getClass().getSimpleName().equals("OverlayFinishListener")) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findOverlayFinish(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
