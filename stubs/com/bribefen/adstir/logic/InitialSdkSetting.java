// Stand-in for the AdStir mediation's fetch of each network's ids from the AdStir ad server (not to be had here): it fetches none.
package com.bribefen.adstir.logic;

import android.content.Context;

public class InitialSdkSetting {

	public InitialSdkSetting(Context context, String appId, Integer spotNo) {
	}
}
