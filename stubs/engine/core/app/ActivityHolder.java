// Stand-in for the 2D engine (outside code, not available): a readable facade over its director, a.a.g.c.
package engine.core.app;

import android.app.Activity;

public class ActivityHolder {
	private static final ActivityHolder instance = new ActivityHolder();

	public static ActivityHolder getInstance() {
		return instance;
	}

	public Activity getCurrentActivity() {
		return a.a.g.c.l().b();
	}
}
