/*
 * Runs on the UI thread to cancel any current toast and show the message as a long toast. A null
 * message is ignored. It uses the toast helper that BaseActivity.onCreate creates.
 */
package com.soldarix.lib.loader;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	final BaseActivity activity;
	private final String message;

	ToastRunnable (BaseActivity activity,String value) {
		this.activity = activity;
        this.message = value;
    }
	
	public void run() {
		if(message != null){
			activity.toast.cancel();
			activity.toast.showMessageWithDuration(message, Toast.LENGTH_LONG);
		}
	}
}
