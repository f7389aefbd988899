// Stand-in for the AdStir mediation's per-spot network weights, which come from the AdStir ad server (not to be had here): it holds none.
package com.bribefen.adstir.logic;

import android.content.Context;

public class Weights {

	public Weights(Context context) {
	}

	public void setSpotNo(Integer spotNo) {
	}

	public void setParams(String appId) {
	}

	public void init() {
	}

	public void request() {
	}

	public void stockOver(String networkId) {
	}
}
