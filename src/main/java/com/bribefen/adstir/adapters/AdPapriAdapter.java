/*
 * Loads an ad from an ad SDK that is reached only through reflection, so this adapter needs no
 * compile-time link to that SDK. handle reads the setting stored under network number 18 from the
 * spot's SDK preferences. It then builds the view with makeAdView and posts it to the AdstirView's
 * handler inside a ViewAdRunnable. makeAdView inflates the host app's adpapri layout, attaches a
 * proxy listener, then calls loadAd and showAd. The resulting view is kept in ad so that stopAd
 * can later cancel it.
 */
package com.bribefen.adstir.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bribefen.adstir.AdstirView;
import com.bribefen.adstir.ViewAdRunnable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AdPapriAdapter extends AdapterBase {
	public final static String ClassName = "jp.co.dac.smarti.android.AdView";
	private static final String AdViewListenerclassname = "jp.co.dac.smarti.android.AdViewListener";
	/**
	 * Holds the view most recently built by makeAdView. It is null after a failed build or after
	 * stopAd.
	 */
	private Object ad = null;

	private static final String TAG = "AdPapriAdapter.";
	
	public AdPapriAdapter(AdstirView adstir, Context context) {
		super(adstir, context);	
	}
	
	@Override
	public void handle(Context context) {
		AdstirView adstirView = adstirViewReference.get();
		if(adstirView == null) {
			return;
		}
		Activity activity = (Activity) adstirView.activityReference.get();
		if(activity == null) {
			return;
		}

		SharedPreferences preference = getSdkInitialPreference(context);
		// The key is the network number 18 as a string, the same number getAdapter maps to this
		// adapter. A missing entry yields the empty string.
		String adPapriIds = preference.getString(Integer.toString(18), "");

		View adView = makeAdView(activity, adPapriIds);
		
		adstirView.handler.post(new ViewAdRunnable(adstirView, (ViewGroup)adView));

	}
	private View makeAdView(Activity activity, String adPapriIds) {
		View adView = null;
		try {
			// Class.forName throws ClassNotFoundException when the SDK is absent, so a missing SDK
			// ends in the catch block with a null view.
			Class classAdView = Class.forName(ClassName);
			Class classAdViewListener = Class.forName(AdViewListenerclassname);

			// the ad view is inflated from the host app's res/layout/adpapri.xml
			Class<?> layoutClass = Class.forName(activity.getPackageName()+".R$layout");
			if(layoutClass == null) {
				Log.d(TAG, "Nothing res/layout/adpapri.xml");	
				return adView;
			}
			
			if(classAdView == null || classAdViewListener == null || layoutClass == null) {
				ad = null;
				return adView;
			}
			
			// The layout id is read as a static field of the host app's generated R$layout class.
			// A missing adpapri layout throws NoSuchFieldException, which is caught below.
			Field adPapriField = layoutClass.getField("adpapri");
			int adPapriId = (Integer)adPapriField.get(null);
			adView = View.inflate(activity, adPapriId, null);
			
			// The listener interface is only known at runtime, so a dynamic proxy routes its
			// callbacks to AdPapriProxyListener.
			Object proxyListener = Proxy.newProxyInstance(classAdViewListener.getClassLoader(),
				new Class[]{classAdViewListener},
				new AdPapriProxyListener(this));
			Method m = classAdView.getMethod("setAdViewListener", classAdViewListener);
			m.invoke(adView, proxyListener);

			// The listener is set before loadAd so that load callbacks already reach the proxy.
			m = classAdView.getMethod("loadAd");
			m.invoke(adView);

			m = classAdView.getMethod("showAd");
			m.invoke(adView);			
		} catch (Exception e) {
			Log.e(TAG, "Exception", e);
			adView = null;
		}
		// This also runs after a caught exception, so ad is cleared and stopAd has nothing to
		// cancel.
		ad = adView;
		return adView;
	}

	final void stopAd() {
		try {
			Class classAdView = Class.forName(ClassName);
			// The exact class comparison means a subclass instance of the SDK view is not
			// cancelled. Exceptions are swallowed, so if a reflective call throws, ad keeps its
			// value.
			if(ad != null && ad.getClass() == classAdView) {
				Method m = classAdView.getMethod("cancel");
				m.invoke(ad);
				m = classAdView.getMethod("showAd");
				m.invoke(ad);
			}
			ad = null;
		} catch(Exception e) {
		}		
	}
}
