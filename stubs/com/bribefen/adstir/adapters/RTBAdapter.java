// Stand-in for the AdStir mediation's adapter to AdStir's RTB network (27), whose bids come from the AdStir RTB server (not to be had here): it shows no ad.
package com.bribefen.adstir.adapters;

import android.content.Context;

import com.bribefen.adstir.AdstirView;

public class RTBAdapter extends AdapterBase {

	public RTBAdapter(AdstirView adstir, Context context) {
		super(adstir, context);
	}

	@Override
	public void handle(Context context) {
	}
}
