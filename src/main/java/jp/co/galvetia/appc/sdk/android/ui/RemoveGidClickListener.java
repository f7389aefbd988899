/*
 * Handles a click on the dialog by reading which radio button is checked in the owning
 * DialogManager. Either choice resets consent, clears AppCPrefs and sends an ordered gid removal
 * broadcast. With the first choice, RemoveGidReceiver later restores consent from the results and
 * shows dialog 800003. The second choice also disables consent, ignores the results through
 * NoopRemoveGidReceiver, and shows dialog 800004 right away. The clicked dialog is dismissed in
 * every case.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import jp.co.galvetia.appc.sdk.android.gamer.AppCPrefs;

class RemoveGidClickListener implements DialogInterface.OnClickListener
{
	/**
	 * コンストラクタ。
	 * 
	 * @param owner	このインスタンスを所有する DialogManager。
	 * @param context	呼び出し時の Context。
	 */
	RemoveGidClickListener(DialogManager owner, Context context)
	{
		this.owner = owner;
		this.context = context;
	}
	
	/**
	 * このインスタンスを所有する DialogManager。
	 */
	final DialogManager owner;
	
	private final Context context;
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// With nothing checked the id is -1, which matches neither button, so only the dismiss
		// below runs.
		int checkedId = this.owner.radioGroup.getCheckedRadioButtonId();
		this.owner.activity.findViewById(checkedId);
		int firstId = this.owner.firstRadioButton.getId();
		int secondId = this.owner.secondRadioButton.getId();
		
		if (firstId == checkedId) {			// 1つ目を選択
			this.owner.consentManager.reset(this.context);
			AppCPrefs.clear(this.context);

			/*
			 * gid 削除コマンドをブロードキャスト
			 */
			Intent destNormal = new Intent("jp.co.galvetia.appc.sdk.android.remote.command.gid.remove");
			BroadcastReceiver receiverNormal = new RemoveGidReceiver(this);
			// The broadcast starts with result code RESULT_OK, data "r1" and an empty Bundle.
			// Other receivers may change these before the final receiver runs.
			this.owner.activity.sendOrderedBroadcast(destNormal, null, receiverNormal, null, Activity.RESULT_OK, "r1", new Bundle());
		}
		else if (secondId == checkedId) {		// 2つ目を選択
			this.owner.consentManager.reset(this.context);
			AppCPrefs.clear(this.context);
			this.owner.consentManager.disable(this.context);

			/*
			 * gid 削除コマンドをブロードキャスト
			 */
			Intent destNormal = new Intent("jp.co.galvetia.appc.sdk.android.remote.command.gid.remove");
			BroadcastReceiver receiverNormal = new NoopRemoveGidReceiver(this);
			this.owner.activity.sendOrderedBroadcast(destNormal, null, receiverNormal, null, Activity.RESULT_OK, "r1", new Bundle());
			
			try {
				// Any exception from showing the dialog is swallowed, so the dismiss below still
				// runs.
				this.owner.activity.showDialog(800004);
			}
			catch (Exception e)
			{
			}
		}
		dialog.dismiss();
	}

}
