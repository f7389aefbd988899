/*
 * Test helper that draws a window's decor view into an ARGB bitmap and writes it as a PNG in
 * target/screens, relative to the working directory. It returns the written file.
 */
package jp.co.zallanor.photodec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;

/** Writes what an activity shows (its decor view drawn into a Bitmap) as target/screens/NAME.png. */
public final class Screens {

	private Screens() {
	}

	public static File save(Activity activity, String name) throws IOException {
		return save(activity.getWindow(), name);
	}

	/** The same for any window, e.g. a dialog's (dialog.getWindow()). */
	public static File save(Window window, String name) throws IOException {
		View root = window.getDecorView();
		// Math.max keeps the bitmap at least 1x1 because createBitmap rejects zero sizes; a view
		// not yet laid out gives a blank 1x1 image.
		int width = Math.max(root.getWidth(), 1);
		int height = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// A file of the same name is overwritten, so each name keeps only its latest screenshot.
		File file = new File(dir, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		return file;
	}
}
