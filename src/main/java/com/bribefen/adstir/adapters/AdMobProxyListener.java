/*
 * Backs AdMobAdapter's listener proxy and reacts to the first onReceiveAd or onFailedToReceiveAd
 * callback. Receiving an ad clears the stock-over flag through resetRtbStockOver. A failure marks
 * network "2" out of stock, which reruns initialization. Either one sets isCall, so later
 * callbacks are ignored. The screen and leave-application callbacks are matched but do nothing and
 * do not set isCall, and every call returns null.
 */
package com.bribefen.adstir.adapters;

import android.util.Log;

import com.bribefen.adstir.AdstirView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class AdMobProxyListener implements InvocationHandler {

    final AdMobAdapter adapter;
    boolean isCall;

    public AdMobProxyListener(AdMobAdapter adapter) {
        this.adapter = adapter;
        this.isCall = false;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] param) {
        if (!isCall) {   // 1回だけ呼ばれたらisCallをオンにする

	          // Each callback name is printed to standard output before any check, separate from
	          // the Log calls.
	          System.out.println("method:" + method.getName());
            AdstirView adstirView = (AdstirView)adapter.adstirViewReference.get();
            if (adstirView == null){
          	  Log.w("AdMobAdapter.", "adstirView is null.");
            } else {
        	// compareTo returns 0 only for an exact name match, the same as equals.
        	int compare = method.getName().compareTo("onReceiveAd");
			if (compare == 0) {
				//AdMob Ads LoadComp
	            adstirView.resetRtbStockOver();
		    isCall = true;
		} else if (method.getName().compareTo("onFailedToReceiveAd") == 0) {    // 広告取得が失敗したときに通知
		    	//AdMob Ads FailedReceive
		    	Log.w("AdMobAdapter.", "Admob ads is StockOver.");

		    	adstirView.stockOver(
		    					     Integer.toString(2));
			isCall = true;
		} else if (method.getName().compareTo("onPresentScreen") == 0) {    // ユーザーがタップしたときにオーバーレイで画面に通知
		} else if (method.getName().compareTo("onDismissScreen") == 0) {    // オーバーレイが閉じたときに通知
		} else if (method.getName().compareTo("onLeaveApplication") == 0) { // ユーザーがタップしてアプリを離るときに通知
		}
            }
        }
          return null;
	}
}
