/*
 * Completes one slide started by MenuBar.slideView. When the animation starts it raises the
 * owner's animating flag. At the end it moves the target to its new top-left corner (l, t), clears
 * its animation so slideView accepts the next slide, lowers the flag and sets the container's
 * visibility.
 */
package jp.co.zallanor.photodec.ui.layout.menubar;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

class MenuBarAnimationListener implements Animation.AnimationListener {
	final MenuBar owner;

	/**
	 * Viewの新しい位置<br/>
	 */
	private final int l, t;
	private final View target;
	private final boolean isAppearing;
	private final LinearLayout container;

	MenuBarAnimationListener(MenuBar bar, View target, int l, int t, boolean isAppearing, LinearLayout container) {
		super();
		this.owner = bar;
		this.target = target;

		this.l = l;
		this.t = t;

		this.isAppearing = isAppearing;
		this.container = container;

	}

	@Override
	public void onAnimationEnd(Animation animation)
	{

		target.layout(l, t, l + target.getWidth(), t + target.getHeight());
		target.setAnimation(null);
		owner.animating = false;

		// A slide-out hides the container, a slide-in shows it again.
		container.setVisibility(isAppearing ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		owner.animating = true;
	}
}
