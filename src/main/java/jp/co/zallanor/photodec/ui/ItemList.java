/*
 * Raw ArrayList of PhotoItem. Its get and remove return null instead of throwing for a bad index
 * or a non-PhotoItem element, and clear resets every item, recycling its bitmap, before emptying
 * the list.
 */
package jp.co.zallanor.photodec.ui;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Simple class to hold {@link PhotoItem}s
 * 
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ItemList extends ArrayList {
	private static final long serialVersionUID = 1L;

	public ItemList() {
	}

	public ItemList(Collection collection) {
		super(collection);
	}

	public PhotoItem getItem(int location) {
		PhotoItem object = null;
		// Any exception, including a bad index or a failed cast, gives null: getItem(5) on three
		// items returns null.
		try {
			object = (PhotoItem) super.get(location);
		} catch (Exception e) {
		}

		return object;
	}

	public PhotoItem removeItem(int location) {
		PhotoItem object = null;
		try {
			object = (PhotoItem) super.remove(location);
		} catch (Exception e) {
		}

		return object;
	}

	@Override
	public void clear() {
		// Every element must be a non-null PhotoItem; otherwise the loop throws partway and
		// super.clear() never runs.
		for (PhotoItem item : (Iterable<PhotoItem>) this) {
			item.reset();
		}
		super.clear();
	}
	
	@Override
	public Object get(int index) {
		// Overriding get and remove gives plain ArrayList callers the same null-on-failure
		// behaviour; removeItem calls super.remove, so there is no recursion.
		return getItem(index);
	}

	@Override
	public Object remove(int index) {
		return removeItem(index);
	}
}
