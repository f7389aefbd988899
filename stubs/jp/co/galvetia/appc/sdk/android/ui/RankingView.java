// Stands in for the ad SDK's missing ranking view: a plain frame holding the lists and state its loaders fill.
package jp.co.galvetia.appc.sdk.android.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import jp.co.galvetia.appc.sdk.android.gamer.AdApiClient;
import jp.co.galvetia.appc.sdk.android.model.AdRecord;

public class RankingView extends FrameLayout {

	final Context context;
	final AdApiClient apiClient;
	final GestureDetector gestureDetector;
	/** Random, PR, HotApps, Recommends, StaffReview or GameRanking. */
	String category = "Random";
	/** "A" for the simple link style, else the tower. */
	String displayType;
	String listTitle;
	List<AdRecord> randomList = new ArrayList<AdRecord>(), prList = new ArrayList<AdRecord>(),
			hotAppsList = new ArrayList<AdRecord>(), recommendsList = new ArrayList<AdRecord>(),
			staffReviewList = new ArrayList<AdRecord>(), gameRankingList = new ArrayList<AdRecord>();
	long randomLoadedAt, prLoadedAt, hotAppsLoadedAt, recommendsLoadedAt, staffReviewLoadedAt, gameRankingLoadedAt;
	boolean timerRunning, refreshRequested, dataLoaded;
	int lastRawX;

	public RankingView(Context context) {
		super(context);
		this.context = context;
		apiClient = AdApiClient.getInstance(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
	}

	void hideRanking() {
		setVisibility(View.GONE);
	}

	void refreshView() {
		invalidate();
	}
}
