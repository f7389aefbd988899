// Stands in for the ad SDK's missing API client. Its ad service cannot be had here, so it answers with no
// ads and no data; what it keeps goes to AppCPrefs and BannerStore.
package jp.co.galvetia.appc.sdk.android.gamer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import jp.co.galvetia.appc.sdk.android.api.ApiResponse;
import jp.co.galvetia.appc.sdk.android.data.ScoreRecord;

public final class AdApiClient {

	private static AdApiClient instance;

	/** Set by initialize, for isAgreed. */
	private Context context;

	public static synchronized AdApiClient getInstance(Context context) {
		if (instance == null) {
			instance = new AdApiClient();
		}
		return instance;
	}

	/** An ad list: always empty, as the ad service cannot be reached. */
	public ApiResponse requestAds(Context context, Map params) {
		return new ApiResponse();
	}

	/** Asks for the shared user id: no answer here. */
	ApiResponse requestGid(Context context) {
		return new ApiResponse();
	}

	static ApiResponse parseResponse(AdApiClient client, String body) {
		return new ApiResponse(body);
	}

	/** Fetches the player's config (ConfigRunnable; without a media key it only records status "0"). */
	public void updatePlayer(Context context) {
		new Thread(new ConfigRunnable(this, context)).start();
	}

	/** Sends the stored scores when the app has a media key to send them under. */
	void uploadScores(Context context, boolean retryOnFailure) {
		String mediaKey = AppCPrefs.getMediaKey(context);
		if (!TextUtils.isEmpty(mediaKey)) {
			new Thread(new ScoreUploadTask(this, mediaKey, context, AppCPrefs.getPlayerId(context), retryOnFailure)).start();
		}
	}

	/** The stored score of leaderboard lbId, if there is one. */
	public ArrayList getScores(Context context, int lbId) {
		ArrayList<Integer> scores = new ArrayList<Integer>();
		ScoreRecord record = new BannerStore(context).findRecord(lbId);
		if (record != null) {
			scores.add(record.score);
		}
		return scores;
	}

	/** A click on an ad or a target app: opens its redirect URL, as there is no ad server to report it to. */
	public void handleAdClick(Context context, Map params, String prType) {
		String url = (String) params.get("redirect_url");
		if (!TextUtils.isEmpty(url)) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/** Registering a uid needs the ad server: nothing is registered here. */
	public void registerUid(Context context, String packages) {
	}

	/** Logon events go to the ad server: none is sent here. */
	static void sendLogonEvent(AdApiClient client, Context context, String event) {
	}

	ArrayList<NameValuePair> createRequestParams(Context context, String gid) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("media_key", AppCPrefs.getMediaKey(context)));
		params.add(new BasicNameValuePair("package", context.getPackageName()));
		params.add(new BasicNameValuePair("uid", AppCPrefs.getUid(context)));
		params.add(new BasicNameValuePair("gid", gid));
		return params;
	}

	/** Adds the player, as the SDK's other requests carry it. */
	static ArrayList<NameValuePair> buildParams(AdApiClient client, Context context, ArrayList<NameValuePair> params) {
		params.add(new BasicNameValuePair("player_id", AppCPrefs.getPlayerId(context)));
		return params;
	}

	/** The server's stop command turns the SDK's ad ID off. */
	void handleForbiddenCommand(Context context) {
		AppCPrefs.disable(context);
	}

	public void initialize(Context context) {
		this.context = context;
	}

	/** Nothing to set up: the stand-in is ready from the start. */
	public boolean isReady() {
		return true;
	}

	public boolean isAgreed() {
		return AppCPrefs.isEnabled(context);
	}

	public void refresh(Context context) {
		AppCPrefs.refresh(context);
	}

	public void removeGid(Context context) {
		AppCPrefs.setGid(context, null);
	}

	public void reset(Context context) {
		removeGid(context);
	}

	public void disable(Context context) {
		AppCPrefs.disable(context);
	}

	/** Takes back the gid that the final result of the gid broadcast carries. */
	public void restoreFrom(Context context, Intent intent) {
		AppCPrefs.setGid(context, intent.getStringExtra("gid"));
	}
}
