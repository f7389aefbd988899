/*
 * Fetches the ad list for the view's current category. It reuses the view's cached list when that
 * list has items, and otherwise asks the API client. The category string picks both the cached
 * field and the m request parameter, and displayType picks linktag. Afterwards it writes the list
 * and a load timestamp back into the matching fields and sets dataLoaded and refreshRequested. It
 * then posts RankingLoadedNotifier to the main looper, so run can execute on a worker thread while
 * refreshView runs on the UI thread.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.galvetia.appc.sdk.android.api.ApiResponse;
import jp.co.galvetia.appc.sdk.android.model.AdRecord;

class RankingLoader implements Runnable {

	final RankingView owner;

	RankingLoader(RankingView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ApiResponse response = null;
		List<AdRecord> list = new ArrayList<AdRecord>();
		// An unrecognised category leaves list as the new empty ArrayList. That forces a request
		// with no m parameter, and the result is stored in no field.
		if (owner.category.equals("Random")) {
			list = owner.randomList;
		} else if (owner.category.equals("PR")) {
			list = owner.prList;
		} else if (owner.category.equals("HotApps")) {
			list = owner.hotAppsList;
		} else if (owner.category.equals("Recommends")) {
			list = owner.recommendsList;
		} else if (owner.category.equals("StaffReview")) {
			list = owner.staffReviewList;
		} else if(owner.category.equals("GameRanking")){
			list = owner.gameRankingList;
		}

		int totalA = list.size();
		// A cached list with at least one item skips the network entirely, while an empty cached
		// list is fetched again on every run.
		if (list == null || totalA == 0) {
			Map<String, String> parameters = new HashMap<String, String>();
			if (owner.category.equals("Random")) {
				parameters.put("m", "rand");
			} else if (owner.category.equals("PR")) {
				parameters.put("m", "pr");
			} else if (owner.category.equals("HotApps")) {
				parameters.put("m", "ha");
			} else if (owner.category.equals("Recommends")) {
				parameters.put("m", "rcm");
			} else if (owner.category.equals("StaffReview")) {
				parameters.put("m", "sr");
			} else if(owner.category.equals("GameRanking")){
				parameters.put("m", "gm");
			}

			long savedTime = System.currentTimeMillis();
			// A null displayType is treated like any value other than "A" and sends "tower".
			if (owner.displayType != null && owner.displayType.equals("A")) {
				parameters.put("linktag", "simple");
			} else {
				parameters.put("linktag", "tower");
			}

			response = owner.apiClient.requestAds(owner.context, parameters);
			// On the cached path response stays null, which is why the title update below is
			// guarded.
			list = response.getItems();

		}

		if (owner.category.equals("Random")) {
			owner.randomList = list;
			owner.randomLoadedAt = System.currentTimeMillis();

			if (response != null) {
				// Only the Random category updates listTitle, and only after a fresh request. For
				// example, an empty list_title with a non-empty ranking_name leaves the
				// ranking_name text.
				owner.listTitle = response.getValue("list_title");
				if (TextUtils.isEmpty(owner.listTitle) && !TextUtils.isEmpty(response.getValue("ranking_name"))) {
					// Fall back to ranking_name when list_title is empty
					owner.listTitle = response.getValue("ranking_name");
				}
			}
		} else if (owner.category.equals("PR")) {
			owner.prList = list;
			owner.prLoadedAt = System.currentTimeMillis();
		} else if (owner.category.equals("HotApps")) {
			owner.hotAppsList = list;
			owner.hotAppsLoadedAt = System.currentTimeMillis();
		} else if (owner.category.equals("Recommends")) {
			owner.recommendsList = list;
			owner.recommendsLoadedAt = System.currentTimeMillis();
		} else if (owner.category.equals("StaffReview")) {
			owner.staffReviewList = list;
			owner.staffReviewLoadedAt = System.currentTimeMillis();
		} else if(owner.category.equals("GameRanking")){
			owner.gameRankingList = list;
			owner.gameRankingLoadedAt = System.currentTimeMillis();
		}
		// Both flags are set before the post, so refreshView already sees them when it runs.
		owner.dataLoaded = true;
		owner.refreshRequested = true;

		new Handler(Looper.getMainLooper()).post(new RankingLoadedNotifier(this));
	}

}
