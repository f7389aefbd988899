// Stand-in for the AdStir mediation's adapter to the InMobi network (15), whose SDK is not bundled: it shows no ad.
package com.bribefen.adstir.adapters;

import android.content.Context;

import com.bribefen.adstir.AdstirView;

public class InMobiAdapter extends AdapterBase {

	public InMobiAdapter(AdstirView adstir, Context context) {
		super(adstir, context);
	}

	@Override
	public void handle(Context context) {
	}
}
