/*
 * Dialog button handler that only dismisses the clicked dialog. Its onClick does not touch the
 * stored DialogManager.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	DismissListener(DialogManager dialogManager) {
		this.owner = dialogManager;
	}

	final DialogManager owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
