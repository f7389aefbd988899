/*
 * Dialog button handler that takes the same two steps as DismissAndRefreshListener: it dismisses
 * the clicked dialog, then calls the owner's dismissAllDialogs.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.content.DialogInterface;

class DismissAndReloadListener implements DialogInterface.OnClickListener {

	DismissAndReloadListener(DialogManager dialogManager) {
		owner = dialogManager;
	}

	final DialogManager owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.dismissAllDialogs();
	}

}
