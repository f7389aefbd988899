/*
 * Checks with a Robolectric activity that b(99) on an a_2 built with the activity puts a finish
 * button into the content view, and that clicking it finishes the activity. The button is found by
 * walking the view tree from the content root.
 */
package jp.co.galvetia.appc.sdk.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitOverlayTest {

	/** The back key's b(99) puts up the SDK's exit overlay, and its finish button finishes the activity. */
	@Test
	public void backKeyFinishesThroughTheExitOverlay() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new a_2(activity).b(99);
		// The call alone must not finish the activity; only the button's click does.
		assertFalse(activity.isFinishing());
		View finish = findFinishButton(activity.findViewById(android.R.id.content));
		assertNotNull(finish);
		finish.performClick();
		assertTrue(activity.isFinishing());
	}

	private static View findFinishButton(View view) {
		// An ImageButton counts only when its click listener, read through its shadow, is an
		// OverlayFinishListener; other image buttons are passed over.
		if (view instanceof ImageButton && shadowOf(view).getOnClickListener() instanceof OverlayFinishListener) {
			return view;
		}
		// The search goes depth-first through the children in order, the first match wins, and
		// null means no such button exists.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findFinishButton(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
