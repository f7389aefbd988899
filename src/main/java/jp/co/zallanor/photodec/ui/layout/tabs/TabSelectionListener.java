/*
 * Callbacks from TabManager: onTabSelected for each id selection, onTabChanged after a tap
 * switches tabs.
 */
package jp.co.zallanor.photodec.ui.layout.tabs;

/**
 * タブの選択状態の変化をリスナーに公開する。
 */
public interface TabSelectionListener
{
	public abstract void onTabSelected(TabItem selectedTab);

	public abstract void onTabChanged(TabItem prevTab, TabItem selectedTab);
}
