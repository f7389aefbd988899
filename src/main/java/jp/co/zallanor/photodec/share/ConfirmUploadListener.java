/*
 * Yes-button handler for the upload confirmation alert; any click starts uploadToServers on the
 * owning ShareDialog.
 */
package jp.co.zallanor.photodec.share;

import android.content.DialogInterface;

class ConfirmUploadListener implements DialogInterface.OnClickListener {

	final ShareDialog dialog;

	ConfirmUploadListener(ShareDialog dialog){
		this.dialog = dialog;

	}

	@Override
	public void onClick(DialogInterface dalog, int which) {
		dialog.uploadToServers();

	}

}
