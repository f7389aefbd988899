/*
 * Runnable that uploads all locally stored leaderboard scores as JSON, together with a checksum
 * derived from their total and a model code. When the result is "true", it clears the store, marks
 * it synced and saves the checksum. Otherwise, when logoutOnFailure is set, it clears the saved
 * model and asks the owner to upload again with that flag off. All exceptions are swallowed.
 */
package jp.co.galvetia.appc.sdk.android.gamer;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import jp.co.galvetia.appc.sdk.android.data.ScoreRecord;

class ScoreUploadTask implements Runnable {

	final AdApiClient owner;
	private final String mediaKey;
	private final Context context;
	private final String playerId;
	private final boolean logoutOnFailure;

	ScoreUploadTask(AdApiClient adApiClient, String mediaKey, Context context,
			String playerId, boolean logoutOnFailure) {
		this.owner = adApiClient;
		this.mediaKey = mediaKey;
		this.context = context;
		this.playerId = playerId;
		this.logoutOnFailure = logoutOnFailure;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject();
			json.put("media_key", mediaKey);
			json.put("package", context.getPackageName());
			json.put("player_id", playerId);
			json.put("uid", AppCPrefs.getUid(context));
			json.put("action", "put_data");
			json.put("platform", "0");
			json.put("version", "2.6");
			
			// DBからスコアを取り出す
			BannerStore db = new BannerStore(context);
			ArrayList<ScoreRecord> scores = db.loadRecords();

			// スコアが更新されている場合のみJSONに書き出す
			boolean updFlag = false;
			JSONArray ary = new JSONArray();
			int totalScore = 0;
			for (ScoreRecord score : scores) {
				if (score.updFlag.equals("1")) {
					updFlag = true;
				}
				totalScore += score.score;
				JSONObject data = new JSONObject();
				data.put("lb_id", score.lbId);
				data.put("lb_type", score.lbType);
				data.put("lb_name", score.lbName);
				data.put("score", score.score);
				data.put("score_sort", score.scoreSort);
				data.put("upd_flag", score.updFlag);
				ary.put(data);
			}
			// If no record has upd_flag "1", an empty lb_data is sent and totalScore is reset to
			// 0, so the checksum covers only the uploaded data.
			if (updFlag) {
				json.put("lb_data", ary);
			} else {
				json.put("lb_data", new JSONArray());
				totalScore = 0;
			}
			json.put("acv_data", new JSONArray());
			json.put("play_count", AppCPrefs.getPlayCount(context));

			// モデルコード算出
			String mode = AppCPrefs.getModelCode(context);
			if (TextUtils.isEmpty(mode)) {
				// Fallback model code used when none is stored.
				mode = "3385";
			}
			System.currentTimeMillis();
			// Checksum is the last four characters of the hash of the total concatenated with the
			// model code; for example, a total of 120 and model "3385" hash the string "1203385".
			String calCode = HashUtils.hash(totalScore + mode);
			calCode = calCode.substring(calCode.length() - 4); // 後ろから4桁
			json.put("model", calCode);

			JSONObject respJson = null;
			try {
				respJson = HttpHelper.postJson(
						"https://api.gamesdk.example/Gamers/", json);
			} catch (Exception e) {
			}
			if (respJson != null) {
				// getString throws if result is absent, and the outer catch swallows that
				// exception.
				String result = respJson.getString("result");
				if (!TextUtils.isEmpty(result) && result.equals("true")) {
					// スコアDBのクリアと送信済みフラグ設定
					BannerStore store = new BannerStore(context);
					store.clearRecords();
					store.markSynced();
					AppCPrefs.setSavedModel(context, calCode);
				} else {
					if (logoutOnFailure) {
						AppCPrefs.setSavedModel(context, "");
						owner.uploadScores(context, false);
					}
				}
			}
		} catch (Exception e) {
		}
	}

}
