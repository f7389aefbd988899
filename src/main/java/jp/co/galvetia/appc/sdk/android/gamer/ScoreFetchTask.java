/*
 * Runnable that downloads the player's leaderboard scores and play count and merges them into the
 * local BannerStore. Server records missing locally are inserted, and existing ones are replaced
 * only when the server value is better under the local record's sort order. Local records the
 * server did not return are deleted. A missing media key or a null response leaves local data
 * untouched, and every other exception is swallowed.
 */
package jp.co.galvetia.appc.sdk.android.gamer;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import jp.co.galvetia.appc.sdk.android.data.ScoreRecord;

class ScoreFetchTask implements Runnable {

	final AdApiClient owner;
	private final Context context;

	ScoreFetchTask(AdApiClient adApiClient, Context context) {
		this.owner = adApiClient;
		this.context = context;
	}

	@Override
	public void run() {
		// APIリクエストを作成
		String mediaKey = AppCPrefs.getMediaKey(context);
		if (TextUtils.isEmpty(mediaKey)) {
			return;
		}
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("media_key", mediaKey));
		nameValuePairs
				.add(new BasicNameValuePair("package", context.getPackageName()));
		nameValuePairs.add(new BasicNameValuePair("player_id", AppCPrefs
				.getPlayerId(context)));
		nameValuePairs.add(new BasicNameValuePair("uid", AppCPrefs
				.getUid(context)));
		nameValuePairs.add(new BasicNameValuePair("action", "get_data"));
		nameValuePairs.add(new BasicNameValuePair("platform", "0"));
		nameValuePairs.add(new BasicNameValuePair("version", "2.6"));
		// Sent as a GET query string, with each value percent-encoded as UTF-8.
		String param = URLEncodedUtils.format(nameValuePairs, "UTF-8");

		// APIサーバに投げる
		JSONObject ret = null;
		try {
			ret = HttpHelper.getJson("https://api.gamesdk.example/Gamers/" + "?" + param);
		} catch (Exception e) {
		}
		if (ret != null) {
			try {
				// レスポンスのJSONオブジェクトから各スコアのデータを取り出し
				JSONArray lb_data = ret.getJSONArray("lb_data");
				ArrayList<ScoreRecord> serverScores = new ArrayList<ScoreRecord>();
				int cnt = lb_data.length();
				for (int i = 0; i < cnt; i++) {
					JSONObject lb = lb_data.getJSONObject(i);
					ScoreRecord sr = new ScoreRecord(lb.getInt("lb_id"),
							lb.getString("lb_type"), lb.getString("lb_name"),
							lb.getInt("score"), lb.getString("score_sort"), "0", "0");
					serverScores.add(sr);
				}
				// A missing play_count throws here, before any database change, and aborts the
				// merge.
				int totalCount = ret.getInt("play_count");

				// DBに問い合わせ
				BannerStore db = new BannerStore(context);
				ArrayList<ScoreRecord> deviceScores = db.loadRecords();
				HashMap<Integer, ScoreRecord> hashDeviceScores = new HashMap<Integer, ScoreRecord>();
				// Local records keyed by leaderboard id. Ids the server returns are removed in the
				// next loop, so what remains is local-only and is deleted afterwards.
				for (ScoreRecord record : deviceScores) {
					hashDeviceScores.put(record.lbId, record);
				}
				for (ScoreRecord serverScore : serverScores) {
					// デバイスに保存するレコードのハッシュから削除
					hashDeviceScores.remove(serverScore.lbId);
					// デバイスに保存されているhigh/lowの確認
					ScoreRecord deviceScore = db.findRecord(serverScore.lbId);
					// Sort "0" keeps the higher score and "1" the lower. For example, a local 50
					// with sort "0" is replaced by a server 80, but with sort "1" it is kept. A
					// server score of 0 or less never replaces an existing record.
					if (deviceScore == null) {
						db.insertRecord(serverScore);
					} else if (serverScore.score > 0) {
						if (deviceScore.scoreSort.equals("0")
								&& deviceScore.score < serverScore.score) {
							db.updateRecord(serverScore);
						} else if (deviceScore.scoreSort.equals("1")
								&& deviceScore.score > serverScore.score) {
							db.updateRecord(serverScore);
						}
					}
				}
				for (Entry<Integer, ScoreRecord> es : hashDeviceScores
						.entrySet()) {
					db.deleteRecord(es.getKey());
				}
				// The play count only grows locally, so a smaller server value is ignored.
				if (AppCPrefs.getPlayCount(context) < totalCount) {
					AppCPrefs.setPlayCount(context, totalCount);
				}
			} catch (Exception e) {
			}
		}
	}

}
