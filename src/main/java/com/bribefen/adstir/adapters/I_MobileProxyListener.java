/*
 * Handles the ad SDK's request callbacks by method name. onCompleted reads the ad count from the
 * result object and reports either a fill or stock over; onFailed logs the error message and
 * reports stock over. Results reach the AdstirView through resetRtbStockOver or stockOver, which
 * set iscall, so only the first callback that finds a view has any effect. Methods on the result
 * object are looked up by name at call time, because its class is known only as a string.
 */
package com.bribefen.adstir.adapters;

import android.util.Log;

import com.bribefen.adstir.AdstirView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * The first callback that reaches resetRtbStockOver or stockOver sets iscall, and every later call
 * is ignored.
 */
public class I_MobileProxyListener implements InvocationHandler {
	final I_MobileAdapter adapter;
	/**
	 * Set only after a report reaches the view; invoke checks it before anything else.
	 */
	boolean iscall;
	
	public I_MobileProxyListener(I_MobileAdapter adapter) {
		this.adapter = adapter;
		iscall = false;
	}
	
	private void resetRtbStockOver() {
		AdstirView adstirView = adapter.adstirViewReference.get();
		// When the AdstirView is gone, iscall stays false, so a later callback may still report.
		if(adstirView == null) {
			Log.w("I_MobileAdapter", "adstirView is null.");
			return;
		}
		Log.w("I_MobileAdapter", "NETWORK_I_MOBILE OK");
		adstirView.resetRtbStockOver();
		iscall = true;
	}
	
	/**
	 * Marks stock over under network number "10" and ends further handling. As in
	 * resetRtbStockOver, a missing view leaves iscall unchanged.
	 */
	private void stockOver() {
		AdstirView adstirView = adapter.adstirViewReference.get();
		if(adstirView == null) {
			Log.w("I_MobileAdapter", "adstirView is null.");
			return;
		}
		Log.w("I_MobileAdapter", "NETWORK_I_MOBILE is StockOver.");
		adstirView.stockOver(Integer.toString(10));
		iscall = true;
	}
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if(iscall) {
			return null;
		}
		
		Log.d("I_MobileAdapter", "Callback method : " + method.getName());
		try {
			String AdRequestResultClassName = "jp.co.b.a.a";
			// The result argument must be exactly this class; a subclass fails the equals checks
			// below.
			Class<?> classAdRequestResult = Class.forName(AdRequestResultClassName);

			// Callbacks with other names fall through and return null without touching iscall.
			if(method.getName().equals("onCompleted")) {
				
				// A fill needs exactly two arguments, a first argument of the result class, and
				// getAdCount above 0. Anything else reports stock over.
				if(args.length != 2 || args[0] == null || !classAdRequestResult.equals(args[0].getClass())) {
					stockOver();
					return null;
				}
				
				Method getAdCount = classAdRequestResult.getMethod("getAdCount");
				// getAdCount must return an Integer; another type, or a null that fails to unbox,
				// throws, and the catch below reports stock over.
				Integer adCount = (Integer)getAdCount.invoke(args[0]);
				

				// Example: an ad count of 3 resets the stock-over state, while 0 or a negative
				// count reports stock over.
				if(adCount.intValue() > 0) {
					resetRtbStockOver();
				} else {
					stockOver();
				}
			} else if(method.getName().equals("onFailed")) {

				// onFailed always reports stock over; the error message is logged only when the
				// arguments have the expected shape.
				if(args.length != 2 || args[0] == null || !classAdRequestResult.equals(args[0].getClass()) ) {
				} else {
					Method getErrorMessage = classAdRequestResult.getMethod("getErrorMessage");
					Object result = getErrorMessage.invoke(args[0]);
					if(result instanceof String) {
						String errorMessage = (String)result;
						Log.w("I_MobileAdapter", "getErrorMessage " + errorMessage);
					}
				}
				stockOver();
			} 
		} catch(Exception e) {
			// Any failure, including an unloadable result class or null args, reports stock over.
			Log.e("I_MobileAdapter", "Exception", e);
			stockOver();
		}
		return null;
	}	
}
