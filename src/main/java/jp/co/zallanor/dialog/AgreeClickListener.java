/*
 * Handles the agree button: closes the dialog first, then reports true to the dialog's
 * ConfirmListener.
 */
package jp.co.zallanor.dialog;

import android.view.View;

class AgreeClickListener implements View.OnClickListener {

	final ConfirmDialog dialog;

	AgreeClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.listener.onConfirmResult(true);
	}

}
