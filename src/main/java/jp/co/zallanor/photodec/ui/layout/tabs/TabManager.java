/*
 * Keeps an ordered list of TabItems and the selected one, and reports selections to a
 * TabSelectionListener. Each tab added gets a TabClickListener bound to this manager. When a tab
 * is tapped, that listener reads the package-visible clickable, selectedTab and listener fields.
 * Nothing here adds tabs to a parent view, and getTabs returns this manager's own list.
 */
package jp.co.zallanor.photodec.ui.layout.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public class TabManager
{
	/**
	 * タブの格納アレイ
	 */
	private ArrayList tabs;

	/**
	 * リスナーのハンドル
	 */
	TabSelectionListener listener;

	/**
	 * 現在選択されているタブ
	 */
	TabItem selectedTab;

	/**
	 * trueの時は非選択タブを隠さない。
	 */
	private boolean keepTabsVisible;

	/**
	 * クリック許可・不許可フラグ
	 */
	boolean clickable;

	private Context context;

	/*
	 * ************************************************************************
	 * コンストラクタ
	 */
	public TabManager(Context context)
	{
		super();
		tabs = new ArrayList();
		this.context = context;
		selectedTab = null;
		keepTabsVisible = true;
		clickable = true;
	}

	/*
	 * ************************************************************************
	 * タブの追加
	 * ************************************************************************
	 */

	/**
	 * 新しくタブを作成して追加する。
	 * 
	 * @param tabid
	 * @return 作成されたタブのオブジェクト
	 */
	public TabItem addTab(int tabid, int rid)
	{
		return this.addTab(tabid, "", rid);
	}

	/**
	 * アイコンなしでタブを追加する。
	 * 
	 * @param tabid
	 * @return 作成されたタブのオブジェクト
	 */
	public TabItem addTab(int tabid, String text)
	{
		return this.addTab(tabid, text, 0);
	}

	/**
	 * 新しくタブを作成して追加する。
	 * 
	 * @param tabid
	 * @param text
	 * @return 作成されたタブのオブジェクト
	 */
	public TabItem addTab(int tabid, String text, int rid)
	{
		return this.addTab(new TabItem(context, tabid, text, rid));
	}

	/**
	 * ビットマップ形式でアイコンを指定
	 * 
	 * @param tabid
	 * @param text
	 * @param bmp
	 * @return 作成されたタブのインスタンス
	 */
	public TabItem addTab(int tabid, String text, Bitmap bmp)
	{
		return this.addTab(new TabItem(context, tabid, text, bmp));
	}

	/**
	 * Drawableをアイコンとして追加
	 * 
	 * @param tabid
	 * @param text
	 * @param drawable
	 * @return 追加されたタブ
	 */
	public TabItem addTab(int tabid, String text, Drawable drawable)
	{
		return this.addTab(new TabItem(context, tabid, text, drawable));
	}

	/**
	 * タブを追加する。
	 * 
	 * @param tab
	 * @return 作成されたタブのオブジェクト
	 */
	public TabItem addTab(TabItem tab)
	{
		// Tabs built by the caller are wired the same way; the same tab added twice appears twice
		// in the list.
		tab.setOnClickListener(new TabClickListener(this));
		tabs.add(tab);

		return tab;
	}

	/**
	 * タブを全部削除する
	 */
	public void clearTabs()
	{
		Iterator it = tabs.iterator();

		while (it.hasNext())
		{
			TabItem tabLayout = (TabItem) it.next();
			// Each tab is recycled before the list is emptied, which also detaches its click
			// listener.
			tabLayout.recycle();
		}

		tabs.clear();
	}

	/**
	 * タブを選択状態にする。
	 * 
	 * @param tabid
	 */
	public void selectTab(int tabid)
	{
		// Visits every tab. Each one is deselected, and made visible when keepTabsVisible is true.
		// A tab whose id matches is selected, stored as selectedTab and reported through
		// onTabSelected. If several tabs share the id, each is reported and the last becomes
		// selectedTab; if none match, all end up deselected and selectedTab keeps its old value.
		Iterator it = tabs.iterator();

		while (it.hasNext())
		{
			TabItem tab = (TabItem) it.next();
			tab.setSelected(false);

			if (keepTabsVisible)
			{
				tab.setVisibility(View.VISIBLE);
			}

			if (tab.getTabId() == tabid)
			{
				tab.setSelected(true);
				selectedTab = tab;

				if (listener != null)
				{
					listener.onTabSelected(this.selectedTab);
				}
			}
		}
	}

	/*
	 * ************************************************************************
	 * リスナー関連
	 * ************************************************************************
	 */
	/**
	 * タブの切り替えをリスナーに通知する。
	 * 
	 * @param listener
	 */
	public void setSelectionListener(TabSelectionListener listener)
	{
		this.listener = listener;
	}

	/*
	 * ************************************************************************
	 * 設定・状態取得系
	 * ************************************************************************
	 */

	/**
	 * 非選択タブが表示された状態を保つかを設定する。
	 * <p>
	 * デフォルトは真
	 * 
	 * @param value
	 */
	public void setKeepTabsVisible(boolean value)
	{
		this.keepTabsVisible = value;
	}

	/**
	 * @return the tabArray
	 */
	public ArrayList getTabs()
	{
		// Returns the live list, so a caller's changes affect this manager.
		return tabs;
	}

	/**
	 * 指定したタブを消す
	 * 
	 * @param position
	 */
	public void removeTab(int position)
	{
		// Removes by index without recycling the tab; an index outside the list makes ArrayList
		// throw IndexOutOfBoundsException.
		tabs.remove(position);
	}

	/**
	 * タブを選択状態にする
	 * 
	 * @param tab
	 */
	public void selectTabItem(TabItem tab)
	{
		if (tab != null)
		{
			// A null tab is ignored; selection goes by id, so tabs sharing that id are selected as
			// well.
			this.selectTab(tab.getTabId());
		}
	}

	/**
	 * クリック許可設定
	 * 
	 * @param value
	 */
	public void setClickEnabled(boolean value)
	{
		// While false, TabClickListener ignores taps; selectTab still works.
		clickable = value;
	}

	/**
	 * 選択されたタブを返す
	 * 
	 * @return 選択中のタブ
	 */
	public TabItem getSelectedTab()
	{
		return selectedTab;
	}

	/**
	 * IdからTabItemを削除する
	 * 
	 * @param rid
	 */
	public void removeTabsById(int rid)
	{
		int cnt = tabs.size();

		// 削除でインデックスがずれないよう末尾から走査する
		for (int i = cnt - 1; i >= 0; i--)
		{
			// For ids [3, 5, 3] and an rid of 3, i = 2 and i = 0 are removed and [5] remains;
			// removed tabs are not recycled.
			if (rid == ((TabItem) tabs.get(i)).getTabId())
			{
				tabs.remove(i);
			}
		}
	}

}
