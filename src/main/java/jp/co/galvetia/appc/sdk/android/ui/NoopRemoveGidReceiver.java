/*
 * Final receiver for the gid removal broadcast that is sent when the second option is chosen. Its
 * empty onReceive means no prefs refresh, no consent restore and no follow-up dialog, unlike
 * RemoveGidReceiver.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NoopRemoveGidReceiver extends BroadcastReceiver {

	NoopRemoveGidReceiver(RemoveGidClickListener owner) {
		this.owner = owner;
	}

	/**
	 * このインスタンスを所有する {@link RemoveGidClickListener}
	 */
	final RemoveGidClickListener owner;

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
