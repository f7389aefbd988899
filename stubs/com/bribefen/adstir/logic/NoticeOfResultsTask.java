// Stand-in for the AdStir mediation's upload of a spot's results to the AdStir ad server (not to be had here): it sends nothing.
package com.bribefen.adstir.logic;

import android.content.Context;

public class NoticeOfResultsTask {

	public NoticeOfResultsTask(Context context, String appId, String appVersion, Integer spotNo) {
	}

	public void execute() {
	}
}
