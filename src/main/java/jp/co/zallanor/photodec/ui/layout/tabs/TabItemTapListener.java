/*
 * Gesture callbacks for one TabItem: a single tap-up goes to the item's stored click listener, if
 * any, with the item as the clicked view.
 */
package jp.co.zallanor.photodec.ui.layout.tabs;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.soldarix.lib.log.Log2;

class TabItemTapListener extends GestureDetector.SimpleOnGestureListener {
	final TabItem tabItem;

	TabItemTapListener(TabItem item) {
		super();
		this.tabItem = item;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		// タブのクリックをリスナーへ通知する
		Log2.debug("TabItemLayout", "onSingleTapUp");
		if (tabItem.clickListener != null)
		{
			tabItem.clickListener.onClick(tabItem);
		}
		return true;
	}
}
