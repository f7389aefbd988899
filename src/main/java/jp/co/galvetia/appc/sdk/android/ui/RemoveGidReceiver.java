package jp.co.galvetia.appc.sdk.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import jp.co.galvetia.appc.sdk.android.gamer.AppCPrefs;

class RemoveGidReceiver extends BroadcastReceiver {

	RemoveGidReceiver(RemoveGidClickListener owner) {
		this.owner = owner;
	}

	/**
	 * このインスタンスを所有する {@link RemoveGidClickListener}
	 */
	final RemoveGidClickListener owner;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs as the final receiver of the ordered broadcast, after all other receivers. Prefs
		// are reloaded before consent is restored from the result extras those receivers set.
		AppCPrefs.refresh(context);
		this.owner.owner.consentManager.restoreFrom(context, intent.putExtras(getResultExtras(true)));

		try {
			this.owner.owner.activity.showDialog(800003);
		}
		catch (Exception e)
		{
		}
	}

}
