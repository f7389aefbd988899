/*
 * Close-button handler for the dialog's title bar that tells the dialog's listener the share was
 * cancelled, then dismisses the dialog.
 */
package jp.co.zallanor.photodec.share.facebook;

import android.view.View;

class CloseClickListener implements View.OnClickListener{

	final FacebookDialog dialog;
	
	CloseClickListener(FacebookDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.listener.onCancel();
		dialog.dismiss();
	}
	
}
