/*
 * Handles the cancel button: closes the dialog, then reports false to its ConfirmListener, the
 * same result the back key gives.
 */
package jp.co.zallanor.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final ConfirmDialog dialog;

	CancelClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.listener.onConfirmResult(false);
	}

}
