/*
 * Background task that requests a gid from the server, stores it in preferences and clears the
 * pending flag. It then announces the gid through an ordered broadcast whose final receiver is a
 * GidReceiver bound to this task.
 */
package jp.co.galvetia.appc.sdk.android.gamer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import jp.co.galvetia.appc.sdk.android.api.ApiResponse;

class GidSetTask extends AsyncTask<String, Integer, ApiResponse> {
	
	private Context context;
	private String gid;
	boolean logon;
	
	public GidSetTask(AdApiClient parent, Context context, String gid) {
		super();
		this.owner = parent;
		this.context = context;
		this.gid = gid;
		// An empty incoming gid marks a first logon and a non-empty one marks a relogon;
		// GidReceiver reads this flag later.
		logon = TextUtils.isEmpty(gid);
	}
	
	@Override
	protected ApiResponse doInBackground(String... arg0) {
		ApiResponse ret = this.owner.requestGid(context);
		return ret;
	}

	@Override
	protected void onPostExecute(ApiResponse ret) {
		gid = ret.getValue("gid");
		AppCPrefs.setGid(context, gid);
		AppCPrefs.clearPendingFlag(context);
		Intent intent = new Intent("jp.co.galvetia.appc.sdk.android.remote.command.gid.set");
		intent.putExtra("package", context.getPackageName());
		intent.putExtra("gid", gid);
		context.sendOrderedBroadcast(intent, null, new GidReceiver(this), null, Activity.RESULT_OK, "r2", new Bundle());
	}

	final AdApiClient owner;
}
