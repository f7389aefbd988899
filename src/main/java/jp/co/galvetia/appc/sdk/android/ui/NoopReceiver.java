/*
 * Broadcast receiver whose onReceive returns immediately, so any broadcast delivered to it,
 * including its result extras, is ignored.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NoopReceiver extends BroadcastReceiver {

	NoopReceiver(DialogManager owner) {
		this.owner = owner;
	}
	
	/**
	 * このインスタンスを所有する DialogManager
	 */
	final DialogManager owner;
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
	}

}
