// Stand-in for the AdStir mediation's impression count for the ad server's reports: it records nothing.
package com.bribefen.adstir.logic;

import android.content.Context;

public class DistributionRecord {

	public DistributionRecord(Context context, String networkId, Integer spotNo) {
	}
}
