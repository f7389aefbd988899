/*
 * Shows an ad from the bundled AdServerView, configured with the AdstirView's app id and spot
 * number, and reports the outcome back. handle builds the view, registers this adapter as its
 * listener and posts the view to the AdstirView's handler. The callbacks then either reset the RTB
 * stock-over state or mark network 7 as stocked over.
 */
package com.bribefen.adstir.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bribefen.adserver.AdServerListener;
import com.bribefen.adserver.AdServerView;
import com.bribefen.adstir.AdstirView;
import com.bribefen.adstir.ViewAdRunnable;

/**
 * isCall lets only the first onReceiveAd or onFailedToReceiveAd reach the AdstirView.
 */
public class AdServerAdapter extends AdapterBase implements AdServerListener {
	private static final String TAG = "AdServerAdapter ";
	/**
	 * This is a strong reference assigned in handle. Both callbacks dereference it, so they rely
	 * on handle having found a live view.
	 */
	private AdstirView adstirView;
	boolean isCall = false;

	public AdServerAdapter(AdstirView adstir, Context context) {
		super(adstir, context);	
	}

	@Override
	public void handle(Context context) {
		Log.i(TAG, "AdServer");
		adstirView = adstirViewReference.get();
		if(adstirView == null) {
			Log.e(TAG, "adstirView is blank.");
			return;
		}

		Activity activity = (Activity) adstirView.activityReference.get();
		if(activity == null) {
			Log.e(TAG, "activity is blank.");
			return;
		}
		
		AdServerView adServerView = AdServerAdView(adstirView, context);
		
		adServerView.setListener(this);
		adstirView.handler.post(new ViewAdRunnable(adstirView, adServerView));
		return;
	}
	
	private AdServerView AdServerAdView(AdstirView adstirView, Context context) {
		
		// Unlike the other adapters, the id comes from the view's app id rather than from the SDK
		// preference file.
		String adServerID = adstirView.getAdstirAppId();
		
		AdServerView adServerView = new AdServerView(context);
		adServerView.setParam(adServerID, adstirView.getSpotNo(), false);
		return adServerView;
	}
	@Override
	public void onReceiveAd(AdServerView adServerView) {
		if(!isCall) {
			adstirView.resetRtbStockOver();
			isCall = true;
		}
	}

	@Override
	public void onFailedToReceiveAd(AdServerView adServerView) {
		if(!isCall) {
			Log.w(TAG, "failed on recieved AdServer ads.");
			// 7 is this adapter's own network number in getAdapter.
			adstirView.stockOver(Integer.toString(7));
			isCall = true;
		}		
	}
}
