/*
 * Runs on the UI thread to show or hide the activity's loading dialog, and does nothing once the
 * activity is destroyed. Each run dismisses any dialog already showing and builds a new one before
 * acting.
 */
package com.soldarix.lib.loader;

import com.soldarix.lib.log.Log2;

class ProgressDialogRunnable implements Runnable {
	final BaseActivity activity;
	private final boolean show;

	ProgressDialogRunnable(BaseActivity activity, boolean show) {
		this.activity = activity;
		this.show = show;
	}

	public void run() {
		try {
			if (activity.destroyed) {

				Log2.warn("ActivityCustome",
						"activity is destroyed, don't show dialog");

			} else {
				if (activity.progressDialog == null) {
					activity.createProgressDialog();
				}
				// Dismissing the old dialog here is what hides it, because the call that follows
				// replaces the field with a new dialog that is not showing.
				if (activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}

				activity.createProgressDialog();
				// Checked again after the dialog is rebuilt. For show false, the new dialog is
				// dismissed without ever having been shown. Any exception thrown here is dropped
				// silently.
				if (activity.destroyed) {
					Log2.warn("ActivityCustome",
							"activity is destroyed, don't show dialog");
				} else {
					if (show) {
						activity.progressDialog.show();
					} else {
						activity.progressDialog.dismiss();
					}
				}
			}
		} catch (Exception e1) {
			// ignore
		}
	}
}
