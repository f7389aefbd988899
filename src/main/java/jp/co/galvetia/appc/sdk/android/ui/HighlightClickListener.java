/*
 * On an item tap, first reports a close to the adapter's template with the tapped view, then hands
 * the item to the adapter.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.view.View;

class HighlightClickListener implements View.OnClickListener {
	/**
	 * クリックを処理するアダプタ
	 */
	final AdListAdapter adapter;
	
	/**
     * バナータグ（イメージ、タイプ、リンクURL等）
     */
	private final AdInfo item;
	
	/**
	 * コンストラクタ
	 * @param adapter クリックを処理するアダプタ
	 * @param item バナータグ
	 */
	HighlightClickListener(AdListAdapter adapter, AdInfo item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view) {
		// This close notice before forwarding is the only difference from ItemClickListener.
		adapter.template.onCloseClicked(view);
		adapter.onItemClicked(item);
	}
}
