/*
 * Handles the OK button: dismisses its InformationDialog and makes no callback.
 */
package jp.co.zallanor.dialog;

import android.view.View;

class OkClickListener implements View.OnClickListener {

	final InformationDialog dialog;

	OkClickListener(InformationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
