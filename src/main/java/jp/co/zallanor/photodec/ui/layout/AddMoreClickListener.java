/*
 * Handles taps on the gallery bar's add-more button by showing the in-progress toast string
 * through a new ToastHelper on the owning layout's context.
 */
package jp.co.zallanor.photodec.ui.layout;

import android.view.View;

import com.soldarix.lib.views.ToastHelper;

import jp.co.ifreek.photodeco.photodeconew.R;

/**
 * +ボタンのリスナ.<br>
 */
class AddMoreClickListener implements View.OnClickListener {
	/** 外部のインスタンス. */
	final GalleryTypeLayout owner;

	/**
	 * コンストラクタ.<br>
	 * @param outer 外部のインスタンス.
	 */
	AddMoreClickListener(GalleryTypeLayout outer) {
		super();
		owner = outer;
	}
	
	@Override
	public void onClick(View v) {
		new ToastHelper(owner.context).showMessage(owner.context.getString(R.string.toast_in_progress));
	}
}
