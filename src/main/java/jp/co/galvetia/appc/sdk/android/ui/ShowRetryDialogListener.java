/*
 * Button handler that shows dialog 800001 and then dismisses the clicked dialog. Unlike
 * RetryClickListener, it does not call dismissAllDialogs.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.content.DialogInterface;

class ShowRetryDialogListener implements DialogInterface.OnClickListener {

	ShowRetryDialogListener(DialogManager dialogManager) {
		this.owner = dialogManager;
	}

	final DialogManager owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.activity.showDialog(800001);
		dialog.dismiss();
	}
}
