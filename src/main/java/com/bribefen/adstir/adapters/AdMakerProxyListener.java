/*
 * Backs AdMakerAdapter's listener proxy and acts only on the first onReceiveAdMaker or
 * onFailedToReceiveAdMaker callback. Success clears the stock-over flag through resetRtbStockOver.
 * Failure marks network "4" out of stock, which reruns initialization. isCall then blocks every
 * later callback; other methods are ignored without setting it, and every call returns null.
 */
package com.bribefen.adstir.adapters;

import android.util.Log;

import com.bribefen.adstir.AdstirView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class AdMakerProxyListener implements InvocationHandler {

    final AdMakerAdapter adapter;
    boolean isCall;

    public AdMakerProxyListener(AdMakerAdapter adapter) {
        this.adapter = adapter;
        this.isCall = false;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] param) {
  		//プロキシリスナーの対応メソッドを実行
        if (!isCall) {

        	AdstirView adstirView = (AdstirView)adapter.adstirViewReference.get();
        	if (adstirView == null){
        		Log.w("AdMakerAdapter", "adstirView is null.");
        	} else {
        		int compare = method.getName().compareTo("onReceiveAdMaker");
    			if (compare == 0) {
  					//AdMaker Ads LoadComp
  					adstirView.resetRtbStockOver();
		            isCall = true;
		        } else if (method.getName().compareTo("onFailedToReceiveAdMaker") == 0) {
		        	//AdMaker Ads FailedReceive
		        	Log.w("AdMakerAdapter", "onFailedAdMaker");
		            adstirView.stockOver(
		            					 Integer.toString(4));
		            isCall = true;
    			}
        	}
        }
	          return null;
	}


}
