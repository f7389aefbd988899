// Stand-in for the 2D engine (outside code, not available): a readable facade over its director, a.a.g.c.
package app.core.controller;

import android.app.Activity;

public class AppController {
	private static final AppController instance = new AppController();

	public static AppController getInstance() {
		return instance;
	}

	/** The current activity. */
	public Activity getContext() {
		return a.a.g.c.l().b();
	}
}
