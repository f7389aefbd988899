/*
 * Turns releases and cancels on the deco icon into menu toggles, comparing where the finger went
 * down with an offset from the previous release.
 */
package jp.co.zallanor.photodec.ui.layout.menubar;

import android.view.MotionEvent;
import android.view.View;

/**
 * デコアイコンのタッチでメニューを切り替えるリスナー
 */
class MenuBarTouchListener implements View.OnTouchListener {
	final MenuBar owner;

	MenuBarTouchListener(MenuBar bar) {
		super();
		this.owner = bar;
	}

	/**
	 * 前回指を離した位置
	 */
	private float lastX;

	/**
	 * 指がダウンした位置
	 */
	private float downX;

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// lastX starts at 0, so the first threshold is 100; a downX of 30 is below it and toggles.
		// Between them the two checks toggle once whenever downX differs from maxOffset.
		final float maxOffset = lastX + 100;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;

		case MotionEvent.ACTION_UP:
			lastX = event.getX();
			if (downX < maxOffset) {
				owner.toggleMenu();
			}
			if (downX > maxOffset) {
				owner.toggleMenu();
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			lastX = event.getX();
			if (downX < maxOffset) {
				owner.toggleMenu();
			}
			if (downX > maxOffset) {
				owner.toggleMenu();
			}
			break;

		default:
			break;
		}

		return true;
	}
}
