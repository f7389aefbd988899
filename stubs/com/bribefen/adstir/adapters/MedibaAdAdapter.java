// Stand-in for the AdStir mediation's adapter to the mediba ad network (26), whose SDK is not bundled: it shows no ad.
package com.bribefen.adstir.adapters;

import android.content.Context;

import com.bribefen.adstir.AdstirView;

public class MedibaAdAdapter extends AdapterBase {

	public MedibaAdAdapter(AdstirView adstir, Context context) {
		super(adstir, context);
	}

	@Override
	public void handle(Context context) {
	}
}
