/*
 * Passes Mixi login results back to ShareDialog. On success it logs the returned data, marks the
 * MIXI row SELECTED and shows a success toast. On error it logs the message and shows a failure
 * toast.
 */
package jp.co.zallanor.photodec.share;

import com.soldarix.lib.log.Log2;

import jp.co.zallanor.photodec.constants.SnsService;

class MixiLoginListener implements LoginListener{
	final ShareDialog dialog;

	MixiLoginListener(ShareDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onComplete(Object data) {
		Log2.log("ShareDialog", "Mixi onComplete data: " + data);
		dialog.selectTarget(SnsService.MIXI);
		dialog.showLoginSucceeded();
	}

	@Override
	public void onError(String msg) {
		Log2.log("ShareDialog", "Mixi onError: "+ msg);
		dialog.showLoginFailed();
	}
}
