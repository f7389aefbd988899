/*
 * Lists SnsEntry items as ShareServerItemView rows, reusing convertView when given.
 */
package jp.co.zallanor.photodec.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import jp.co.zallanor.photodec.constants.SnsEntry;
import jp.co.zallanor.photodec.views.ShareServerItemView;

public class ServerItemAdapter extends BaseAdapter {

	private Context context;

	/**
	 * The empty list is replaced in the constructor by the argument, which may be null; getCount
	 * then returns 0.
	 */
	private ArrayList items = new ArrayList();

	public ServerItemAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or an out-of-range position instead of throwing.
		if (items != null && 0 <= position && items != null && position < items.size()) {
			return items.get(position);
		} else {
			return null;
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareServerItemView view;
		if (convertView == null) {
			view = new ShareServerItemView(context);
		} else {
			// The cast assumes recycled views came from this adapter.
			view = (ShareServerItemView) convertView;
		}
		// Unlike getItem, this is unchecked: the position must be below getCount and every element
		// must be an SnsEntry.
		SnsEntry entry = (SnsEntry) items.get(position);
		view.setServerItem(entry);

		return view;
	}
}
