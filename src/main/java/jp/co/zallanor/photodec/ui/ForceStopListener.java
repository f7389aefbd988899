/*
 * Callback attached by ForceStopActivity.startForceStopListener; on every broadcast it logs the
 * intent and closes its owning activity through closeActivity.
 */
package jp.co.zallanor.photodec.ui;

import android.content.Intent;

import com.soldarix.lib.loader.BroadcastListener;
import com.soldarix.lib.log.Log2;

class ForceStopListener implements BroadcastListener {

	final ForceStopActivity activity;

	ForceStopListener(ForceStopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBroadcast(Intent data) {
		Log2.debug(ForceStopActivity.TAG6, "onReceivedBroadcastEvent -> data=" + data);
		activity.closeActivity();
	}
}
