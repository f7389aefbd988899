/*
 * Receives the ad network's callbacks by method name and reports the outcome to the AdstirView
 * that the adapter references. A loaded ad clears the stock-over state, while no ad or an
 * exception marks stock over. Either outcome sets isCall and then stops the adapter's ad, so each
 * instance acts once.
 */
package com.bribefen.adstir.adapters;

import android.util.Log;

import com.bribefen.adstir.AdstirView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Only the first onAdLoaded, onAdNothing or onException is acted on. Later calls, and other
 * callback names, return null without effect.
 */
public class AdPapriProxyListener implements InvocationHandler {
	final AdPapriAdapter adapter;
	/**
	 * Shared one-shot flag; once true, invoke returns at once for every later call.
	 */
	boolean isCall;
	
	public AdPapriProxyListener(AdPapriAdapter adapter) {
		this.adapter = adapter;
		isCall = false;
	}
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if(isCall) {
			return null;
		}
		Log.d("AdPapriAdapter.", "Callback method : " + method.getName());

		// A null view leaves isCall false, so a later callback may still report.
		AdstirView adstirView = adapter.adstirViewReference.get();
		if(adstirView == null) {
			Log.w("AdPapriAdapter.", "adstirView is null.");
			return null;
		}
		// Expansion is ignored and does not end the handler.
		if(method.getName().equals("onInteractiveAdExpand")) {
			// nop
		} else if(method.getName().equals("onAdLoaded")) {
			adstirView.resetRtbStockOver();
			// Set before stopAd so any callback fired while cancelling is ignored.
			isCall = true;
			adapter.stopAd();
		} else if(method.getName().equals("onAdNothing") || method.getName().equals("onException")) {
			if(method.getName().equals("onException") && args.length == 1 && args[0] != null && args[0] instanceof Exception) {
				Exception exception = (Exception)args[0];
				Log.w("AdPapriAdapter.", "onException ", exception);
			}
			// Both no-ad and exception callbacks report stock over under network number "18", the
			// same number getAdapter maps to this adapter.
			Log.w("AdPapriAdapter.", "NETWORK_ADPAPRI is StockOver.");
			adstirView.stockOver(Integer.toString(18));
			isCall = true;
			adapter.stopAd();	
		}
		return null;
	}
	
}
