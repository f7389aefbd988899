/*
 * Dialog button handler that first dismisses the clicked dialog and then calls dismissAllDialogs
 * on the owning DialogManager.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.content.DialogInterface;

class DismissAndRefreshListener implements DialogInterface.OnClickListener {

	DismissAndRefreshListener(DialogManager dialogManager) {
		owner = dialogManager;
	}

	final DialogManager owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.dismissAllDialogs();
	}
}
