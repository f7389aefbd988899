/*
 * Acts as the final result receiver of the ordered gid-set broadcast. Once that broadcast
 * completes, it sends a logon or relogon event through AdApiClient, chosen by the task's logon
 * flag, and then stops IDService.
 */
package jp.co.galvetia.appc.sdk.android.gamer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.co.galvetia.appc.sdk.android.background.IDService;

class GidReceiver extends BroadcastReceiver {
	final GidSetTask task;
	
	GidReceiver(GidSetTask t){
		this.task = t;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (task.logon) { // ログイン
			AdApiClient.sendLogonEvent(task.owner, context, "send_logon");
		} else { // 再ログイン
			AdApiClient.sendLogonEvent(task.owner, context, "send_relogon");
		}
        Intent intent1 = new Intent(context, IDService.class);
        intent1.setAction("stop");
        context.stopService(intent1);
	}

}
