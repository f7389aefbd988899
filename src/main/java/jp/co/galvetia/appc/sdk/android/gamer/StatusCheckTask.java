/*
 * Runnable that posts the owner's request parameters to the core endpoint as multipart, first
 * extending them through AdApiClient.buildParams when gid is enabled. If the parsed response has
 * status 403 and command 1, it calls the owner's forbidden-command handler. Every failure is
 * swallowed.
 */
package jp.co.galvetia.appc.sdk.android.gamer;

import android.content.Context;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

import jp.co.galvetia.appc.sdk.android.api.ApiResponse;

class StatusCheckTask implements Runnable {

	final AdApiClient owner;
	private final Context context;
	private final String gid;

	StatusCheckTask(AdApiClient adApiClient, Context context, String gid) {
		this.owner = adApiClient;
		this.context = context;
		this.gid = gid;
	}

	@Override
	public void run() {
		// APIリクエストを作成
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		ArrayList<NameValuePair> job = owner.createRequestParams(context, gid);
		if (AppCPrefs.isGidEnabled(context)) {
			job = AdApiClient.buildParams(owner, context, job);
		}
		// APIサーバに投げる
		try {
			String ret = HttpHelper.postMultipart("https://api.gamesdk.example/Core/",
					job, nameValuePairs, true);
			ApiResponse response = AdApiClient.parseResponse(owner, ret);
			if (response.getValue("status").equals("403")
					&& response.getValue("command").equals("1")) {
				owner.handleForbiddenCommand(context);
			}
		} catch (Exception e) {
		}
	}

}
