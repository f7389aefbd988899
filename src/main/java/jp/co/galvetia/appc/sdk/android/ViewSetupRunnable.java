/*
 * Runs on the background handler thread and posts the view attachment on to the main looper, where
 * views are added.
 */
package jp.co.galvetia.appc.sdk.android;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

class ViewSetupRunnable implements Runnable {

	final BannerView banner;
	private final View view;

	ViewSetupRunnable(BannerView banner, View view) {
		this.banner = banner;
		this.view = view;
	}

	@Override
	public void run() {
		final Handler uiHandler = new Handler(Looper.getMainLooper());
		uiHandler.post(new ViewAddRunnable(this, view));
	}

}
