/*
 * Ordered-broadcast result receiver that, when the broadcast completes, sends a logon or relogon
 * event through AdApiClient according to the flag given at construction, then stops IDService.
 */
package jp.co.galvetia.appc.sdk.android.gamer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.co.galvetia.appc.sdk.android.background.IDService;

class LogonReceiver extends BroadcastReceiver {

	final AdApiClient owner;
	/**
	 * True for a first logon, false for a relogon.
	 */
	private final boolean logon;

	LogonReceiver(AdApiClient adApiClient, boolean logon) {
		this.owner = adApiClient;
		this.logon = logon;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (logon) { // ログイン
			AdApiClient.sendLogonEvent(owner, context, "send_logon");
		} else { // 再ログイン
			AdApiClient.sendLogonEvent(owner, context, "send_relogon");
		}
		Intent intent1 = new Intent(context, IDService.class);
		intent1.setAction("stop");
		context.stopService(intent1);
	}

}
