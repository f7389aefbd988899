/*
 * A raw ArrayList holding LayoutInfo entries whose get and remove return null instead of throwing.
 * They delegate to helpers that catch every exception.
 */
package jp.co.zallanor.photodec.constants;

import java.util.ArrayList;
import java.util.Collection;

public class LayoutInfoList extends ArrayList {

	private static final long serialVersionUID = 1L;

	/**
	 * 指定したインデックスのレイアウト情報を返す
	 * @param index インデックス
	 * @return 該当するレイアウト情報
	 */
	public LayoutInfo getInfo(int index) {
		LayoutInfo info = null ;
		try {
			// An out-of-range index and an element that is not a LayoutInfo both raise an
			// exception here, and both are caught, so either case gives null.
			info = (LayoutInfo) super.get(index) ;
		} catch (Exception e) {
		}
		return info ;
	}

	/**
	 * 指定したインデックスのレイアウト情報を削除する
	 * @param index インデックス
	 * @return 削除したレイアウト情報
	 */
	public LayoutInfo removeInfo(int index) {
		LayoutInfo info = null ;
		try {
			// Calls super.remove to avoid recursing through the overridden remove. If the index is
			// valid, the element is removed even when the cast then fails and null is returned.
			info = (LayoutInfo) super.remove(index) ;
		} catch (Exception e) {
		}
		return info ;
	}

	public LayoutInfoList() {
		super();
	}

	public LayoutInfoList(Collection collection) {
		super(collection);
	}

	@Override
	public Object get(int index) {
		return getInfo(index) ;
	}

	@Override
	public Object remove(int index) {
		return removeInfo(index) ;
	}
}
