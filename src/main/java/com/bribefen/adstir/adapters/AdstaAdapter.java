/*
 * Shows an ad through the adsta AdView, configured with a user id and a media id stored for
 * network 3 in the spot's SDK preferences. handle builds the view, initializes it with the current
 * activity, registers itself as listener and posts the view to the AdstirView's handler. The first
 * callback either resets the RTB stock-over state or marks network 3 stocked over, and isCall
 * drops any later callbacks.
 */
package com.bribefen.adstir.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bribefen.adsta.AdListener;
import com.bribefen.adsta.AdView;
import com.bribefen.adsta.ErrorCode;
import com.bribefen.adstir.AdstirView;
import com.bribefen.adstir.ViewAdRunnable;
import com.bribefen.adstir.util.AdstirUtil;

public class AdstaAdapter extends AdapterBase implements AdListener{
	private static final String TAG = "AdstaAdapter";
	private AdstirView adstirView;
	boolean isCall = false;

	public AdstaAdapter(AdstirView adstir, Context context) {
		super(adstir, context);	
	}

	@Override
	public void handle(Context context) {
		adstirView = adstirViewReference.get();
		if(adstirView == null) {
			Log.e(TAG, "adstirView is blank.");
			return;
		}

		Activity activity = (Activity) adstirView.activityReference.get();
		if(activity == null) {
			return;
		}
		
		Log.i(TAG, "new Instance AdstaAdView");
		AdView adView = AdstaAdView(adstirView, context);
			
		Log.i(TAG, activity.getClass().getName().toString());
		adView.init(activity);
		Log.i(TAG, "MicroAd init.");
		adView.setListener(this);

	    adstirView.handler.post(new ViewAdRunnable(adstirView, adView));
	}
	
	protected AdView AdstaAdView(AdstirView adstirView, Context context) {
		
		String sdkInitKey = AdstirUtil.getPreferenceSdkInitialKey(adstirView.getSpotNo());
		SharedPreferences initialSettings = context.getSharedPreferences(sdkInitKey, Context.MODE_PRIVATE);
		String adstaIds = initialSettings.getString(Integer.toString(3), "");
		// The stored value must look like "userId:delimiter:mediaId", so "u1:delimiter:m2" gives
		// u1 and m2. Without the delimiter, ids has one element and ids[1] throws
		// ArrayIndexOutOfBoundsException, which handle does not catch.
		String[] ids = adstaIds.split(":delimiter:");
		String userId = ids[0];
		String mediaId = ids[1];
		
		AdView adView = new AdView(context);
		adView.setParam(userId, mediaId, false);
		return adView;
	}
	
	@Override
	public void onFailedToReceiveAd(AdView adView, ErrorCode errorCode) {
		if(!isCall) {
			Log.w(TAG, "failed to AdstaAd received.");

			// If the view is gone, isCall stays false, so a later callback can still report.
			adstirView = (AdstirView)adstirViewReference.get();
			if(adstirView == null) {
				Log.w(TAG, "adstirView is null.");
				return;
			}
			adstirView.stockOver(Integer.toString(3));
			isCall = true;
		}
	}
	@Override
	public void onReceiveAd(AdView adView) {
		if(!isCall) { 
			// This relies on the adstirView field set in handle rather than re-reading the weak
			// reference.
			adstirView.resetRtbStockOver();
			isCall = true;
			Log.i(TAG, "success to AdstaAd received.");
		}
	}
}
