/*
 * Loads an ad from an SDK reached only through reflection, configured with a media id and a spot
 * id stored for network 10 in the spot's SDK preferences. setUpAdViewRequest reads the ids,
 * creates the view through the SDK's static create method, installs a proxy listener and calls
 * start. handle then sizes the returned view to full width and 50 dp high, and posts it to the
 * AdstirView's handler. handle stops before posting only when setUpAdViewRequest returns null.
 */
package com.bribefen.adstir.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.ViewGroup;

import com.bribefen.adstir.AdstirView;
import com.bribefen.adstir.ViewAdRunnable;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class I_MobileAdapter extends AdapterBase { 
	protected static final String ClassName = "jp.co.b.a.c";
	private static final String AdViewRequestListenerClassName = "jp.co.b.a.d";
	private static final String AdRequestResultClassName = "jp.co.imobile.android.AdRequestResult";
	
	private static final String TAG = "I_MobileAdapter";
	
	public I_MobileAdapter(AdstirView adstirView, Context context) {
		super(adstirView, context);
	}
	
	private Object setUpAdViewRequest(Context context) {

		int spotId = 0;
		int mediaId = 0;
		{
			Log.d(TAG, "create setUpAdViewRequest.");
			SharedPreferences preference = getSdkInitialPreference(context);
			Log.d(TAG, "call Preference Object.");
			String ss = preference.getString(Integer.toString(10), "");
			// The stored value is "mediaId:delimiter:spotId", so "100:delimiter:200" gives mediaId
			// 100 and spotId 200.
			String[] ids = ss.split(":delimiter:");

			if(null == ss) {
				Log.e(TAG, "setUpAdViewRequest is NULL.");
			}
			try {
				// spotId is parsed first, so "abc:delimiter:200" leaves spotId 200 and mediaId 0.
				// A missing second part leaves both at 0. Parse errors are swallowed.
				spotId = Integer.valueOf(ids[1]); 
				mediaId = Integer.valueOf(ids[0]); 
			} catch(Exception e) {
			}
			Log.i(TAG+"mediaId", ""+mediaId);
			Log.i(TAG+"spotId", ""+spotId);
		}
		
		Object adView = null;
		try {
			Class classAdView = Class.forName(ClassName);
			Class classListener = Class.forName(AdViewRequestListenerClassName);
			
			if(classAdView == null || classListener == null) {
				return adView;
			}
			{
				// create is static, so it is invoked with a null receiver and arguments in the
				// order context, mediaId, spotId.
				Method method = classAdView.getMethod("create", Context.class, int.class, int.class);
				adView = method.invoke(null, context, mediaId, spotId);
			}
			// A null result from create makes getClass throw NullPointerException, which is
			// caught, and the method returns null.
			Class classAdViewInstance = adView.getClass();
			Log.i(TAG +" adView.create", "check");
			
			// The listener proxy is installed before start so the request result reaches
			// I_MobileProxyListener.
			Object proxyListener = Proxy.newProxyInstance(classListener.getClassLoader(),
					new Class[]{classListener},
					new I_MobileProxyListener(this));
			
			Method m = classAdView.getMethod("setOnRequestListener", classListener);
			m.invoke(adView, proxyListener);

			// start is looked up on the runtime class of the created object rather than on
			// classAdView.
			Method startClass = classAdViewInstance.getMethod("start");
			startClass.invoke(adView);
			Log.i(TAG +" adView.start", "check");
			
		} catch(Exception e) {
			// After a failure later than create, the created but possibly unstarted view is still
			// returned and then posted by handle.
			Log.e(TAG, "Exception", e);
		}
		
		return adView;
	}
	
	@Override
	public void handle(Context context) {

		AdstirView adstirView = adstirViewReference.get();
		if(adstirView == null) {
			Log.e(TAG, "adstirView is blank.");
			return;
		}

		Activity activity = (Activity) adstirView.activityReference.get();
		if(activity == null) {
			Log.e(TAG, "activity is blank.");
			return;
		}

		// The SDK object must be a ViewGroup, otherwise this cast throws ClassCastException, which
		// handle does not catch.
		ViewGroup adView = (ViewGroup)setUpAdViewRequest(context);
		if(adView == null) {
			Log.e(TAG, "adView is blank.");
			return;
		}

		float dip = activity.getResources().getDisplayMetrics().density;
		// This converts 50 dp to pixels, rounding by adding 0.5 before truncating. At density 1.5,
		// 75.5 becomes 75 px.
		int height = (int)(50.0f * dip + 0.5f);
		// FILL_PARENT makes the view take the parent's full width.
		adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height));
		adstirView.handler.post(new ViewAdRunnable(adstirView, adView));
		
		
		
	}

}
