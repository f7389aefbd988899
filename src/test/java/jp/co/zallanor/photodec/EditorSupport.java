/*
 * Test helper that starts the editor activity with the intent the top screen builds. It waits
 * until the photo reaches the canvas by polling DecoPanel.instance, then drives the editor with
 * synthetic touch events. Each action ends with idle, which sleeps the test thread so background
 * work can proceed and then advances the main looper by the same time, so callers see effects at
 * once. View helpers dispatch through the root view like a real finger. Canvas helpers call the
 * surface view's onTouchEvent directly, in view coordinates.
 */
package jp.co.zallanor.photodec;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.SeekBar;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.sprite.DecoPanel;
import jp.co.zallanor.photodec.ui.PhotoDecoActivity;
import jp.co.zallanor.photodec.ui.PhotoDecoActivityEx;
import jp.co.zallanor.photodec.ui.layout.tabs.TabItem;

/** Opens the editor as the app does and drives it: photo files, page switches, taps and drags, the canvas. */
public final class EditorSupport {

	public static final String EDIT_ACTION = "jp.co.ifreek.photodeco.photodeconew.action.edit";

	private EditorSupport() {
	}

	/** SDCardUtil saves only on mounted external storage with room on it; AppConfig's folders lie under it. */
	public static void mountStorage() {
		// The mounted state and the registered stat figures for the external directory make
		// free-space queries there return non-zero values.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
	}

	/** Writes a w x h JPEG into the app's files dir, its quarters in four colours (top left, top right, bottom left, bottom right). */
	public static Uri makePhoto(Context context, String name, int w, int h, int... quarters) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		// quarters needs at least four colours; extra ones are ignored and fewer throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 4; i++) {
			paint.setColor(quarters[i]);
			// i % 2 picks the column and i / 2 the row: for w 100 and h 80, i = 3 gives x 50 and y
			// 40.
			int x = i % 2 * w / 2, y = i / 2 * h / 2;
			// With an odd w or h, w / 2 rounds down and the last column or row stays unpainted.
			canvas.drawRect(x, y, x + w / 2, y + h / 2, paint);
		}
		File file = new File(context.getFilesDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		try {
			// At JPEG quality 95 colours near the quarter borders may blur slightly, so checks
			// should sample well inside a quarter.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		} finally {
			out.close();
		}
		return Uri.fromFile(file);
	}

	/** The intent the top screen sends for a picked photo. */
	public static Intent editIntent(Uri photo) {
		// These are the two extras TopScreenActivity.startEdit sets, with scan false as for a
		// picked photo.
		return new Intent(EDIT_ACTION).putExtra("url", photo).putExtra("scan", false);
	}

	/** Opens the editor on a photo as the top screen does and waits until the photo is on the canvas. */
	public static PhotoDecoActivityEx open(Uri photo) {
		return start(editIntent(photo)).get();
	}

	/** Starts the editor with the intent and waits until its photo is on the canvas. */
	public static ActivityController<PhotoDecoActivityEx> start(Intent intent) {
		// setup runs the activity up to resumed and visible; the photo loads asynchronously, so
		// the loop then polls for it.
		ActivityController<PhotoDecoActivityEx> controller = Robolectric.buildActivity(PhotoDecoActivityEx.class, intent).setup();
		// SystemClock is Robolectric's clock, moved forward by idleFor, so the 10000 ms deadline
		// counts simulated time, roughly 500 rounds of idle(20).
		long end = SystemClock.uptimeMillis() + 10000;
		while (DecoPanel.instance == null || DecoPanel.instance.getMainSprite() == null) {
			if (SystemClock.uptimeMillis() > end) {
				throw new AssertionError("the photo did not reach the canvas");
			}
			idle(20);
		}
		// One more round lets work posted just after the photo arrived run too.
		idle(20);
		return controller;
	}

	/** Lets background threads work for a while, then runs what is due on the main looper. */
	public static void idle(long millis) {
		try {
			// The real sleep gives non-looper threads time; idleFor then advances the main
			// looper's clock by millis and runs whatever became due.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag instead of swallowing it.
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Taps a menubar_* view, which switches the bottom bar to its page. */
	public static void showPage(PhotoDecoActivity editor, int menuId) {
		tap(editor.findViewById(menuId));
	}

	/** Taps the tab of the current page whose id is tabId (e.g. CharacterLayout2.TAB_STAMP_SPOUT). */
	public static void showTab(PhotoDecoActivity editor, int tabId) {
		// find returns null when no tab has the id, and tap then fails with a NullPointerException
		// on it.
		tap(find(editor.findViewById(R.id.bottombar_submenu_layout), tabId));
	}

	private static View find(View view, int tabId) {
		// Depth-first, and the first match wins; starting from the submenu layout limits the
		// search to the tabs shown now.
		if (view instanceof TabItem && ((TabItem) view).getTabId() == tabId) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), tabId);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The gallery the bottom bar shows now (the current page's items), or null. */
	public static Gallery pageGallery(PhotoDecoActivity editor) {
		return findGallery(editor.findViewById(R.id.bottombar_gallery_layout));
	}

	private static Gallery findGallery(View view) {
		// isShown needs the view and all its ancestors visible, so galleries of hidden pages are
		// skipped.
		if (view instanceof Gallery && view.isShown()) {
			return (Gallery) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Gallery found = findGallery(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A finger's tap on the middle of a view's visible part, through its window as a user's, then half a second for what it starts. */
	public static void tap(View view) {
		Rect shown = new Rect();
		// The global visible rect is clipped to what is on screen, so a partly hidden view is
		// tapped in the middle of its visible part.
		view.getGlobalVisibleRect(shown);
		float x = shown.exactCenterX(), y = shown.exactCenterY();
		long down = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
			// Dispatching from the root lets parents intercept as they would for a real touch;
			// both events share the down time.
			view.getRootView().dispatchTouchEvent(event);
			event.recycle();
		}
		// Ten rounds of 50 ms give half a second to animations and posted work the tap started.
		for (int i = 0; i < 10; i++) {
			idle(50);
		}
	}

	/** A finger drags a slider's thumb from its middle to the fraction `to` of its track, through its window, then half a second. */
	public static void slide(SeekBar bar, float to) {
		int[] at = new int[2];
		bar.getLocationInWindow(at);
		float y = at[1] + bar.getHeight() / 2f, x0 = at[0] + bar.getWidth() / 2f;
		// x1 lies inside the paddings: at window x 0 with width 200, paddings 10 each and to 0.25,
		// x1 = 10 + 180 * 0.25 = 55.
		float x1 = at[0] + bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * to;
		long down = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// Down in the middle, a move halfway, a move onto x1, and the up there; the idle(20) after
		// each event lets the bar react between them.
		float[] xs = { x0, (x0 + x1) / 2, x1, x1 };
		for (int i = 0; i < actions.length; i++) {
			MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), actions[i], xs[i], y, 0);
			bar.getRootView().dispatchTouchEvent(event);
			event.recycle();
			idle(20);
		}
		for (int i = 0; i < 10; i++) {
			idle(50);
		}
	}

	/** Touches the canvas at (x, y), in the canvas view's pixels. */
	public static void tap(PhotoDecoActivity editor, float x, float y) {
		// A drag of zero length: the down, four moves on the same point and the up.
		drag(editor, x, y, x, y);
	}

	/** Drags one finger over the canvas from (x0, y0) to (x1, y1), in the canvas view's pixels, in four moves. */
	public static void drag(PhotoDecoActivity editor, float x0, float y0, float x1, float y1) {
		long down = SystemClock.uptimeMillis();
		touch(editor, down, MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= 4; i++) {
			// From (0, 0) to (100, 40) the moves land at (25, 10), (50, 20), (75, 30) and (100,
			// 40).
			touch(editor, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4);
		}
		touch(editor, down, MotionEvent.ACTION_UP, x1, y1);
	}

	/** Holds one finger still on the canvas at (x, y) for millis, then lifts it. */
	public static void press(PhotoDecoActivity editor, float x, float y, long millis) {
		long down = SystemClock.uptimeMillis();
		touch(editor, down, MotionEvent.ACTION_DOWN, x, y);
		// The looper moves on by millis while the finger is down, so timers posted on the down,
		// such as a long press, can fire.
		idle(millis);
		touch(editor, down, MotionEvent.ACTION_UP, x, y);
	}

	/** Holds a finger on the middle of a view for millis (the looper runs meanwhile), then lifts it. */
	public static void hold(View view, long millis) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
			view.getRootView().dispatchTouchEvent(event);
			event.recycle();
			// The loop runs only after the down, rounding millis up to whole 50 ms steps: 120
			// gives three rounds, 150 ms.
			for (long t = 0; action == MotionEvent.ACTION_DOWN && t < millis; t += 50) {
				idle(50);
			}
		}
		idle(100);
	}

	/** Two fingers on the canvas: down at a0 then b0, four moves to a1 and b1, b lifts then a ({x, y} each, view pixels). */
	public static void twoFingers(PhotoDecoActivity editor, float[] a0, float[] b0, float[] a1, float[] b1) {
		long down = SystemClock.uptimeMillis();
		touch(editor, down, MotionEvent.ACTION_DOWN, a0[0], a0[1]);
		// The second finger's down carries pointer index 1 in the action's index bits, which is
		// how Android encodes ACTION_POINTER_DOWN for a second pointer.
		int second = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(editor, down, second, a0, b0);
		for (int i = 1; i <= 4; i++) {
			float[] a = { a0[0] + (a1[0] - a0[0]) * i / 4, a0[1] + (a1[1] - a0[1]) * i / 4 };
			float[] b = { b0[0] + (b1[0] - b0[0]) * i / 4, b0[1] + (b1[1] - b0[1]) * i / 4 };
			touch(editor, down, MotionEvent.ACTION_MOVE, a, b);
		}
		// b, at index 1, lifts first, which leaves only a for the final ACTION_UP.
		touch(editor, down, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, a1, b1);
		// The final up uses the one-pointer overload, so only a's position is sent.
		touch(editor, down, MotionEvent.ACTION_UP, a1[0], a1[1]);
	}

	private static void touch(PhotoDecoActivity editor, long down, int action, float[] a, float[] b) {
		// Pointer ids 0 and 1 follow the index order, so a stays pointer 0 in every event.
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		for (int i = 0; i < 2; i++) {
			ids[i].id = i;
			at[i].x = (i == 0 ? a : b)[0];
			at[i].y = (i == 0 ? a : b)[1];
			at[i].pressure = 1;
		}
		// Every two-finger event carries both pointers, pointer down and pointer up included, as
		// MotionEvent requires while two fingers touch.
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
		editor.getSurfaceView().onTouchEvent(event);
		event.recycle();
		idle(20);
	}

	/**
	 * Canvas events go straight to the surface view's onTouchEvent, skipping its parents and any
	 * touch listener, so x and y are in that view's own pixels.
	 */
	private static void touch(PhotoDecoActivity editor, long down, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		editor.getSurfaceView().onTouchEvent(event);
		event.recycle();
		idle(20);
	}

	/** The canvas drawn now, a bitmap of the canvas view's size (pixel (x, y) is the view's). */
	public static Bitmap canvas() {
		a.a.g.c.l().b(a.a.g.c.v);
		return a.a.g.c.l().surface();
	}
}
