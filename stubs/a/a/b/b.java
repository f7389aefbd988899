// Stand-in for the 2D engine (outside code, not available): its error log.
package a.a.b;

import android.util.Log;

public class b {
	public static void a(String tag, String message) {
		Log.e(tag, message);
	}
}
