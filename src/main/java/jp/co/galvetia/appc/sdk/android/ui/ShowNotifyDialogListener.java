/*
 * Button handler that shows dialog 800000 through the owner's activity and then dismisses only the
 * clicked dialog.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.content.DialogInterface;

class ShowNotifyDialogListener implements DialogInterface.OnClickListener {

	ShowNotifyDialogListener(DialogManager dialogManager) {
		this.owner = dialogManager;
	}

	final DialogManager owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.activity.showDialog(800000);
		dialog.dismiss();
	}
}
