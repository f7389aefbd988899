/*
 * Slides the owner's active bar back by the negated offsets that slideOut used, shows the function
 * layout when done, and marks the bar ready to slide.
 */
package jp.co.zallanor.photodec.ui.layout.menubar;

/**
 * 機能メニューを元の位置へスライドさせて戻すタスク
 */
class MenuBarHideTask implements Runnable {
	final MenuBar owner;

	MenuBarHideTask(MenuBar bar) {
		super();
		this.owner = bar;
	}

	@Override
	public void run()
	{
		int y = owner.decoIcon.getTop() * -1;
		int x = owner.functionLayout.getWidth() * -1;
		owner.activeBar.slideView(owner.activeBar, x, y, true, owner.functionLayout);
		owner.readyToSlide = true;
	}
}
