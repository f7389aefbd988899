// Stand-in for the AdStir mediation's choice of a network by the ad server's weights: with no weights it chooses "0", no network.
package com.bribefen.adstir.logic;

import android.content.Context;

import com.bribefen.adstir.AdstirView;

public class ChooseSdk {

	public ChooseSdk(Context context, AdstirView view) {
	}

	public void execute() {
	}

	public String getChooseSDKId() {
		return "0";
	}
}
