package jp.co.galvetia.appc.sdk.android.ui;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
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
	ItemClickListener(AdListAdapter adapter, AdInfo item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view) {
		// Passes the item straight to the adapter; unlike HighlightClickListener, the template's
		// onCloseClicked is not called first.
		adapter.onItemClicked(item);
	}
}
