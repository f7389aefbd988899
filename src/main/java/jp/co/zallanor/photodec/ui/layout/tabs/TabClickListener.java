/*
 * Handles taps on tabs for TabManager. While clicks are allowed, a tapped TabItem whose id differs
 * from the current tab is selected, which fires onTabSelected, and a set listener then gets
 * onTabChanged with the old and new tab.
 */
package jp.co.zallanor.photodec.ui.layout.tabs;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final TabManager manager;

	TabClickListener(TabManager tabManager) {
		super();
		this.manager = tabManager;
	}

	@Override
	public void onClick(View v)
	{
		if (manager.clickable)
		{
			if (v instanceof TabItem)
			{
				// selectedTab must already be set by an earlier selectTab before any tap.
				if (manager.selectedTab.getTabId() == ((TabItem) v).getTabId())
				{
					return;
				}

				// 変更される前のタブ
				TabItem prevTab = manager.selectedTab;
				TabItem selectedTab = (TabItem) v;

				// タブの選択状態を変化させる
				manager.selectTabItem(selectedTab);

				if (manager.listener != null)
				{
					manager.listener.onTabChanged(prevTab, selectedTab);
				}
			}
		}
	}
}
