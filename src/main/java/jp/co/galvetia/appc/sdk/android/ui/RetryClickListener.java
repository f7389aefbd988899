/*
 * Button handler that closes all dialogs through dismissAllDialogs, asks the activity to show
 * dialog 800001, and then dismisses the clicked dialog.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

	RetryClickListener(DialogManager dialogManager) {
		this.owner = dialogManager;
	}

	final DialogManager owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.dismissAllDialogs();
		this.owner.activity.showDialog(800001);
		dialog.dismiss();
	}

}
