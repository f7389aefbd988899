/*
 * Forwards a click on the deco icon to the owning bar's toggleMenu, which ignores it
 * mid-animation.
 */
package jp.co.zallanor.photodec.ui.layout.menubar;

import android.view.View;

/**
 * デコアイコンのクリックでメニューを切り替える
 */
class MenuBarClickListener implements View.OnClickListener {
	final MenuBar owner;

	MenuBarClickListener(MenuBar bar) {
		super();
		this.owner = bar;
	}

	@Override
	public void onClick(View v)
	{
		owner.toggleMenu();
	}
}
