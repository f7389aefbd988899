/*
 * Broadcast receiver that keeps a reference to its AdApiClient owner but takes no action on any
 * broadcast it receives.
 */
package jp.co.galvetia.appc.sdk.android.gamer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EmptyReceiver extends BroadcastReceiver {

	final AdApiClient owner;

	EmptyReceiver(AdApiClient adApiClient) {
		this.owner = adApiClient;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		return;
	}

}
