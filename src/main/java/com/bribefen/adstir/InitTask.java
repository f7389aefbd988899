/*
 * Rebuilds ad settings for one AdstirView off the main thread, then posts the view's ad selection
 * to its handler. The view shares one instance across all its threads. isRunning turns away
 * overlapping runs, and it is cleared only after adHandler finishes on the handler's thread.
 */
package com.bribefen.adstir;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.bribefen.adstir.logic.InitialSdkSetting;
import com.bribefen.adstir.util.AdstirUtil;

class InitTask implements Runnable {
	final AdstirView view;

    boolean isRunning;

	InitTask(AdstirView view) {
		this.view = view;
		this.isRunning = false;
	}

	@Override
	public void run() {
		if(view.weights == null) return; // no ADSTIR_APP_ID: the view was never set up
        if(isRunning == true){
  			Log.i("init", "二重初期化");
  	          return;
  	    } else {
  	    	isRunning = true;
  	    }

  	    SharedPreferences pref = view.context.getSharedPreferences(
  	    		AdstirUtil.getPreferenceSettingSdkDataKey(view.spotNo),
  	    		Activity.MODE_PRIVATE);

        Log.i("init", "初期化開始");

        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("sdkSettings", true);
        editor.commit();

     	// Settings are built and weights requested on this thread before adHandler reads them on
     	// the handler's thread.
     	new InitialSdkSetting(view.context, view.APP_ID, view.spotNo);
     	view.weights.request();

        //UI更新が発生するのでhandlerで実行する
  		view.handler.post(
				new Runnable() {
					@Override
					public void run() {
						view.adHandler();
						isRunning = false;
					}
				}
		 );
	}

}
