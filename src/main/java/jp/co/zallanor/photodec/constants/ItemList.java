/*
 * An ArrayList of BaseItem whose get and remove return null for a bad index instead of throwing.
 * They work by delegating to helpers that catch the exception.
 */
package jp.co.zallanor.photodec.constants;

import java.util.ArrayList;
import java.util.Collection;

public class ItemList extends ArrayList<BaseItem> {

	private static final long serialVersionUID = 1L;

	/**
	 * 指定したインデックスのアイテムを返す
	 * @param index インデックス
	 * @return 該当するアイテム
	 */
	public BaseItem getItem(int index) {
		BaseItem info = null ;
		try {
			// Calls super.get rather than get, because get is overridden to delegate here, so
			// this.get would recurse without end. A negative or too-large index is caught and
			// gives null.
			info = (BaseItem) super.get(index) ;
		} catch (Exception e) {
		}
		return info ;
	}

	/**
	 * 指定したインデックスのアイテムを削除する
	 * @param index インデックス
	 * @return 削除したアイテム
	 */
	public BaseItem removeItem(int index) {
		BaseItem info = null ;
		try {
			// Uses super.remove for the same reason as getItem. On a bad index nothing is removed
			// and null is returned.
			info = (BaseItem) super.remove(index) ;
		} catch (Exception e) {
		}
		return info ;
	}

	public ItemList() {
		super();
	}

	public ItemList(Collection collection) {
		super(collection);
	}

	@Override
	public BaseItem get(int index) {
		return getItem(index) ;
	}

	@Override
	public BaseItem remove(int index) {
		return removeItem(index) ;
	}
}
