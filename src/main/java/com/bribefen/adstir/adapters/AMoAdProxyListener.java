/*
 * Backs the callback proxy of AMoAdAdapter and turns the first decisive callback into a call on
 * the AdstirView. A failure or empty-ad callback marks network "12" out of stock, which reruns
 * initialization. A received ad clears the flag through resetRtbStockOver. After either, isCall
 * blocks every later callback, while other method names are ignored and leave isCall false.
 */
package com.bribefen.adstir.adapters;

import android.util.Log;

import com.bribefen.adstir.AdstirView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class AMoAdProxyListener implements InvocationHandler {

    final AMoAdAdapter adapter;
    boolean isCall;

    public AMoAdProxyListener(AMoAdAdapter adapter) {
        this.adapter = adapter;
        this.isCall = false;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] param) {
        if (!isCall) {

        	Log.d("AMoADAdapter. " ,"Callback method : " + method.getName());
        	AdstirView adstirView = (AdstirView)adapter.adstirViewReference.get();
        	if (adstirView == null){
        		Log.w("AMoADAdapter. " ,"adstirView is null.");
        	} else {
        		if(method.getName().equals("didFailToReceiveAdWithError")
        			|| method.getName().equals("didReceiveEmptyAd")){

        			// stockOverを伝える
        			Log.w("AMoADAdapter. ", "NETWORK_AMOAD is StockOver.");
        			isCall = true;
        			adstirView.stockOver(
	        							 Integer.toString(12));
        		}else if(method.getName().equals("didReceiveAd")){

        			isCall = true;
        			adstirView.resetRtbStockOver();
        		}
        	}
        }
		return null;
	}
}
